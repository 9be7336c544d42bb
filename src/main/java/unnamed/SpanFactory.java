package unnamed;

import io.opencensus.trace.Span;

public abstract class SpanFactory {
  /** Creates a new {@code SpanData} for the given name and span. */
  public abstract SpanData createSpanData(String name, Span span);

  /**
   * Keeps only the name and ignores the span.
   */
  public static final class NoopSpanFactory extends SpanFactory {

    @Override
    public SpanData createSpanData(String name, Span span) {
      return new SpanData.Basic(name);
    }
  }

  /**
   * Shared instance, since the no-op factory has no state.
   */
  public static final NoopSpanFactory NOOP = new NoopSpanFactory();
}
