/*
 * Collects bytes from incoming buffers into an internal buffer capped at limit and passes the full
 * buffer to the downstream sink once. initialize must run before write to set the limit and
 * target.
 */
package unnamed;

public class BoundedSink implements ByteSink
{
    public Buffer4 buffer;

    public ByteSink downstream;

    public int limit;

    public BoundedSink ()
    {
        buffer = new Buffer4();
    }

    public void initialize (int limit, ByteSink downstream)
    {
        this.limit = limit;
        this.downstream = downstream;
        this.buffer.recycle();
    }

    @Override
    public void write (Connection3 stream, Buffer4 buffer)
    {
        boolean drain;
        do
        {
            // Copies only what still fits under limit, so the internal buffer never exceeds it.
            // After the hand-off downstream is null, so the loop repeats only if that call
            // re-initialized this sink.
            int numBytes = Math.min(buffer.remaining, limit - this.buffer.remaining);
            buffer.transferTo(this.buffer, numBytes);

            if (limit <= this.buffer.remaining)
            {
                ByteSink queued = this.downstream;
                this.downstream = null;

                queued.write(stream, this.buffer);
                drain = true;
            }
            else
            {
                drain = false;
            }
        }
        while (drain && this.downstream != null);
    }
}
