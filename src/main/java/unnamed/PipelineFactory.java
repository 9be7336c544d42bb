/*
 * A TypeHandler whose constructor takes three arguments and stores none of them.
 */
package unnamed;

public final class PipelineFactory implements TypeHandler {

    public PipelineFactory(HandlerContext context, HandlerSource source, HandlerSettings settings) {
    }
}
