/*
 * Times a span from a given start to an end set by stop, and toString reports the elapsed
 * milliseconds. The child, annotation and event methods record nothing, and the measurement and
 * child getters return empty maps.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Span2 {
    public final long startNanos;
    public Long endNanos;

    public Span2(Long parentSpan, long startNanos, Long endNanos) {
        this.startNanos = startNanos;
        this.endNanos = endNanos;
    }

    public Span2 stop() {
        endNanos = System.nanoTime();
        return this;
    }

    public void addChild(String name, Span2 span) {

    }

    public void annotate(String message) {

    }

    public void addEvent(String message, long sampledNs) {
    }

    public Map<String, Number> getMeasurements() {
        return Collections.emptyMap();
    }

    public Map<String, List<Span2>> getChildSpans() {
        return Collections.emptyMap();
    }

    @Override
    public final String toString() {
        Double elapsedMillis = null;
        if (endNanos != null) {
            // Truncates to whole microseconds before dividing, so 1,234,567 ns prints as 1.234.
            elapsedMillis = TimeUnit.NANOSECONDS.toMicros(endNanos - startNanos) / 1000.0;
        }
        // The ternary's type is double, so an unfinished span prints "-1.0".
        return String.valueOf(elapsedMillis == null ? -1 : elapsedMillis);
    }
}
