/*
 * Glide model loader for Integer models yielding InputStreams. It is built on a Uri-to-InputStream
 * loader, which BaseLoader receives along with the context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class IntegerStreamLoader extends BaseLoader<InputStream> implements ModelLoader {
   public IntegerStreamLoader(Context context, ModelLoader<Uri, InputStream> uriLoader) {
      super(context, uriLoader);
   }

   /**
    * build asks the registry for a fresh Uri-to-InputStream loader on each call. teardown has
    * nothing to release.
    */
   public static class Factory implements ModelLoaderFactory<Integer, InputStream> {
      @Override
      public ModelLoader<Integer, InputStream> build(Context context, Registry registry) {
         return new IntegerStreamLoader(context, registry.build(Uri.class, InputStream.class));
      }

      @Override
      public void teardown() {
      }
   }
}
