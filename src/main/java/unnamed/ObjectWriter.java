/*
 * Abstract writer that emits a SpanContext as name/value pairs into a Sink and passes the caller's
 * context through.
 */
package unnamed;

import io.opencensus.trace.SpanContext;

public abstract class ObjectWriter {
    public abstract <C> void writeTo(SpanContext beanPropertyMap, C context, ObjectWriter.Sink<C> sink);

    /**
     * Callback for each name/value pair.
     */
    public abstract static class Sink<C> {
        public abstract void put(C context, String name, String value);
    }
}
