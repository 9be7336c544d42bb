/*
 * Wraps a Buffer2 and forwards each raw get and set of bytes, shorts, mediums, ints and longs to
 * it at the same index, with no bounds checks of its own. The wrapped object sits in the inherited
 * buf field and is cast back to Buffer2 on every call. The constructor's Buffer2 parameter type is
 * what keeps those casts valid.
 */
package unnamed;

/**
 * Forwards raw index access to the wrapped {@link Buffer2}.
 */
public class DelegatingBuffer extends WrappedBuffer {
    public DelegatingBuffer(Buffer2 buffer) {
        super(buffer);
    }

    @Override
    public ByteBuf unwrap() {
        // Hands back the wrapped Buffer2 reference itself, so callers of unwrap see and change the
        // same storage.
        return (Buffer2) buf;
    }

    @Override
    public byte rawGetByte(int index) {
        return ((Buffer2)buf).rawGetByte(index);
    }

    @Override
    public int rawGetInt(int index) {
        return ((Buffer2)buf).rawGetInt(index);
    }

    @Override
    public int rawGetIntLE(int index) {
        // Little-endian reads and writes go to the wrapped buffer's LE methods; this class does no
        // byte swapping of its own.
        return ((Buffer2)buf).rawGetIntLE(index);
    }

    @Override
    public long rawGetLong(int index) {
        return ((Buffer2)buf).rawGetLong(index);
    }

    @Override
    public short rawGetShort(int index) {
        return ((Buffer2)buf).rawGetShort(index);
    }

    @Override
    public short rawGetShortLE(int index) {
        return ((Buffer2)buf).rawGetShortLE(index);
    }

    @Override
    public int rawGetUnsignedMedium(int index) {
        return ((Buffer2)buf).rawGetUnsignedMedium(index);
    }

    @Override
    public void rawSetByte(int index, int value) {
        ((Buffer2)buf).rawSetByte(index, value);
    }

    @Override
    public void rawSetInt(int index, int value) {
        ((Buffer2)buf).rawSetInt(index, value);
    }

    @Override
    public void rawSetIntLE(int index, int value) {
        ((Buffer2)buf).rawSetIntLE(index, value);
    }

    @Override
    public void rawSetLong(int index, long value) {
        ((Buffer2)buf).rawSetLong(index, value);
    }

    @Override
    public void rawSetMedium(int index, int value) {
        ((Buffer2)buf).rawSetMedium(index, value);
    }

    @Override
    public void rawSetMediumLE(int index, int value) {
        ((Buffer2)buf).rawSetMediumLE(index, value);
    }

    @Override
    public void rawSetShort(int index, int value) {
        ((Buffer2)buf).rawSetShort(index, value);
    }

    @Override
    public void rawSetShortLE(int index, int value) {
        ((Buffer2)buf).rawSetShortLE(index, value);
    }
}
