/*
 * Glide model loader that turns a Uri into a DataFetcher. File, content and android.resource URIs
 * go to the subclass hooks: file URIs under android_asset go to loadFromAsset with the asset path,
 * and the rest go to loadFromUri. http and https go to the wrapped GlideUrl loader. Every other
 * case yields null, so a subclass supplies only the two local fetchers for its data type T.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.ModelLoader;

public abstract class BaseUriLoader<T> implements ModelLoader {
  public final Context context;
  public final ModelLoader<GlideUrl, T> modelLoader;

  public abstract DataFetcher<T> loadFromAsset(Context context, String asset);

  public abstract DataFetcher<T> loadFromUri(Context context, Uri uri);

  public BaseUriLoader(Context context, ModelLoader<GlideUrl, T> modelLoader) {
    this.context = context;
    this.modelLoader = modelLoader;
  }

  @Override
  public DataFetcher getResourceFetcher(Object model, int width, int height) {
    // The model must be a Uri, or this throws ClassCastException; a Uri without a scheme matches
    // no branch and ends in null.
    Uri uri = (Uri) model;
    String scheme = uri.getScheme();

    final DataFetcher fetcher;

    if (isLocalUri(scheme)) {
      if (isAssetUri(uri)) {
        // Strip the "file:///android_asset/" prefix
        String path = uri.toString().substring(22);
        fetcher = loadFromAsset(context, path);
      } else {
        fetcher = loadFromUri(context, uri);
      }
    } else if (modelLoader != null && ("http".equals(scheme) || "https".equals(scheme))) {
      // The URL goes to the wrapped loader with default headers, and width and height pass through
      // unchanged.
      fetcher = modelLoader.getResourceFetcher(new GlideUrl(uri.toString(), Headers.DEFAULT), width, height);
    } else {
      // Reached for unknown schemes, a missing scheme, or http(s) when no wrapped loader was
      // given, so callers must handle a null fetcher.
      fetcher = null;
    }

    return fetcher;
  }

  private static boolean isLocalUri(String scheme) {
    return ContentResolver.SCHEME_FILE.equals(scheme)
        || ContentResolver.SCHEME_CONTENT.equals(scheme)
        || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
  }

  /**
   * The isEmpty check guards get(0) for file URIs with no path; only a first segment of exactly
   * android_asset counts.
   */
  private static boolean isAssetUri(Uri uri) {
    return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
            && !uri.getPathSegments().isEmpty()
            && "android_asset".equals(uri.getPathSegments().get(0));
  }
}
