package unnamed;

import io.opencensus.internal.Utils;
import io.opencensus.trace.Annotation;
import io.opencensus.trace.AttributeValue;
import io.opencensus.trace.EndSpanOptions;
import io.opencensus.trace.Link;
import io.opencensus.trace.MessageEvent;
import io.opencensus.trace.NetworkEvent;
import io.opencensus.trace.Span;
import io.opencensus.trace.SpanContext;

import java.util.Map;

/**
 * A span that records nothing; its methods only check their arguments for null.
 */
public final class BlankSpan extends Span {

    /**
     * The shared instance of a {@code BlankSpan}.
     */
    public static final BlankSpan BLANK = new BlankSpan();

    public BlankSpan() {
        // Built on SpanContext.INVALID with null as the second argument, so this span never
        // records anything.
        super(SpanContext.INVALID, null);
    }

    /**
     * Null arguments still throw from Utils.checkNotNull; non-null ones are dropped.
     */
    @Override
    public void addAnnotation(String description, Map<String, AttributeValue> attributes) {
        Utils.checkNotNull(description, "description");
        Utils.checkNotNull(attributes, "attributes");
    }

    @Override
    public void addAnnotation(Annotation annotation) {
        Utils.checkNotNull(annotation, "annotation");
    }

    @Override
    public void addLink(Link link) {
        Utils.checkNotNull(link, "link");
    }

    @Override
    public void addMessageEvent(MessageEvent messageEvent) {
        Utils.checkNotNull(messageEvent, "messageEvent");
    }

    @Override
    public void end(EndSpanOptions options) {
        Utils.checkNotNull(options, "options");
    }

    @Override
    public void putAttribute(String key, AttributeValue value) {
        Utils.checkNotNull(key, "key");
        Utils.checkNotNull(value, "value");
    }

    @Override
    public void putAttributes(Map<String, AttributeValue> attributes) {
        Utils.checkNotNull(attributes, "attributes");
    }

    /**
     * Unlike the other methods, this deprecated one accepts null without a check.
     */
    @Override
    @Deprecated
    public void addNetworkEvent(NetworkEvent networkEvent) {
    }

    @Override
    public String toString() {
        return "BlankSpan";
    }
}
