/*
 * Element access on Object arrays through sun.misc.Unsafe at raw byte offsets. It offers a
 * volatile read, an ordered (lazy) write and a plain clearing write. The static initializer sets
 * indexShift and arrayBaseOffset, giving an element's offset as arrayBaseOffset + (index <<
 * indexShift).
 */
package unnamed;

import sun.misc.Unsafe;

final public class UnsafeArrayAccess {
    // log2 of the size of an object reference in an array
    public static int indexShift;
    public static final long arrayBaseOffset;

    public static <E> E getVolatile(E[] array, long offset) {
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        return (E) unsafe.getObjectVolatile(array, offset);
    }

    public static <E> void putOrdered(E[] array, long offset, E value) {
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        unsafe.putOrderedObject(array, offset, value);
    }

    public static <E> void clearElement(E[] array, long offset, E value) {
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        unsafe.putObject(array, offset, null);
    }

    static {
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        int indexScale = unsafe.arrayIndexScale(Object[].class);
        // Example: with 4-byte references, element 3 lies 12 bytes past the base, since 3 << 2 =
        // 12. Any scale other than 4 or 8 fails class initialization.
        if (4 == indexScale) {
            indexShift = 2;
        } else if (8 == indexScale) {
            indexShift = 3;
        } else {
            throw new IllegalStateException("Unknown pointer size");
        }
        arrayBaseOffset = unsafe.arrayBaseOffset(Object[].class);
    }
}
