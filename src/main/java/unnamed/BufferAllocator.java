package unnamed;

public class BufferAllocator implements BufferFactory {
    public final BufferPool bufferPool;

    public BufferAllocator(BufferPool bufferPool) {
        this.bufferPool = bufferPool;
    }

    @Override
    public Buffer6 allocate(final int min) {
        // Clamp the requested size to between 4 KiB and 1 MiB.
        final int capacity = Math.min(1048576, Math.max(4096, min));
        return new BufferAdapter(this.bufferPool.buffer(capacity, capacity));
    }
}
