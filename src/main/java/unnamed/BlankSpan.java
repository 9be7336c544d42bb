package unnamed;

import io.opencensus.trace.MessageEvent;
import io.opencensus.trace.NetworkEvent;
import io.opencensus.trace.Span;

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
        // Built on SpanContextData.INVALID with null as the second argument, so this span never
        // records anything.
        super(SpanContextData.INVALID, null);
    }

    /**
     * Null arguments still throw from MathUtils.checkNotNull; non-null ones are dropped.
     */
    @Override
    public void addAnnotation(String description, Map<String, SpanAttributeValue> attributes) {
        MathUtils.checkNotNull(description, "description");
        MathUtils.checkNotNull(attributes, "attributes");
    }

    @Override
    public void addMessageEvent(MessageEvent messageEvent) {
        MathUtils.checkNotNull(messageEvent, "messageEvent");
    }

    @Override
    public void end(SpanEndOptions options) {
        MathUtils.checkNotNull(options, "options");
    }

    @Override
    public void putAttribute(String key, SpanAttributeValue value) {
        MathUtils.checkNotNull(key, "key");
        MathUtils.checkNotNull(value, "value");
    }

    @Override
    public void putAttributes(Map<String, SpanAttributeValue> attributes) {
        MathUtils.checkNotNull(attributes, "attributes");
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
