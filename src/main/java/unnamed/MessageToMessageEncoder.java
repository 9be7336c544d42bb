package unnamed;

import io.grpc.netty.shaded.io.netty.handler.codec.EncoderException;

import java.util.List;

public abstract class MessageToMessageEncoder<I> extends OutboundHandlerBase {

    public final TypeArgumentMatcher $matcher = TypeArgumentMatcher.forTypeParameter(this, MessageToMessageEncoder.class, "I");

    /**
     * Returns {@code true} if the given message should be encoded; otherwise it is written on unchanged.
     */
    public boolean acceptOutboundMessage(Object msg) throws Exception {
        return $matcher.matches(msg);
    }

    @Override
    public void write(ChannelContext ctx, Object msg, ChannelPromise promise) throws Exception {
        RecyclableList out = null;
        try {
            if (acceptOutboundMessage(msg)) {
                out = RecyclableList.newInstance();

                @SuppressWarnings("unchecked")
                I cast = (I) msg;
                try {
                    encode(ctx, cast, out);
                } finally {
                    // Runs even when encode throws, so an accepted msg's reference is always given
                    // up here.
                    ReferenceCountHelper.release(msg);
                }

                if (out.isEmpty()) {
                    out.recycle();
                    out = null;

                    // out was recycled and set to null first, so the finally block writes nothing
                    // for an empty result.
                    throw new EncoderException(
                            ObjectUtils.simpleClassName(this) + " must produce at least one message.");
                }
            } else {
                ctx.write(msg, promise);
            }
        } catch (EncoderException e) {
            // An EncoderException passes through as is; any other Throwable is wrapped in one.
            throw e;
        } catch (Throwable t) {
            throw new EncoderException(t);
        } finally {
            if (out != null) {
                // For example, size 1 gives 0 and writes out.array[0] with the original promise,
                // while size 3 gives 2 and takes the multi-write path.
                final int sizeMinusOne = out.size - 1;
                if (sizeMinusOne == 0) {
                    ctx.write(out.array[0], promise);
                } else if (sizeMinusOne > 0) {
                    // Check if we can use a voidPromise for our extra writes to reduce GC-Pressure
                    if (promise == ctx.voidPromise()) {
                        writeAllNoPromise(ctx, out);
                    } else {
                        writeAllWithPromise(ctx, out, promise);
                    }
                }
                out.recycle();
            }
        }
    }

    public static void writeAllWithPromise(ChannelContext ctx, RecyclableList out, ChannelPromise promise) {
        PromiseAggregator c = new PromiseAggregator(ctx.executor());
        for (int i = 0; i < out.size; i ++) {
            c.add(ctx.writeMessage(out.array[i]));
        }
        c.finish(promise);
    }
    public static void writeAllNoPromise(ChannelContext ctx, RecyclableList out) {
        ChannelPromise voidPromise = ctx.voidPromise();
        for (int i = 0; i < out.size; i ++) {
            ctx.write(out.array[i], voidPromise);
        }
    }


    public abstract void encode(ChannelContext ctx, I msg, List<Object> out) throws Exception;
}
