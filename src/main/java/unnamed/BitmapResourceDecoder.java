/*
 * Decodes an animated image held in an input stream into an animation resource. The whole stream
 * is first copied into one byte array, then a header parser and a frame decoder are borrowed from
 * static pools shared by every instance. buildResource parses the header, decodes the first frame
 * and wraps everything in an animation drawable. Both pooled objects go back to their pools after
 * each call, whatever the outcome.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public class BitmapResourceDecoder implements SourceDecoder {
    /**
     * Static, so every decoder instance takes parsers and decoders from the same two queues.
     */
    public static final ParserPool PARSER_POOL = new ParserPool();
    public static final DecoderPool DECODER_POOL = new DecoderPool();
    public final Context context;
    public final BitmapStore bitmapPool;
    public final DecoderPool decoderPoolInstance;
    public final FrameBitmapProvider decodeHelper;
    public final ParserPool parserPoolInstance;

    public BitmapResourceDecoder(Context context, BitmapStore bitmapPool) {
        this.context = context;
        this.bitmapPool = bitmapPool;
        this.decoderPoolInstance = DECODER_POOL;
        this.decodeHelper = new FrameBitmapProvider(bitmapPool);
        this.parserPoolInstance = PARSER_POOL;
    }

    @Override
    public DecodedResource decode(Object source, int width, int height) throws IOException {
        InputStream is = (InputStream) source;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);

        try {
            // Copies the stream in 16 KiB chunks until read returns -1; the output buffer starts
            // at that size and grows as needed.
            byte[] buf = new byte[16384];
            int n;
            while ((n = is.read(buf)) != -1) {
                baos.write(buf, 0, n);
            }

            baos.flush();
        } catch (IOException ignored) {
        }

        byte[] gifBytes = baos.toByteArray();

        // Reuse a pooled parser if one is available
        HeaderParser parser;
        // Locks the pool object itself, the same monitor its synchronized recycle method takes, so
        // polling and offering never interleave on the queue.
        synchronized (this.parserPoolInstance) {
            parser = this.parserPoolInstance.queue.poll();
            if (parser == null) {
                parser = new HeaderParser();
            }

            parser.setData(gifBytes);
        }

        // Reuse a pooled decoder if one is available
        FrameDecoder decoder;
        synchronized (this.decoderPoolInstance) {
            decoder = this.decoderPoolInstance.queue.poll();
            if (decoder == null) {
                // Each new decoder gets this instance's FrameBitmapProvider, which the pool's
                // recycle method relies on when it casts bitmapProvider back to that type.
                decoder = new FrameDecoder(this.decodeHelper);
            }
        }

        // The finally block returns both objects to their pools even when buildResource throws or
        // returns null.
        try {
            return buildResource(gifBytes, width, height, parser, decoder);
        } finally {
            this.parserPoolInstance.recycle(parser);
            this.decoderPoolInstance.recycle(decoder);
        }
    }

    public final AnimationResource buildResource(byte[] data, int width, int height, HeaderParser parser, FrameDecoder decoder) {
        ImageHeader header = parser.parseHeader();
        // Only a header with at least one frame and status 0 is decoded; anything else yields
        // null.
        if (header.frameCount > 0 && header.status == 0) {
            decoder.setData(header, data);
            // advance must run before getNextFrame so the decoder is positioned on the first
            // frame.
            decoder.advance();
            Bitmap firstFrame = decoder.getNextFrame();
            if (firstFrame == null) {
                return null;
            } else {
                NoOpTransformation transformation = (NoOpTransformation) NoOpTransformation.INSTANCE;
                // The state carries the header, raw bytes, helper and bitmap store, so the
                // drawable can decode later frames itself, starting from the already decoded first
                // frame.
                FrameAnimationDrawable.FrameState frameLoader = new FrameAnimationDrawable.FrameState(header, data, this.context, transformation, width, height, this.decodeHelper, this.bitmapPool, firstFrame);
                FrameAnimationDrawable frameReader = new FrameAnimationDrawable(frameLoader);
                return new AnimationResource(frameReader);
            }
        } else {
            return null;
        }
    }

    @Override
    public String getId() {
        return "";
    }

    public static class ParserPool {
        public final Queue<HeaderParser> queue;

        public ParserPool() {
            queue = new ArrayDeque<>(0);
        }

        public synchronized void recycle(HeaderParser parser) {
            // Dropping the byte array and header keeps an idle pooled parser from holding the last
            // image in memory.
            parser.rawData = null;
            parser.header = null;
            this.queue.offer(parser);
        }
    }

    public static class DecoderPool {
        public final Queue<FrameDecoder> queue;

        public DecoderPool() {
            queue = new ArrayDeque<>(0);
        }

        public synchronized void recycle(FrameDecoder decoder) {
            decoder.header = null;
            decoder.pixelBuffer = null;
            decoder.scratchBuffer = null;
            Bitmap previousFrame = decoder.previousFrame;
            // The last frame goes back to the bitmap store; when the store's put returns false,
            // the bitmap is recycled instead.
            if (previousFrame != null && !((FrameBitmapProvider) decoder.bitmapProvider).store.put(previousFrame)) {
                previousFrame.recycle();
            }

            decoder.previousFrame = null;
            decoder.rawData = null;
            this.queue.offer(decoder);
        }
    }
}
