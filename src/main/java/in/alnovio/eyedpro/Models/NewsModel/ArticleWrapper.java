/*
 * Wraps one page of news results decoded by Gson: a count, a list of articles and a timestamp,
 * each bound to its JSON key.
 */
package in.alnovio.eyedpro.Models.NewsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleWrapper {

    @SerializedName("articleCount")
    @Expose
    private Long articleCount;
    @SerializedName("articles")
    @Expose
    private List<Article> articles = null;
    @SerializedName("timestamp")
    @Expose
    private Long timestamp;

    public Long getArticleCount() {
        return articleCount;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setArticleCount(Long articleCount) {
        this.articleCount = articleCount;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

}
