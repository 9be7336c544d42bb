/*
 * Ring buffer base with a volatile long sequence field f, set to the capacity in the constructor.
 * setOrdered writes f through Unsafe using a memory offset that the static block looks up once by
 * reflection. If the field cannot be found, class loading fails with a RuntimeException.
 */
package unnamed;

import java.lang.reflect.Field;

public abstract class SequencedLongBase<E> extends RingBufferBase<E> {

	public static final long SEQUENCE_OFFSET;

	static {

		Field f;
		try {
			f = SequencedLongBase.class.getDeclaredField("f");
			SEQUENCE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(f);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}

	// Looked up reflectively by its name "f" above.
	public volatile long f;

	public SequencedLongBase(int capacity) {
		super(capacity);
		f = capacity;
	}

	/**
	 * putOrderedLong is a lazy store: earlier writes are not moved after it, but other threads may
	 * see it later than a plain volatile write.
	 */
	public final void setOrdered(long aValue) {
		UnsafeAccess.UNSAFE.putOrderedLong(this, SEQUENCE_OFFSET, aValue);
	}
}
