package unnamed;

/** A row of the older recent-PDF lists. */
public class RecentPdf {
    public String name;
    public String path;
}
