/*
 * A pipeline handler that forwards to its delegate. write stores the pool in one reused
 * RequestHolder before handing it on, and writability checks pass a Condition that the delegate
 * can evaluate later.
 */
package unnamed;

public class FlowController extends Pipeline.AbstractPipelineHandler
    implements Pipeline.PipelineHandler {

    public final RequestHolder request = new RequestHolder();
    public boolean flushing;
    public boolean autoRead;

    public FlowController(Pipeline.PipelineHandler handler) {
        super(handler);
    }

    @Override
    public final ByteBuf write(BufferPool pool) {
        request.pool = pool;
        return this.delegate.write(request);
    }

    @Override
    public final boolean setWritabilityCondition(Condition condition) {
        return ((Pipeline.PipelineHandler) this.delegate).setWritabilityCondition(condition);
    }

    @Override
    public final boolean isWritable() {
        return ((Pipeline.PipelineHandler) this.delegate).setWritabilityCondition(writableCondition);
    }

    /**
     * With autoRead on, any positive last amount counts. With it off, the last amount must equal
     * the attempted amount, for example 8 of 8.
     */
    public boolean computeWritable() {
        return autoRead && lastAmount() > 0 ||
            !autoRead && lastAmount() == attemptedAmount();
    }

    public final Condition writableCondition = new Condition() {
        @Override
        public boolean get() {
            return computeWritable();
        }
    };


}
