package unnamed;

public class BoundedBufferFactory implements BufferFactory
{

    @Override
    public Buffer6 create(int initialSize)
    {

        // clamp the size between 4 KiB and 1 MiB
        initialSize = Math.min(1048576, Math.max(4096, initialSize));
        // For example, 100 becomes 4096 and 2,000,000 becomes 1048576.
        return new BoundedBuffer(new Buffer5(), initialSize);
    }
}
