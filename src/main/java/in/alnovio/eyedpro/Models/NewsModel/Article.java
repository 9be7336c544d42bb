package in.alnovio.eyedpro.Models.NewsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One headline of the news list: title, description and the address of the full article. */
public class Article {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("url")
    @Expose
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
