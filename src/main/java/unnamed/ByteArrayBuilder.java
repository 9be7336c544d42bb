package unnamed;

import java.io.OutputStream;
import java.util.LinkedList;

/**
 * Helper class that is similar to {@link java.io.ByteArrayOutputStream}
 * in usage, collecting written content in a list of blocks.
 */
public final class ByteArrayBuilder extends OutputStream
{
    public final static byte[] NO_BYTES = new byte[0];

    /**
     * Number of bytes within the blocks in {@link #_pastBlocks}.
     */
    public int _pastLen;

    /**
     * List of segments this builder has, if more than one.
     */
    public final LinkedList<byte[]> _pastBlocks = new LinkedList<byte[]>();

    /**
     * Current Buffer used for appending content at the tail of
     * the buffer.
     */
    public byte[] _currBlock;
    
    /**
     * Number of valid bytes in {@link #_currBlock}.
     */
    public int _size;
    
    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    public ByteArrayBuilder(byte[] initialBlock, int initialBytes) {
        // The initial block is used as given; its first initialBytes count as already written.
        _currBlock = initialBlock;
        _size = initialBytes;
    }

    /*
    /**********************************************************
    /* OutputStream implementation
    /**********************************************************
     */
    
    @Override
    public void write(byte[] b) {
        write(b, 0, b.length);
    }
    
    @Override
    public void write(byte[] b, int off, int len)
    {
        int max;
        
        do {
            // Fills the free space of the current block, then allocates another and repeats until
            // len reaches zero; len zero writes nothing.
            max = Math.min(_currBlock.length - _size, len);
            if (max > 0) { // no overflow, can copy full thing
                System.arraycopy(b, off, _currBlock, _size, max);
                off += max;
                _size += max;
                len -= max;
            }
            if (len <= 0) {
                break;
            }
            _allocMore();
        } while (true);
    }

    @Override
    public void write(int b)
    {
        if (_size >= _currBlock.length) {
            _allocMore();
        }
        // _allocMore resets _size to zero, so this index is in range after it.
        _currBlock[_size++] = (byte) b;
    }
    
    // no real flushing/closing necessary:
    @Override public void flush() { }
    @Override public void close() { }

    public final void _allocMore() {
        // Total length of all full blocks; a negative sum means the int wrapped past the largest
        // array size.
        int newPastLen = _pastLen + _currBlock.length;
        if (newPastLen < 0) { // overflow
            throw new IllegalStateException("Maximum Java array size (2GB) exceeded by `ByteArrayBuilder`");
        }
        _pastLen = newPastLen;
        
        // let's expand by 50% by default
        int newSize = Math.max(_pastLen >> 1, 1000);

        // but not unlimited amount
        if (newSize > 131072) {
            // Example: with 4000 past bytes the next block holds 2000; from 262144 past bytes on,
            // every block is capped at 131072.
            newSize = 131072;
        }

        // The full block is kept whole; _pastLen already counts its full length, so _size restarts
        // at zero.
        _pastBlocks.add(_currBlock);
        _currBlock = new byte[newSize];
        _size = 0;
    }
}
