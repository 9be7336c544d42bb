/*
 * Adapts Netty's internal logger interface to a java.util.logging Logger. Each level method checks
 * isLoggable for its mapped level: debug to FINE, trace to FINEST, info to INFO, warn to WARNING,
 * error to SEVERE. It then formats any placeholder arguments through MathUtils into a message and
 * throwable pair and hands them to log. log builds a LogRecord and sets its source class and
 * method from the stack frame of the code that called the logger.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.util.internal.logging.AbstractInternalLogger;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class JulLogger extends AbstractInternalLogger {
    /**
     * Passed to log as the class whose frames count as logging code when the caller is sought.
     */
    public static final String thisClassName = JulLogger.class.getName();
    /**
     * Frames from the Netty base logger are skipped as well, so calls that pass through its
     * helpers still resolve to the real caller.
     */
    public static final String loggerBaseClassName = AbstractInternalLogger.class.getName();

    /**
     * Every level check and every record goes through this logger.
     */
    public final transient Logger logger;

    public JulLogger(Logger logger) {
        // The Netty-side name comes from the wrapped logger, and log stamps that name on each
        // record.
        super(logger.getName());
        this.logger = logger;
    }

    /**
     * callerClassName names the wrapper frames to skip; thrown may be null, and then the record
     * carries no throwable.
     */
    public final void log(String callerClassName, Level level, String message, Throwable thrown) {
        LogRecord record = new LogRecord(level, message);
        record.setLoggerName(name());
        record.setThrown(thrown);
        // The stack captured here starts at this method, so the first loop normally stops at frame
        // 0.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // Find the first logging frame, then the first frame after it that is not a logging frame.
        int i = -1;
        // Example: frames JulLogger.log, JulLogger.info, App.run give i = 0; the second loop skips
        // info and stops at found = 2, so App.run becomes the source.
        for (int j = 0; j < stackTrace.length; j++) {
            String className = stackTrace[j].getClassName();
            if (className.equals(callerClassName) || className.equals(loggerBaseClassName)) {
                i = j;
                break;
            }
        }
        int found = -1;
        // If no logging frame was found, i stays -1 and this scan starts at frame 0.
        for (int m = i + 1; m < stackTrace.length; m++) {
            String className = stackTrace[m].getClassName();
            if (!className.equals(callerClassName) && !className.equals(loggerBaseClassName)) {
                found = m;
                break;
            }
        }
        // When no later frame falls outside the logging classes, the source fields are left unset
        // here.
        if (found != -1) {
            StackTraceElement element = stackTrace[found];
            record.setSourceClassName(element.getClassName());
            record.setSourceMethodName(element.getMethodName());
        }
        // Logger.log checks the record's level again before publishing it to handlers.
        this.logger.log(record);
    }

    @Override
    public boolean isDebugEnabled() {
        // FINE is the threshold for every debug overload below.
        return this.logger.isLoggable(Level.FINE);
    }

    @Override
    public boolean isErrorEnabled() {
        return this.logger.isLoggable(Level.SEVERE);
    }

    @Override
    public boolean isInfoEnabled() {
        return this.logger.isLoggable(Level.INFO);
    }

    @Override
    public boolean isTraceEnabled() {
        // FINEST is the finest standard level, so trace output appears only when the logger is set
        // to FINEST or ALL.
        return this.logger.isLoggable(Level.FINEST);
    }

    @Override
    public boolean isWarnEnabled() {
        return this.logger.isLoggable(Level.WARNING);
    }

    /**
     * Checking the level first avoids building a record or stack trace when FINE is off.
     */
    @Override
    public void debug(String msg) {
        if (this.logger.isLoggable(Level.FINE)) {
            Level level = Level.FINE;
            log(thisClassName, level, msg, null);
        }
    }

    @Override
    public void debug(String format, Object arg) {
        if (this.logger.isLoggable(Level.FINE)) {
            Level level = Level.FINE;
            MessageTuple tuple = MathUtils.formatSingle(format, arg);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void debug(String format, Object argA, Object argB) {
        if (this.logger.isLoggable(Level.FINE)) {
            Level level = Level.FINE;
            MessageTuple tuple = MathUtils.formatPair(format, argA, argB);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void debug(String msg, Throwable t) {
        if (this.logger.isLoggable(Level.FINE)) {
            Level level = Level.FINE;
            log(thisClassName, level, msg, t);
        }
    }

    @Override
    public void debug(String format, Object... arguments) {
        if (this.logger.isLoggable(Level.FINE)) {
            Level level = Level.FINE;
            MessageTuple tuple = MathUtils.formatArray(format, arguments);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void error(String msg) {
        if (this.logger.isLoggable(Level.SEVERE)) {
            Level level = Level.SEVERE;
            log(thisClassName, level, msg, null);
        }
    }

    @Override
    public void error(String format, Object arg) {
        if (this.logger.isLoggable(Level.SEVERE)) {
            Level level = Level.SEVERE;
            MessageTuple tuple = MathUtils.formatSingle(format, arg);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void error(String format, Object argA, Object argB) {
        if (this.logger.isLoggable(Level.SEVERE)) {
            Level level = Level.SEVERE;
            MessageTuple tuple = MathUtils.formatPair(format, argA, argB);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void error(String msg, Throwable t) {
        if (this.logger.isLoggable(Level.SEVERE)) {
            Level level = Level.SEVERE;
            log(thisClassName, level, msg, t);
        }
    }

    @Override
    public void error(String format, Object... arguments) {
        if (this.logger.isLoggable(Level.SEVERE)) {
            Level level = Level.SEVERE;
            MessageTuple tuple = MathUtils.formatArray(format, arguments);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void info(String msg) {
        if (this.logger.isLoggable(Level.INFO)) {
            Level level = Level.INFO;
            log(thisClassName, level, msg, null);
        }
    }

    @Override
    public void info(String format, Object arg) {
        if (this.logger.isLoggable(Level.INFO)) {
            Level level = Level.INFO;
            MessageTuple tuple = MathUtils.formatSingle(format, arg);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void info(String format, Object argA, Object argB) {
        if (this.logger.isLoggable(Level.INFO)) {
            Level level = Level.INFO;
            MessageTuple tuple = MathUtils.formatPair(format, argA, argB);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void info(String msg, Throwable t) {
        if (this.logger.isLoggable(Level.INFO)) {
            Level level = Level.INFO;
            log(thisClassName, level, msg, t);
        }
    }

    @Override
    public void info(String format, Object... arguments) {
        if (this.logger.isLoggable(Level.INFO)) {
            Level level = Level.INFO;
            MessageTuple tuple = MathUtils.formatArray(format, arguments);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void trace(String msg) {
        if (this.logger.isLoggable(Level.FINEST)) {
            Level level = Level.FINEST;
            log(thisClassName, level, msg, null);
        }
    }

    @Override
    public void trace(String format, Object arg) {
        if (this.logger.isLoggable(Level.FINEST)) {
            Level level = Level.FINEST;
            MessageTuple tuple = MathUtils.formatSingle(format, arg);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void trace(String format, Object argA, Object argB) {
        if (this.logger.isLoggable(Level.FINEST)) {
            Level level = Level.FINEST;
            MessageTuple tuple = MathUtils.formatPair(format, argA, argB);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void trace(String msg, Throwable t) {
        if (this.logger.isLoggable(Level.FINEST)) {
            Level level = Level.FINEST;
            log(thisClassName, level, msg, t);
        }
    }

    @Override
    public void trace(String format, Object... arguments) {
        if (this.logger.isLoggable(Level.FINEST)) {
            Level level = Level.FINEST;
            MessageTuple tuple = MathUtils.formatArray(format, arguments);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void warn(String msg) {
        if (this.logger.isLoggable(Level.WARNING)) {
            Level level = Level.WARNING;
            log(thisClassName, level, msg, null);
        }
    }

    @Override
    public void warn(String format, Object arg) {
        if (this.logger.isLoggable(Level.WARNING)) {
            Level level = Level.WARNING;
            MessageTuple tuple = MathUtils.formatSingle(format, arg);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void warn(String format, Object argA, Object argB) {
        if (this.logger.isLoggable(Level.WARNING)) {
            Level level = Level.WARNING;
            MessageTuple tuple = MathUtils.formatPair(format, argA, argB);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }

    @Override
    public void warn(String msg, Throwable t) {
        if (this.logger.isLoggable(Level.WARNING)) {
            Level level = Level.WARNING;
            log(thisClassName, level, msg, t);
        }
    }

    @Override
    public void warn(String format, Object... arguments) {
        if (this.logger.isLoggable(Level.WARNING)) {
            Level level = Level.WARNING;
            MessageTuple tuple = MathUtils.formatArray(format, arguments);
            log(thisClassName, level, tuple.message, tuple.throwable);
        }
    }
}
