/*
 * Glide Resource that wraps a non-null File, returns it unchanged from get, reports a fixed size
 * of 1 and does nothing on recycle.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.util.Objects;

public class FileFetcher implements Resource {
   public final Object data;

   public FileFetcher(File file) {
      // A null file fails immediately with a NullPointerException carrying this message.
      this.data = Objects.requireNonNull(file, "Data must not be null");
   }

   @Override
   public final Object get() {
      return this.data;
   }

   @Override
   public void recycle() {
   }

   @Override
   public final int getSize() {
      return 1;
   }
}
