/*
 * Collects a streamed HTTP-style message and its content chunks into one aggregated message, and
 * answers Expect headers and oversized messages with prebuilt replies. beginAggregation wraps the
 * start message and a buffer in a RequestWrapper or a ChainedWrapper. aggregate copies trailers
 * from the last chunk onto that wrapper, and finishAggregation fills in Content-Length from the
 * buffer. Every instance shares the static reply objects and sends them only through nextChain().
 * The wrappers pass header calls to the original message and reference counting to the content
 * buffer, so releasing a wrapper releases its buffer.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.handler.codec.TooLongFrameException;
import io.grpc.netty.shaded.io.netty.handler.codec.http.HttpStatusClass;

/**
 * Message aggregator that answers messages carrying an expectation header.
 */
public class ContinueAwareAggregator extends MessageAggregator {

    public static final InternalLogger LOGGER =
            LoggerFactory.getLogger(ContinueAwareAggregator.class.getName());

    /**
     * Shared reply templates whose headers are set once in the static block below. Every send
     * writes the result of nextChain() on a template, never the shared object itself.
     */
    public static final ChainableStream
            CONTINUE_CHAIN = new DefaultChainableStream(HttpVersion.DEFAULT, Record.CONTINUE, Buffers.EMPTY_BUFFER);
    public static final ChainableStream
            EXPECTATION_FAILED_CHAIN =
            new DefaultChainableStream(HttpVersion.DEFAULT, Record.EXPECTATION_FAILED, Buffers.EMPTY_BUFFER);
    /**
     * Has the same status as REQUEST_ENTITY_TOO_LARGE_CHAIN. The only difference is the
     * Connection: close header that the static block adds, and handleOversizedMessage picks
     * between the two.
     */
    public static final ChainableStream
            PAYLOAD_TOO_LARGE_CHAIN =
            new DefaultChainableStream(HttpVersion.DEFAULT, Record.REQUEST_ENTITY_TOO_LARGE, Buffers.EMPTY_BUFFER);
    public static final ChainableStream
            REQUEST_ENTITY_TOO_LARGE_CHAIN =
            new DefaultChainableStream(HttpVersion.DEFAULT, Record.REQUEST_ENTITY_TOO_LARGE, Buffers.EMPTY_BUFFER);

    static {
        // Error replies declare an empty body. The payload-too-large reply also asks to close the
        // connection.
        EXPECTATION_FAILED_CHAIN.getBody()
                .set(HttpHeaderNames.CONTENT_LENGTH, 0);
        REQUEST_ENTITY_TOO_LARGE_CHAIN.getBody()
                .set(HttpHeaderNames.CONTENT_LENGTH, 0);
        PAYLOAD_TOO_LARGE_CHAIN.getBody()
                .set(HttpHeaderNames.CONTENT_LENGTH, 0);
        PAYLOAD_TOO_LARGE_CHAIN.getBody()
                .set(HttpHeaderNames.CONNECTION, HttpHeaderValues.CLOSE);
    }

    /**
     * The only constructor sets this to false, so isRejectedResponse returns false for every
     * message and isClientErrorStatus is never reached from there.
     */
    public final boolean rejectOnClientError;

    /**
     * Creates a new ContinueAwareAggregator
     *
     * @param maxContentLength the maximum length of the aggregated content.
     */
    public ContinueAwareAggregator(final int maxContentLength) {
        super(maxContentLength);
        rejectOnClientError = false;
    }

    /**
     * Start messages are recognized only by type: MutableContent here, ResponseSource in
     * isStartResponse, and any LastChunk ends the content.
     */
    @Override
    public boolean isStartMessage(Object msg) throws Exception {
        return msg instanceof MutableContent;
    }

    @Override
    public boolean isLastContentMessage(StreamOwner msg) throws Exception {
        return msg instanceof LastChunk;
    }

    @Override
    public boolean isStartResponse(Object msg) throws Exception {
        return msg instanceof ResponseSource;
    }

    /**
     * Picks the reply to a start message, or null for none. An Expect value other than CONTINUE
     * (case-insensitive) gets expectation-failed. Otherwise a Content-Length up to maxContentLength,
     * or none, gets continue, and a larger one gets too-large, e.g. max 1024 with length 2048.
     * Messages without an expectation get none.
     */
    @Override
    public Object newContinueChain(Object start, int maxContentLength,
                                   Pipeline pipeline) throws Exception {
        ResponseSource m = (ResponseSource) start;
        ChainableStream next;
        // Only messages that MessageUtils reports as expecting continue get a reply. Every other
        // message returns null and keeps its headers.
        if (MessageUtils.expectsContinue(m)) {
            String expect = m.getBody().get(HttpHeaderNames.EXPECT);
            // A null Expect value falls through to the length checks, so it is treated like
            // CONTINUE.
            if (expect != null && !HttpHeaderValues.CONTINUE.toString()
                    .equalsIgnoreCase(expect)) {
                next = EXPECTATION_FAILED_CHAIN.nextChain();
            } else if (MessageUtils.hasContentLength(m)) {
                // -1 is the fallback given to getContentLength. A result of -1 passes the check
                // against any limit of -1 or more, for example max 1024 with a length of -1 gives
                // continue.
                long contentLength = MessageUtils.getContentLength(m, -1L);
                if (contentLength <= maxContentLength) {
                    next = CONTINUE_CHAIN.nextChain();
                } else {
                    next = REQUEST_ENTITY_TOO_LARGE_CHAIN.nextChain();
                }
            } else {
                next = CONTINUE_CHAIN.nextChain();
            }
        } else {
            next = null;
        }
        // The Expect header is removed only when a reply was chosen, so it is not passed on after
        // being answered.
        if (next != null) {
            m.getBody()
                    .remove(HttpHeaderNames.EXPECT);
        }
        return next;
    }

    @Override
    public void aggregate(StreamOwner aggregated,
                          StreamOwner content) throws Exception {
        AggregatedMessage aggregated1 = (AggregatedMessage) aggregated;
        MutableContent content1 = (MutableContent) content;

        // Only the final chunk carries trailing headers. Earlier chunks leave the wrapper
        // unchanged, and this method never writes to the buffer.
        if (content1 instanceof LastChunk) {
            ((AbstractWrapper) aggregated1).trailers = ((LastChunk) content1).trailingHeaders();
        }
    }

    @Override
    public StreamOwner beginAggregation(Object start,
                                        ByteBuf stream) throws Exception {
        ResponseSource m = (ResponseSource) start;

        // The aggregated message will carry its whole body, so chunked marking is cleared before
        // wrapping. finishAggregation then supplies Content-Length.
        MessageUtils.setChunked(m, false);

        // Start aggregating
        AbstractWrapper wrapper;
        // RequestSource is tested first, so a message of both kinds becomes a RequestWrapper. The
        // wrapper takes the given buffer and has null trailers until aggregate sets them, and any
        // other type ends in Error.
        if (m instanceof RequestSource) {
            wrapper = new RequestWrapper((RequestSource) m, stream, null);
        } else if (m instanceof StatefulHolder) {
            wrapper = new ChainedWrapper((StatefulHolder) m, stream, null);
        } else {
            throw new Error();
        }

        return wrapper;
    }

    @Override
    public boolean isRejectedResponse(Object msg) {
        if (!rejectOnClientError) {
            return false;
        }
        return isClientErrorStatus(msg);
    }

    @Override
    public void finishAggregation(StreamOwner aggregated) throws Exception {
        AggregatedMessage wrapper = (AggregatedMessage) aggregated;

        // Set the 'Content-Length' header if one isn't already set.
        int defaultMaxSize = MessageUtils.DEFAULT_MAX_SIZE;
        // An existing Content-Length is kept even if it differs from the buffer. Otherwise the
        // readable byte count is written as a string, for example 1500 readable bytes give "1500".
        if (!wrapper.getBody().contains(HttpHeaderNames.CONTENT_LENGTH)) {
            wrapper.getBody()
                    .set(HttpHeaderNames.CONTENT_LENGTH,
                            String.valueOf(wrapper.getStream()
                                    .readableBytes()));
        }
    }

    @Override
    public void handleOversizedMessage(ChannelContext ctx,
                                       Object oversized) throws Exception {
        ResponseSource m = (ResponseSource) oversized;

        if (m instanceof RequestSource) {
            // Because && binds tighter than ||, the close reply is chosen when the request is
            // already aggregated, or when it has no Content-Length and is either chunked or both
            // lacks a keep-alive default and is not identity-encoded. For example, an unaggregated
            // request with Content-Length 5000 gets the plain too-large reply.
            boolean sendPayloadTooLarge =
                    m instanceof AggregatedMessage ||
                            !MessageUtils.hasContentLength(m) &&
                            (m.getBody()
                                    .containsValue(HttpHeaderNames.TRANSFER_ENCODING,
                                            HttpHeaderValues.CHUNKED, true) ||
                                    !m.getHeaders().keepAliveDefault &&
                                    !m.getBody()
                                            .containsValue(HttpHeaderNames.TRANSFER_ENCODING,
                                                    HttpHeaderValues.IDENTITY, true));
            if (sendPayloadTooLarge) {
                // This reply carries the connection-close header set in the static block. Each write gets a
                // listener holding this aggregator and ctx.
                ctx.write(PAYLOAD_TOO_LARGE_CHAIN.nextChain())
                        .addListener(new PayloadTooLargeHandler(this, ctx));
            } else {
                ctx.write(REQUEST_ENTITY_TOO_LARGE_CHAIN.nextChain())
                        .addListener(new RequestEntityTooLargeHandler(this, ctx));
            }
            // Flushing sends the queued reply right away, and the added listener runs once that
            // write finishes.
            ctx.flush();
        } else if (m instanceof StatefulHolder) {
            // close the connection
            ctx.close();
            throw new TooLongFrameException("Response entity too large: " + m);
        } else {
            throw new IllegalStateException();
        }

    }

    @Override
    public boolean isClientErrorStatus(Object msg) {
        // The status class is derived once from the record's code and cached on the record, so
        // later checks skip valueOf. For example, code 404 maps to CLIENT_ERROR and returns true.
        if (msg instanceof StatefulHolder) {
            Record record = ((StatefulHolder) msg)
                    .getRecord();
            HttpStatusClass httpStatusClass = record.statusClass;
            if (httpStatusClass == null) {
                httpStatusClass = HttpStatusClass.valueOf(record.code);
                record.statusClass = httpStatusClass;
            }
            return httpStatusClass.equals(HttpStatusClass.CLIENT_ERROR);
        }
        return false;
    }

    @Override
    public boolean isAggregated(Object msg) throws Exception {
        return msg instanceof AggregatedMessage;
    }

    @Override
    public boolean isContentTooLarge(Object start, int maxContentLength) throws Exception {
        ResponseSource m = (ResponseSource) start;
        try {
            // A missing length gives -1, which is not above any limit of -1 or more. An unparsable
            // length counts as not too large instead of failing.
            long contentLength = MessageUtils.getContentLength(m, -1L);
            return contentLength > maxContentLength;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Presents an original message and a content buffer as one aggregated message. Headers,
     * version and decoder result come from the message, and reference counting comes from the
     * buffer.
     */
    public abstract static class AbstractWrapper
            implements AggregatedMessage {

        public final ResponseSource message;
        public final ByteBuf content;
        public HttpHeaders trailers;

        public AbstractWrapper(
                ResponseSource message,
                ByteBuf content, HttpHeaders trailers) {
            this.message = message;
            this.content = content;
            this.trailers = trailers;
        }

        @Override
        public DecoderResult decoderResult() {
            return message.decoderResult();
        }

        @Override
        public HttpVersion getHeaders() {
            return message.getHeaders();
        }

        @Override
        public void setDecoderResult(DecoderResult result) {
            message.setDecoderResult(result);
        }

        @Override
        public HttpHeaders getBody() {
            return message.getBody();
        }

        /**
         * Every retain, touch and release variant acts on the content buffer, so the wrapper's
         * reference count is always the buffer's count, as refCnt shows.
         */
        public AggregatedMessage retainMessage() {
            content.retain();
            return this;
        }

        public AggregatedMessage touchMessage() {
            content.touch();
            return this;
        }

        @Override
        public ReferenceCounted retain() {
            return retainMessage();
        }

        public AggregatedMessage touchMessage(Object hint) {
            content.touch(hint);
            return this;
        }

        @Override
        public ReferenceCounted touch() {
            return touchMessage();
        }

        @Override
        public int refCnt() {
            return content.refCnt();
        }

        @Override
        public HttpHeaders trailingHeaders() {
            // Null trailers, as set by the subclass constructors, read as the shared empty header
            // set instead of null.
            if (trailers == null) {
                return EmptyHttpHeaders.INSTANCE;
            }
            return trailers;
        }

        @Override
        public boolean release() {
            return content.release();
        }

        @Override
        public ReferenceCounted touch(Object hint) {
            return touchMessage(hint);
        }

        @Override
        public ByteBuf getStream() {
            return content;
        }

        @Override
        public boolean release(int decrement) {
            return content.release(decrement);
        }
    }

    /**
     * Aggregated form of a StatefulHolder message. Trailers start null here, and aggregate sets
     * them from the last chunk.
     */
    public static final class ChainedWrapper
            extends AbstractWrapper implements ChainableStream {

        public ChainedWrapper(
                StatefulHolder message,
                ByteBuf content, HttpHeaders trailers) {
            super(message, content, null);
        }

        @Override
        public Record getRecord() {
            return ((StatefulHolder) message).getRecord();
        }

        @Override
        public AggregatedMessage retainMessage() {
            super.retainMessage();
            return this;
        }

        @Override
        public AggregatedMessage touchMessage() {
            super.touchMessage();
            return this;
        }

        /**
         * Retains the buffer and returns this same object, so the result shares content with the
         * original, unlike nextChain.
         */
        @Override
        public ChainableStream copyChain() {
            content.retain();
            return this;
        }

        @Override
        public AggregatedMessage touchMessage(Object hint) {
            super.touchMessage(hint);
            return this;
        }

        @Override
        public ReferenceCounted touch() {
            content.touch();
            return this;
        }

        @Override
        public ChainableStream nextChain() {
            // Builds an independent copy: a copied buffer, copied headers and trailers, and the
            // same version, record and decoder result. Releasing it does not affect this wrapper's
            // buffer.
            ByteBuf content1 = content.copy();
            DefaultChainableStream chainableStream =
                    new DefaultChainableStream(
                            message.getHeaders(), ((StatefulHolder) message).getRecord(),
                            content1,
                            getBody().copy(), trailingHeaders().copy());
            chainableStream.setDecoderResult(decoderResult());
            return chainableStream;
        }

        @Override
        public ReferenceCounted touch(Object hint) {
            content.touch(hint);
            return this;
        }

        @Override
        public String toString() {
            // Writes identity and status details, then headers and trailers, into one string; the
            // 256 is only the starting capacity.
            StringBuilder responseBuilder = new StringBuilder(256);
            MathUtils.appendIdentity(responseBuilder, this);
            MathUtils
                    .appendStatusInfo(responseBuilder, this);
            MathUtils.appendFields(responseBuilder, getBody());
            MathUtils.appendFields(responseBuilder, trailingHeaders());
            MathUtils.finishBuilder(responseBuilder);
            return responseBuilder.toString();
        }

        @Override
        public ReferenceCounted retain() {
            content.retain();
            return this;
        }
    }

    /**
     * Aggregated form of a request message. The URI and method are read through to the wrapped
     * request on every call.
     */
    public static final class RequestWrapper
            extends AbstractWrapper implements AggregatedMessage, RequestSource {

        public RequestWrapper(
                RequestSource m,
                ByteBuf content, HttpHeaders trailers) {
            super(m, content, null);
        }

        @Override
        public String getUri() {
            return ((RequestSource) message).getUri();
        }

        @Override
        public AggregatedMessage retainMessage() {
            super.retainMessage();
            return this;
        }

        @Override
        public AggregatedMessage touchMessage() {
            super.touchMessage();
            return this;
        }

        @Override
        public ReferenceCounted retain() {
            return super.retain();
        }

        @Override
        public AggregatedMessage touchMessage(Object hint) {
            super.touchMessage(hint);
            return this;
        }

        @Override
        public ReferenceCounted touch() {
            return super.touch();
        }

        @Override
        public HttpMethod method() {
            return ((RequestSource) message).method();
        }

        @Override
        public ReferenceCounted touch(Object hint) {
            return super.touch(hint);
        }

        @Override
        public String toString() {
            // Same layout as ChainedWrapper.toString, but with request details in place of status
            // details.
            StringBuilder responseBuilder = new StringBuilder(256);
            MathUtils.appendIdentity(responseBuilder, this);
            MathUtils
                    .appendRequestInfo(responseBuilder, this);
            MathUtils.appendFields(responseBuilder, getBody());
            MathUtils.appendFields(responseBuilder, trailingHeaders());
            MathUtils.finishBuilder(responseBuilder);
            return responseBuilder.toString();
        }
    }
}
