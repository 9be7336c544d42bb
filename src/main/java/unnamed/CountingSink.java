package unnamed;

/**
 * Sink wrapper that forwards everything to another sink and reports the running number of
 * bytes written, together with the total length, to the stream's progress counter.
 */
public class CountingSink implements Sink {
    public int bytesWritten;
    public SizedStream stream;
    public final Sink sink;
    public final int total;

    public CountingSink(SizedStream sizedStream, Sink sink, int n) {
        this.stream = sizedStream;
        this.sink = sink;
        this.total = n;
    }

    @Override
    public void flush() {
        this.sink.flush();
    }

    @Override
    public void write(Buffer4 buffer) {
        int n = buffer.remaining;
        this.sink.write(buffer);
        // Counts only what the inner sink consumed: 100 remaining before and 40 after adds 60.
        this.bytesWritten += n - buffer.remaining;
        ((ByteCounter)(this.stream.body)).onProgress(this.bytesWritten, this.total);
    }

    @Override
    public boolean isOpen() {
        return this.sink.isOpen();
    }

    @Override
    public void writeHeader(Headers2 headers) {
        this.sink.writeHeader(headers);
    }

    @Override
    public void setListener(Buffer2 listener) {
        this.sink.setListener(listener);
    }
}
