/*
 * Mutable settings holder with public fields; the flags start false and the rest start null or
 * zero.
 */
package unnamed;

import java.util.List;

public class ScanOptions {
    public boolean enabled = false;
    public boolean hidden = false;
    public String label;
    public List<String> items;
    public int maxWidth;
    public int maxHeight;
    public int maxLines;
    public int quality;
}
