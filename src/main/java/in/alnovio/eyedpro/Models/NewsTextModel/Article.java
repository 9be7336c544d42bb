/*
 * Models one extracted web article as Gson decodes it, mapping snake_case JSON keys such as
 * site_name, canonical_url and pub_date onto camelCase fields through @SerializedName. Every field
 * starts null and is set only by Gson or by the setters. The getters return the stored references,
 * including the two lists, so a change made through a returned list reaches this object.
 */
package in.alnovio.eyedpro.Models.NewsTextModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Article {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("site_name")
    @Expose
    private String siteName;
    @SerializedName("canonical_url")
    @Expose
    private String canonicalUrl;
    @SerializedName("summary")
    @Expose
    private String summary;
    /**
     * Both dates remain the strings sent in the JSON, and nothing here parses or compares them.
     */
    @SerializedName("pub_date")
    @Expose
    private String pubDate;
    @SerializedName("modified_date")
    @Expose
    private String modifiedDate;
    /**
     * The text, html and encoding values are stored exactly as received. Encoding is just another
     * string and is not applied to text or html here.
     */
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The element type is Object, so Gson builds generic values for each entry: JSON objects
     * become maps, numbers become Double and strings stay String. Callers must inspect or cast
     * each entry.
     */
    @SerializedName("images")
    @Expose
    private List<Object> images = null;
    @SerializedName("favicon")
    @Expose
    private String favicon;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("html")
    @Expose
    private String html;
    @SerializedName("encoding")
    @Expose
    private String encoding;
    @SerializedName("author")
    @Expose
    private String author;
    /**
     * Like images, pages is a List<Object> that stays null when its key is absent, rather than
     * becoming an empty list.
     */
    @SerializedName("pages")
    @Expose
    private List<Object> pages = null;

    public String getAuthor() {
        return author;
    }

    public String getCanonicalUrl() {
        return canonicalUrl;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getFavicon() {
        return favicon;
    }

    public String getHtml() {
        return html;
    }

    public String getImage() {
        return image;
    }

    public List<Object> getImages() {
        return images;
    }

    public String getLanguage() {
        return language;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public List<Object> getPages() {
        return pages;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSummary() {
        return summary;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCanonicalUrl(String canonicalUrl) {
        this.canonicalUrl = canonicalUrl;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show up through getImages.
     */
    public void setImages(List<Object> images) {
        this.images = images;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setPages(List<Object> pages) {
        this.pages = pages;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
