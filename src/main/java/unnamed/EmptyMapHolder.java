/*
 * Provides one shared wd1 map that is always empty: lookups return nothing, the put methods put, g
 * and putAll throw UnsupportedOperationException, and remove and clear quietly do nothing.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * A holder for an empty immutable map.
 */
public final class EmptyMapHolder {
	/**
	 * A single shared instance; it holds no state, so any caller can use it.
	 */
	public static final wd1<Object> EMPTY = new EmptyMap();

	public static final class EmptyMap implements wd1<Object> {

		@Override
		public int size() {
			return 0;
		}

		@Override
		public boolean isEmpty() {
			return true;
		}

		@Override
		public boolean containsKey(Object key) {
			return false;
		}

		@Override
		public boolean containsValue(Object value) {
			return false;
		}

		@Override
		public Object get(Object key) {
			return null;
		}

		@Override
		public Object get(int key) {
			return null;
		}

		@Override
		public Object put(Integer key, Object value) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Object g(int key, Object value) {
			throw new UnsupportedOperationException("put");
		}

		@Override
		public Object remove(Object key) {
			// Removing returns null instead of throwing, unlike the put methods.
			return null;
		}

		@Override
		public Object remove(int key) {
			return null;
		}

		@Override
		public void putAll(Map m) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void clear() {
		}

		@Override
		public Set<Integer> keySet() {
			return Collections.emptySet();
		}

		@Override
		public Collection<Object> values() {
			return Collections.emptyList();
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public Set<Map.Entry<Integer, Object>> entrySet() {
			// entrySet reuses entries() through a raw Set cast, so both return the same empty set.
			return (Set) entries();
		}

		@Override
		public Iterable<wd1.a<Object>> entries() {
			return Collections.emptySet();
		}
	}
}
