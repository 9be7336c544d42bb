package unnamed;

/**
 * Size-limited cache whose entries are CachedResource values, each weighing its own getSize.
 */
public class SizedEntryCache extends SizeLimitedCache implements ResourceMemoryCache {
	public ResourceMemoryCache.RemovalListener listener;

	public SizedEntryCache(final int memoryCacheSize) {
		super(memoryCacheSize);
	}

	@Override
	public int getSize(final Object item) {
		return ((CachedResource) item).getSize();
	}

	@Override
	public void onItemEvicted(final Object key, final Object oldValue) {
		if (listener != null) {
			ResourceMemoryCache.RemovalListener listenerWas = listener;
			// The listener must be a ResourceEngine for this cast, and an evicted value is
			// recycled only while a listener is set.
			CommonUtils.checkThread();
			((ResourceEngine) listenerWas).resourceRecycler.recycle((CachedResource) oldValue);
		}
	}

}
