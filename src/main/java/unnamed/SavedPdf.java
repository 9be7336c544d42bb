package unnamed;

/** A recently opened PDF as the older recent lists keep it (Gson JSON in the preferences). */
public class SavedPdf {
    public String name;
    public String path;
}
