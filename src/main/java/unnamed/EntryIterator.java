/*
 * Adapts an iterator over CharSequence map entries: next wraps each entry in a new StringEntry,
 * while hasNext and remove go straight to the delegate.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {

    public final Iterator<Map.Entry<CharSequence, CharSequence>> delegate;

    public EntryIterator(Iterator<Map.Entry<CharSequence, CharSequence>> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return new StringEntry(delegate.next());
    }

    @Override
    public void remove() {
        delegate.remove();
    }
}
