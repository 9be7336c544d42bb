/*
 * Supplies fetchers for UrlModel requests, first swapping each model for an equal one already held
 * in a 500-entry keyed cache, so repeated requests share one instance. The factory owns that cache
 * and hands the same instance to every loader it builds.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;

public class CachedModelLoader implements DataModelLoader {
	public static class CachedModelLoaderFactory implements LoaderFactory<UrlModel, InputStream> {
		public final KeyedModelCache<UrlModel, UrlModel> cache = new KeyedModelCache<UrlModel, UrlModel>(500);

		@Override
		public DataModelLoader<UrlModel, InputStream> build(Context context, LoaderRegistry registry) {
			DataModelLoader me = new CachedModelLoader(cache);
			return me;
		}

		@Override
		public void teardown() {
		}
	}

	public final KeyedModelCache<UrlModel, UrlModel> cache;

	public CachedModelLoader(KeyedModelCache<UrlModel, UrlModel> cache) {
		this.cache = cache;
	}

	@Override
	public ResourceFetcher getFetcher(Object model, int width, int height) {
		// The key is built with width and height 0, so one cache entry serves a model at every
		// requested size.
		UrlModel resultModel = (UrlModel) model;
		if (cache != null) {
			KeyedModelCache<UrlModel, UrlModel> cache = this.cache;
			// look up with a pooled key, then return the key to the pool
			KeyedModelCache.ModelKey lookupKey = KeyedModelCache.ModelKey.obtain(resultModel, 0, 0);
			Object cached = cache.lruCache.map.get(lookupKey);
			// The lookup key is only needed for the get, so it goes back to keyPool at once. The
			// key made on a miss is kept by the cache and is not offered back.
			KeyedModelCache.ModelKey.keyPool.offer(lookupKey);
			UrlModel cachedModel = (UrlModel) cached;
			if (cachedModel == null) {
				cache = this.cache;
				KeyedModelCache.ModelKey key = KeyedModelCache.ModelKey.obtain(resultModel, 0, 0);
				cache.lruCache.put(key, resultModel);
			} else {
				resultModel = cachedModel;
			}
		}
		return new UrlStreamFetcher(resultModel);
	}
}
