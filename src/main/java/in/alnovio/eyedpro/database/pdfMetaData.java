package in.alnovio.eyedpro.database;

import java.io.Serializable;

/** A PDF the user opened: its name, path, the date it was added, its page count and a kind tag. */
public class pdfMetaData implements Serializable {
    public String name;
    public String path;
    public String date;
    public String pages;
    public String kind;

    public pdfMetaData() {
    }

    public pdfMetaData(String name, String path, String date, String pages, String kind) {
        this.name = name;
        this.path = path;
        this.date = date;
        this.pages = pages;
        this.kind = kind;
    }
}
