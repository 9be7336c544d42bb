/*
 * Decides whether a user may start another trial of a module and builds the message shown for that
 * decision. `retryAllowed` compares the current time with the retrial start date and the retrial
 * code. `getRetryString` switches on that decision and appends the trial count and last trial
 * date, taken from string resources. `dayDifference` turns two dates into whole days. Parse
 * failures are caught, so callers get `RETRY_ALLOWED` or the initial message rather than an
 * exception.
 */
package in.alnovio.eyedpro.Models;

import android.content.Context;

import in.alnovio.eyedpro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.StringDecoder;

/**
 * <p>
 * Decision logic to decide whether the trial retry
 * should be enabled for the app user.
 */
public class MarketLogic {

    private static final int MAX_RETRIES = 5;
    private static final long MINIMUM_WAITING_PERIOD_IN_DAYS = -1;
    /**
     * Compared with `RetrialModule.getCode()`; once the retrial start has passed, this code turns
     * the decision into `RETRY_FORBIDDEN_TRIALS_EXCEEDED`.
     */
    public static final int CODE_TRIALS_EXCEEDED = 101;

    /**
     * Decision codes that `retryAllowed` returns and `getRetryString` switches on; `retryAllowed`
     * itself returns only `RETRY_ALLOWED`, `RETRY_FORBIDDEN_DATE_FAR` or
     * `RETRY_FORBIDDEN_TRIALS_EXCEEDED`.
     */
    public static final int RETRY_ALLOWED = 1;
    public static final int RETRY_FORBIDDEN = -1;
    public static final int RETRY_FORBIDDEN_DATE_FAR = -2;
    public static final int RETRY_FORBIDDEN_TRIALS_EXCEEDED = -3;

    /**
     * Returns `latterDate` minus `formerDate` in whole days, computed by long division by
     * 86,400,000 ms, which truncates toward zero. For example, 1.5 days ahead gives 1 and 1.5 days
     * behind gives -1. The hour, minute and second parts are only printed.
     */
    private static long dayDifference(Date formerDate, Date latterDate) {
        // Get msec from each, and subtract.
        long diff = latterDate.getTime() - formerDate.getTime();
        System.out.println(StringDecoder.decode(-559452876798757L) + formerDate);
        System.out.println(StringDecoder.decode(-559508711373605L) + latterDate);
        System.out.println(StringDecoder.decode(-559555956013861L) + diff);

        // Split the difference into days and the remaining hours, minutes and seconds.
        long diffDays = diff / (24 * 60 * 60 * 1000);
        // `%` keeps the sign of `diff`, so a negative difference prints negative hours, minutes
        // and seconds.
        long remainder = diff % (24 * 60 * 60 * 1000);
        long diffHours = remainder / (60 * 60 * 1000);
        remainder = remainder % (60 * 60 * 1000);
        long diffMinutes = remainder / (60 * 1000);
        long diffSeconds = remainder % (60 * 1000) / 1000;
        System.out.printf(StringDecoder.decode(-559611790588709L), diffDays, diffHours, diffMinutes, diffSeconds);
        return diffDays;
    }

    /**
     * Parses both dates with one pattern, then formats them with a second pattern for display. If
     * the decision matches no case, the message keeps its initial value and only the trial count
     * and last-date lines are added.
     */
    public static String getRetryString(TrialModule trialModule, RetrialModule retrialModule, Context applicationContext) {
        String message = StringDecoder.decode(-558954660592421L);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(-558958955559717L));
            Date startDate = simpleDateFormat.parse(retrialModule.getStartDate());
            Date endDate = simpleDateFormat.parse(trialModule.getEndDate());
            Date currentDate = Calendar.getInstance().getTime();
            simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(-559083509611301L));
            String startDateReadable = simpleDateFormat.format(startDate);
            String endDateReadable = simpleDateFormat.format(endDate);
            // Days from now until the retrial start, positive while the start is ahead; for
            // example, a start 3 days and 5 hours away gives 3.
            long dateDifference = dayDifference(currentDate, startDate);
            switch (retryAllowed(trialModule, retrialModule)) {
                case RETRY_FORBIDDEN_TRIALS_EXCEEDED:
                    message = applicationContext.getString(R.string.re_trial_trials_exceeded) + StringDecoder.decode(-559190883793701L);
                    break;
                case RETRY_ALLOWED:
                    message = applicationContext.getString(R.string.re_trial_now_message) + StringDecoder.decode(-559165113989925L);
                    break;
                case RETRY_FORBIDDEN_DATE_FAR:
                    message = applicationContext.getString(R.string.re_trial_later_message) + dateDifference + StringDecoder.decode(-559173703924517L);
                    message += applicationContext.getString(R.string.retrial_start_date_message) + startDateReadable + StringDecoder.decode(-559182293859109L);
                    break;
            }
            message += applicationContext.getString(R.string.num_of_trials_message) + retrialModule.getTrials() + StringDecoder.decode(-559199473728293L);
            message += applicationContext.getString(R.string.last_trial_date_message) + endDateReadable;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Builds the same message as `getRetryString`, but decides only by date: past the start date
     * shows the try-now text, otherwise the wait text. It never looks at the retrial code.
     */
    public static String getRetryStringOld(TrialModule trialModule, RetrialModule retrialModule, Context applicationContext) {
        String message = StringDecoder.decode(-559208063662885L);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(-559212358630181L));
            Date startDate = simpleDateFormat.parse(retrialModule.getStartDate());
            Date endDate = simpleDateFormat.parse(trialModule.getEndDate());
            Date currentDate = Calendar.getInstance().getTime();
            simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(-559336912681765L));
            String startDateReadable = simpleDateFormat.format(startDate);
            String endDateReadable = simpleDateFormat.format(endDate);
            long dateDifference = dayDifference(currentDate, startDate);
            if (currentDate.after(startDate)) {
                message = applicationContext.getString(R.string.re_trial_now_message) + StringDecoder.decode(-559418517060389L);
            } else {
                message = applicationContext.getString(R.string.re_trial_later_message) + dateDifference + StringDecoder.decode(-559427106994981L);
                message += applicationContext.getString(R.string.retrial_start_date_message) + startDateReadable + StringDecoder.decode(-559435696929573L);
            }
            message += applicationContext.getString(R.string.num_of_trials_message) + retrialModule.getTrials() + StringDecoder.decode(-559444286864165L);
            message += applicationContext.getString(R.string.last_trial_date_message) + endDateReadable;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Returns `RETRY_FORBIDDEN_DATE_FAR` while the start date is still ahead. Once it has passed,
     * it returns `RETRY_FORBIDDEN_TRIALS_EXCEEDED` if the code is 101 and `RETRY_ALLOWED`
     * otherwise.
     */
    public static int retryAllowed(TrialModule trialModule, RetrialModule retrialModule) {

        int decision = RETRY_ALLOWED;
        try {
            String endDateStr = trialModule.getEndDate();
            String startDateStr = retrialModule.getStartDate();
            System.out.println(startDateStr);
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat(StringDecoder.decode(-558757092096805L));
            Date startDate = simpleDateFormat.parse(startDateStr);
            System.out.println(startDate);
            Date currentDate = Calendar.getInstance().getTime();
            System.out.println(StringDecoder.decode(-558881646148389L) + currentDate);
            String dateString = simpleDateFormat.format(currentDate);
            // `Date.after` is strict, so a current time exactly equal to the start still yields
            // `RETRY_FORBIDDEN_DATE_FAR`.
            if (currentDate.after(startDate)) {
                if (retrialModule.getCode() == CODE_TRIALS_EXCEEDED) decision = RETRY_FORBIDDEN_TRIALS_EXCEEDED;
            } else {
                decision = RETRY_FORBIDDEN_DATE_FAR;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return decision;
    }

    public static boolean getRetryStatusByDates(int moduleId, int i) {
        return true;
    }
}
