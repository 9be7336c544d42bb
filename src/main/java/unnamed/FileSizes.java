/*
 * Computes the byte size of a file, or of a directory tree by recursion, and defines binary size
 * constants. sizeOf and directorySize call each other: a directory's entries are summed one by one
 * and subdirectories recurse. On systems whose separator is not a backslash, an entry whose
 * canonical path differs from its absolute path is not counted.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Objects;

public class FileSizes {

  public static final BigInteger ONE_KB = BigInteger.valueOf(1024L);

  public static final BigInteger ONE_MB = ONE_KB.multiply(ONE_KB);

  public static final BigInteger ONE_GB = ONE_KB.multiply(ONE_MB);

  public static final BigInteger ONE_TB = ONE_KB.multiply(ONE_GB);

  public static final BigInteger ONE_PB = ONE_KB.multiply(ONE_TB);

  public static final BigInteger ONE_ZB;

  static {
    ONE_KB.multiply(ONE_PB);
    // 1024 times 2^60 gives 2^70.
    ONE_ZB = BigInteger.valueOf(1024L).multiply(BigInteger.valueOf(1152921504606846976L));
    ONE_KB.multiply(ONE_ZB);
    Charset.forName("UTF-8");
  }

  /**
   * Throws IllegalArgumentException for a path that does not exist; a directory is summed through
   * directorySize, and any other file reports File.length.
   */
  public static long sizeOf(File file) {
    if (!file.exists()) {
      String message = file + " does not exist";
      throw new IllegalArgumentException(message);
    }

    if (file.isDirectory()) {
      return directorySize(file);
    } else {
      return file.length();
    }

  }

  public static long directorySize(File directory) {

    if (!directory.exists()) {
      String message = directory + " does not exist";
      throw new IllegalArgumentException(message);

    } else if (!directory.isDirectory()) {
      String message = directory + " is not a directory";
      throw new IllegalArgumentException(message);

    } else {
      final File[] files = directory.listFiles();
      if (files == null) {  // null if security restricted
        return 0L;
      }

      long size = 0;

      for (final File file : files) {
        try {
          Objects.requireNonNull(file, "File must not be null");
          // An entry counts only if canonicalising its canonical parent plus its name gives back
          // its absolute path, which leaves out symbolic links.
          if (File.separatorChar != '\\') {
            // Skip symbolic links.
            File canonical;
            if (file.getParent() == null) {
              canonical = file;
            } else {
              final File canonicalParent = file.getParentFile().getCanonicalFile();
              canonical = new File(canonicalParent, file.getName());
            }

            if (canonical.getCanonicalFile().equals(canonical.getAbsoluteFile())) {
              size += sizeOf(file);
              // A negative total means the long sum overflowed, so the loop stops and returns the
              // wrapped value.
              if (size < 0) {
                break;
              }
            }
          } else {
            size += sizeOf(file);
            if (size < 0) {
              break;
            }
          }
        } catch (IOException ioe) {
          // Ignore exceptions caught when asking if a File is a symlink.
        }
      }

      return size;
    }

  }
}
