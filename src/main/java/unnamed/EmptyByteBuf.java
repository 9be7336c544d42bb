/*
 * Implements a ByteBuf with zero capacity. Methods that read or write a single value throw
 * IndexOutOfBoundsException outright. Most methods taking an index and a length, or just a length,
 * succeed only for index 0 and length 0, checked by the helpers s2, t2 and u2. Each instance
 * returns the same zero-capacity direct ByteBuffer and, when the platform allows, its native
 * address. The byte order is fixed per instance, and a request for the other order creates and
 * caches one sibling instance.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;
import java.util.Objects;

public final class EmptyByteBuf extends ByteBuf {

    /**
     * Zero-capacity direct buffer returned by M0, N0 and x0 and placed in V0's array.
     */
    public static final ByteBuffer a = ByteBuffer.allocateDirect(0);
    /**
     * Native address of a, or 0 when PlatformDependent.j() is false or reading the address throws;
     * w0 reports whether it is nonzero and L0 returns it only then.
     */
    public static final long b;

    /**
     * Instance with the other byte order, created by the first Z0 call that asks for that order.
     */
    public EmptyByteBuf f;
    public final BufferPool c;
    public final ByteOrder d;
    /**
     * Text returned by toString: the simple class name plus "BE" for BIG_ENDIAN and "LE" for any
     * other value, null included, since the order is not checked.
     */
    public final String e;

    static {
        // Any failure leaves the address at 0, which makes w0 false instead of failing class
        // initialization.
        long address = 0L;
        try {
            if (PlatformDependent.j()) {
                address = UnsafeMemory.directBufferAddress(a);
            }
        } catch (Throwable t) {
            // the address stays 0 when it cannot be read
        }
        b = address;
    }

    public EmptyByteBuf(BufferPool allocator, ByteOrder order) {
        // The allocator is required; the order is stored unchecked.
        this.c = Objects.requireNonNull(allocator, "alloc");
        this.d = order;
        e = ObjectUtils.simpleClassName(this) + (order == ByteOrder.BIG_ENDIAN ? "BE" : "LE");
    }

    @Override
    public ByteBuf A1(int index, int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int B1(int index, ScatteringByteChannel in, int length) {
        // After the check only length 0 reaches here, so nothing is read from the channel.
        t2(index, length);
        return 0;
    }

    @Override
    public ByteBuf C(int newCapacity) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf C1(int index, ByteBuf src, int srcIndex, int length) {
        t2(index, length);
        return this;
    }

    @Override
    public ByteBuf D1(int index, ByteBuffer src) {
        t2(index, src.remaining());
        return this;
    }

    @Override
    public int compareTo(ByteBuf buffer) {
        // Ranks this before any buffer whose D0() is true and equal to every other; its own D0()
        // is false, so it compares equal to itself.
        return buffer.D0() ? -1 : 0;
    }

    @Override
    public ByteBuf E1(int index, byte[] src, int srcIndex, int length) {
        t2(index, length);
        return this;
    }

    @Override
    public int F1(int index, CharSequence sequence, Charset charset) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf G1(int readerIndex, int writerIndex) {
        // Both indices must be 0.
        s2(readerIndex);
        s2(writerIndex);
        return this;
    }

    @Override
    public ByteBuf H1(int index, int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf I1(int index, int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf J1(int index, long value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf K1(int index, int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public long L0() {
        // Throws when no native address was captured in the static block.
        if (!w0()) {
            throw new UnsupportedOperationException();
        }
        return b;
    }

    @Override
    public ByteBuf L1(int index, int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int M(int minWritableBytes, boolean force) {
        // Negative input is rejected; 0 returns 0 and any positive count returns 1, with force
        // ignored. For example M(5, true) returns 1.
        MathUtils.checkPositiveOrZero(minWritableBytes, "minWritableBytes");
        return minWritableBytes == 0 ? 0 : 1;
    }

    @Override
    public ByteBuffer M0() {
        return a;
    }

    @Override
    public ByteBuf M1(int index, int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuffer N0(int index, int length) {
        t2(index, length);
        return a;
    }

    @Override
    public ByteBuf N1(int index, int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf O1(int index, int length) {
        t2(index, length);
        return this;
    }

    @Override
    public ByteBuf P(int minWritableBytes) {
        // Zero passes and returns this; a positive count throws IndexOutOfBoundsException.
        MathUtils.checkPositiveOrZero(minWritableBytes, "minWritableBytes");
        if (minWritableBytes != 0) {
            throw new IndexOutOfBoundsException();
        }
        return this;
    }

    @Override
    public ByteBuf P1(int length) {
        u2(length);
        return this;
    }

    @Override
    public int Q(int index, int length, BytePredicate predicate) {
        t2(index, length);
        // Reached only for an empty range, so no byte can match and -1 is returned.
        return -1;
    }

    @Override
    public ByteBuf R1(int index, int length) {
        t2(index, length);
        return this;
    }

    @Override
    public byte S(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public String S1(int index, int length, Charset charset) {
        t2(index, length);
        // Decoding zero bytes always yields the empty string.
        return "";
    }

    @Override
    public int T(int index, GatheringByteChannel out, int length) {
        t2(index, length);
        return 0;
    }

    @Override
    public ByteBuf U(int index, ByteBuf dst, int dstIndex, int length) {
        t2(index, length);
        return this;
    }

    @Override
    public ByteBuf V(int index, ByteBuffer dst) {
        t2(index, dst.remaining());
        return this;
    }

    @Override
    public ByteBuffer[] V0() {
        // A new array on each call, each holding the shared buffer a.
        return new ByteBuffer[] { a };
    }

    @Override
    public ByteBuf W(int index, byte[] dst) {
        t2(index, dst.length);
        return this;
    }

    @Override
    public ByteBuffer[] W0(int index, int length) {
        t2(index, length);
        return V0();
    }

    @Override
    public ByteBuf X(int index, byte[] dst, int dstIndex, int length) {
        t2(index, length);
        return this;
    }

    @Override
    public int Y(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf Y1(int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int Z(int index) {
        throw new IndexOutOfBoundsException();
    }

    /**
     * The same order returns this; the other order returns f, creating it with the same allocator
     * on first use. The sibling's own f starts null, so asking it for the original order builds a
     * further instance instead of returning this one.
     */
    @Override
    public ByteBuf Z0(ByteOrder endianness) {
        Objects.requireNonNull(endianness, "endianness");
        if (endianness == d) {
            return this;
        }

        EmptyByteBuf swapped = f;
        if (swapped != null) {
            return swapped;
        }

        f = swapped = new EmptyByteBuf(c, endianness);
        return swapped;
    }

    @Override
    public int Z1(ScatteringByteChannel in, int length) {
        u2(length);
        return 0;
    }

    @Override
    public short a0(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteOrder a1() {
        return d;
    }

    @Override
    public ByteBuf a2(ByteBuf src) {
        // Passes only when src.u1() returns 0.
        u2(src.u1());
        return this;
    }

    @Override
    public short b0(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public byte b1() {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf b2(ByteBuf src, int length) {
        u2(length);
        return this;
    }

    @Override
    public ByteBuf c2(ByteBuf src, int srcIndex, int length) {
        u2(length);
        return this;
    }

    @Override
    public int d1(GatheringByteChannel out, int length) {
        u2(length);
        return 0;
    }

    @Override
    public ByteBuf d2(ByteBuffer src) {
        u2(src.remaining());
        return this;
    }

    @Override
    public short e0(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf e1(int length) {
        u2(length);
        return this;
    }

    @Override
    public ByteBuf e2(byte[] src) {
        u2(src.length);
        return this;
    }

    /**
     * Equal to any ByteBuf whose D0() is false, including itself; hashCode returns a constant 1.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ByteBuf && !((ByteBuf) obj).D0();
    }

    @Override
    public ByteBuf f1(byte[] dst) {
        u2(dst.length);
        return this;
    }

    @Override
    public ByteBuf f2(byte[] src, int srcIndex, int length) {
        u2(length);
        return this;
    }

    @Override
    public ByteBuf g1(byte[] dst, int dstIndex, int length) {
        u2(length);
        return this;
    }

    @Override
    public ByteBuf g2(int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getInt(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public long getLong(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public long h0(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int h2(CharSequence sequence, Charset charset) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public long i0(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int i1() {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf i2(int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int j1() {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf j2(int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int k0(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public long k1() {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf k2(long value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int l0(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int l1() {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf l2(int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf m2(int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf n1(int length) {
        u2(length);
        return this;
    }

    @Override
    public ByteBuf n2(int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public short o1() {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf o2(int value) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf p1(int length) {
        u2(length);
        return this;
    }

    @Override
    public ByteBuf p2(int length) {
        u2(length);
        return this;
    }

    @Override
    public short q1() {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public long r1() {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ByteBuf r2(int writerIndex) {
        s2(writerIndex);
        return this;
    }

    @Override
    public int s1() {
        throw new IndexOutOfBoundsException();
    }

    /**
     * Accepts only index 0 and returns this so callers can chain.
     */
    public final ByteBuf s2(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException();
        }
        return this;
    }

    @Override
    public int t0(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int t1() {
        throw new IndexOutOfBoundsException();
    }

    /**
     * A negative length is rejected by MathUtils.checkPositiveOrZero first; then any nonzero index
     * or length throws. For example t2(0, 0) returns this, while t2(0, 3) and t2(1, 0) throw
     * IndexOutOfBoundsException.
     */
    public final ByteBuf t2(int index, int length) {
        MathUtils.checkPositiveOrZero(length, "length");
        if (index != 0 || length != 0) {
            throw new IndexOutOfBoundsException();
        }
        return this;
    }

    @Override
    public String toString() {
        return e;
    }

    /**
     * Relative form of t2: a negative length is rejected, a positive one throws
     * IndexOutOfBoundsException, and 0 returns this.
     */
    public final ByteBuf u2(int length) {
        MathUtils.checkPositiveOrZero(length, "length");
        if (length != 0) {
            throw new IndexOutOfBoundsException();
        }
        return this;
    }

    @Override
    public byte[] w() {
        return EmptyArrays.a;
    }

    @Override
    public boolean w0() {
        // True exactly when the static block captured a nonzero address.
        return b != 0L;
    }

    @Override
    public ByteBuf w1(int readerIndex) {
        s2(readerIndex);
        return this;
    }

    /**
     * Returns the shared buffer for any index and length.
     */
    @Override
    public ByteBuffer x0(int index, int length) {
        return a;
    }

    @Override
    public ByteBuf y() {
        // Hands this instance to BufferUtil.wrap and returns the result.
        return BufferUtil.wrap(this);
    }

    @Override
    public BufferPool z() {
        return c;
    }

    @Override
    public int B() {
        return 0;
    }

    @Override
    public boolean C0() {
        return false;
    }

    @Override
    public ByteBuf D() {
        return this;
    }

    @Override
    public boolean D0() {
        return false;
    }

    @Override
    public ByteBuf G() {
        return this;
    }

    @Override
    public ByteBuf H() {
        return this;
    }

    @Override
    public boolean H0(int size) {
        return false;
    }

    @Override
    public int I0() {
        return 0;
    }

    @Override
    public ByteBuf Q1() {
        return this;
    }

    @Override
    public int R(BytePredicate predicate) {
        return -1;
    }

    @Override
    public boolean S0() {
        return false;
    }

    @Override
    public int T0() {
        return 1;
    }

    @Override
    public String T1(Charset charset) {
        return "";
    }

    @Override
    public ByteBuf U1_2() {
        return this;
    }

    @Override
    public ByteBuf V1_2(Object hint) {
        return this;
    }

    @Override
    public ByteBuf W1() {
        return null;
    }

    @Override
    public int X1() {
        return 0;
    }

    @Override
    public ReferenceCounted h_3() {
        return this;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public ReferenceCounted l() {
        return this;
    }

    @Override
    public int o() {
        return 1;
    }

    @Override
    public int q2() {
        return 0;
    }

    /**
     * Returns false and changes no state.
     */
    @Override
    public boolean release() {
        return false;
    }

    @Override
    public ReferenceCounted s(Object hint) {
        return this;
    }

    @Override
    public boolean u(int decrement) {
        return false;
    }

    @Override
    public boolean u0() {
        return true;
    }

    @Override
    public int u1() {
        return 0;
    }

    @Override
    public int v1() {
        return 0;
    }

    @Override
    public int x() {
        return 0;
    }

    @Override
    public ByteBuf x1_2() {
        return this;
    }

    @Override
    public ByteBuf y1() {
        return this;
    }

    @Override
    public boolean z0() {
        return true;
    }

    @Override
    public ByteBuf z1() {
        return this;
    }
}
