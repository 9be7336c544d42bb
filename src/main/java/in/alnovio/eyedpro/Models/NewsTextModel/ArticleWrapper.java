/*
 * Envelope that Gson decodes around a single extracted Article. It carries a timing figure and
 * three flags next to the article, under the JSON keys time, pagination, js and proxy.
 */
package in.alnovio.eyedpro.Models.NewsTextModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleWrapper {

    @SerializedName("time")
    @Expose
    private Double time;
    /**
     * The flags are boxed Boolean, so each can be true, false, or null when its key is missing.
     * Using one directly in an if unboxes it and throws NullPointerException on null.
     */
    @SerializedName("pagination")
    @Expose
    private Boolean pagination;
    @SerializedName("js")
    @Expose
    private Boolean js;
    @SerializedName("proxy")
    @Expose
    private Boolean proxy;
    @SerializedName("article")
    @Expose
    private Article article;

    public Article getArticle() {
        return article;
    }

    public Boolean getJs() {
        return js;
    }

    public Boolean getPagination() {
        return pagination;
    }

    public Boolean getProxy() {
        return proxy;
    }

    public Double getTime() {
        return time;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setJs(Boolean js) {
        this.js = js;
    }

    public void setPagination(Boolean pagination) {
        this.pagination = pagination;
    }

    public void setProxy(Boolean proxy) {
        this.proxy = proxy;
    }

    public void setTime(Double time) {
        this.time = time;
    }

}
