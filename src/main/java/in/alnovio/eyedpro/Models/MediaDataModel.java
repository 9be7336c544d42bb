package in.alnovio.eyedpro.Models;

/** One saved photo in the selfie gallery: its numbered title, size text, date text, file path and kind. */
public class MediaDataModel {
    public String title;
    public String size;
    public String date;
    public String path;
    public String type;

    public MediaDataModel(String title, String size, String date, String path, String type) {
        this.title = title;
        this.size = size;
        this.date = date;
        this.path = path;
        this.type = type;
    }
}
