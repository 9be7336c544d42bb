package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A {@link FilenameFilter} which filters by filenames beginning with a prefix.
 */
public final class PrefixFilenameFilter implements FilenameFilter {
    public final String prefixString;

    public PrefixFilenameFilter(String prefixString) {
        this.prefixString = prefixString;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        // Case-sensitive prefix match; the directory argument is not used.
        return filename.startsWith(prefixString);
    }
}
