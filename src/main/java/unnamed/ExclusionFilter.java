/*
 * Accepts a message only when it is a ResponseBase, ByteBuf or OutboundPayload and is not also a
 * StatefulHolder.
 */
package unnamed;

public class ExclusionFilter extends MessageEncoder<OutboundMessage> {
    @Override
    public boolean accept(Object message) throws Exception {
        return (message instanceof ResponseBase || message instanceof ByteBuf || message instanceof OutboundPayload)
                && !(message instanceof StatefulHolder);
    }
}
