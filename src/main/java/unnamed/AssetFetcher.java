/*
 * Loads a value of type T from an Android AssetManager for Glide. loadData opens it through the
 * subclass hook openResource and keeps it in resource, and cleanup later hands that same object to
 * close. The asset path doubles as the fetcher's id, so two fetchers for one path share an id.
 * cleanup only acts after loadData has stored a resource.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

/**
 * A base DataFetcher for retrieving a resource from an AssetManager.
 * @param <T> The type of resource that will be loaded from AssetManager.
 */
public abstract class AssetFetcher<T> implements DataFetcher<T> {

  public final String assetPath;
  public final AssetManager assetManager;
  public T resource;

  public AssetFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  public T loadData(Priority priority) throws Exception {
    // Stores the opened value before returning it so that cleanup can close it. If openResource
    // throws, nothing is stored.
    return this.resource = openResource(this.assetManager, this.assetPath);
  }

  @Override
  public void cleanup() {
    // Skips closing when no resource was stored, for example when loadData never ran.
    if (this.resource == null) {
      return;
    }
    try {
      close(this.resource);
    } catch (IOException e) {
      Log.isLoggable("AssetUriFetcher", Log.VERBOSE);
    }
  }

  @Override
  public String getId() {
    return this.assetPath;
  }

  @Override
  public void cancel() {

  }

  public abstract void close(T resource) throws IOException;

  public abstract T openResource(AssetManager assetManager, String assetPath) throws IOException;
}
