/*
 * Helper that empties a directory by deleting its contents depth first.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class FileUtils {
  public static final Charset US_ASCII = Charset.forName("US-ASCII");

  static {
    Charset.forName("UTF-8");
  }

  /**
   * Deletes everything inside directory but keeps directory itself. Subdirectories are emptied by
   * recursion before their own delete, because File.delete fails on a non-empty folder.
   */
  public static void deleteRecursively(File directory) throws IOException {
    File[] files = directory.listFiles();
    // listFiles returns null when the path is not a directory or cannot be read.
    if (files == null) {
      throw new IOException("not a readable directory: " + directory);
    } else {
      int count = files.length;

      for(int i = 0; i < count; ++i) {
        File file = files[i];
        if (file.isDirectory()) {
          deleteRecursively(file);
        }

        // Stops at the first failure: entries deleted before it stay gone, and later ones remain.
        if (!file.delete()) {
          throw new IOException("failed to delete file: " + file);
        }
      }

    }
  }
}
