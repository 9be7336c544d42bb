package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Local stand-in server (mockwebserver) for the three web services of the news screens, answering
 * in the shapes that Models/ reads, from the files the run hands it (read at each request):
 * - the headlines ("." on the news base address; lang, token, country): the articles of the
 *   articles file (eyedpro.news.articles, a JSON array of {title, description, text, url, lang,
 *   country}) whose lang and country match the query's, as {articleCount, articles, timestamp};
 * - the article extract ("/v1.1/extract", url): that article's text as {time, pagination, js,
 *   proxy, article {title, url, text, language, summary}};
 * - the COVID totals ("/v1/total", country): the figures file's entry (eyedpro.news.figures, a
 *   JSON object country name -> {confirmed, deaths, recovered, lastChecked, lastReported}) as
 *   {error, statusCode, message, data}.
 */
public class NewsServer extends Dispatcher {
    /** The hidden base addresses of the three services (NewsListActivity, NewsActivity, CovidStatsActivity). */
    public static final long NEWS_BASE = -610618822196005L, ARTICLE_BASE = -610764851084069L, COVID_BASE = -610897995070245L;

    private final String articlesFile;
    private final String figuresFile;

    public NewsServer(String articlesFile, String figuresFile) {
        this.articlesFile = articlesFile;
        this.figuresFile = figuresFile;
    }

    /** Starts a server on the files named by eyedpro.news.articles / eyedpro.news.figures and points the three addresses at it. */
    public static MockWebServer start() throws IOException {
        return start(System.getProperty("eyedpro.news.articles"), System.getProperty("eyedpro.news.figures"));
    }

    public static MockWebServer start(String articlesFile, String figuresFile) throws IOException {
        final MockWebServer server = new MockWebServer();
        server.setDispatcher(new NewsServer(articlesFile, figuresFile));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        LocalAddresses.point("http://127.0.0.1:" + server.getPort() + "/", NEWS_BASE, ARTICLE_BASE, COVID_BASE);
        return server;
    }

    private static JsonElement read(String file) throws IOException {
        if (file == null) {
            throw new IOException("no data file given");
        }
        try (Reader in = new FileReader(file)) {
            return new JsonParser().parse(in);
        }
    }

    private static boolean matches(JsonObject article, String field, String wanted) {
        return wanted == null || !article.has(field) || article.get(field).getAsString().equalsIgnoreCase(wanted);
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse error(int code, String message) {
        final JsonObject body = new JsonObject();
        body.addProperty("error", true);
        body.addProperty("statusCode", code);
        body.addProperty("message", message);
        return json(code, body);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        final HttpUrl url = request.getRequestUrl();
        try {
            if (url.encodedPath().endsWith("/v1.1/extract")) {
                for (JsonElement element : read(articlesFile).getAsJsonArray()) {
                    final JsonObject article = element.getAsJsonObject();
                    if (article.get("url").getAsString().equals(url.queryParameter("url"))) {
                        final JsonObject extract = new JsonObject();
                        extract.addProperty("title", article.get("title").getAsString());
                        extract.addProperty("url", article.get("url").getAsString());
                        extract.addProperty("text", article.get("text").getAsString());
                        extract.addProperty("language", article.has("lang") ? article.get("lang").getAsString() : "en");
                        extract.addProperty("summary", article.has("description") ? article.get("description").getAsString() : "");
                        final JsonObject body = new JsonObject();
                        body.addProperty("time", 0.01);
                        body.addProperty("pagination", false);
                        body.addProperty("js", false);
                        body.addProperty("proxy", false);
                        body.add("article", extract);
                        return json(200, body);
                    }
                }
                return error(404, "article not found");
            }
            if (url.encodedPath().endsWith("/v1/total")) {
                final String country = url.queryParameter("country");
                for (Map.Entry<String, JsonElement> e : read(figuresFile).getAsJsonObject().entrySet()) {
                    if (e.getKey().equalsIgnoreCase(country)) {
                        final JsonObject data = e.getValue().getAsJsonObject().deepCopy();
                        data.addProperty("location", e.getKey());
                        final JsonObject body = new JsonObject();
                        body.addProperty("error", false);
                        body.addProperty("statusCode", 200);
                        body.addProperty("message", "OK");
                        body.add("data", data);
                        return json(200, body);
                    }
                }
                return error(404, "Country not found");
            }
            final String lang = url.queryParameter("lang");
            final String country = url.queryParameter("country");
            final JsonArray articles = new JsonArray();
            for (JsonElement element : read(articlesFile).getAsJsonArray()) {
                final JsonObject article = element.getAsJsonObject();
                if (matches(article, "lang", lang) && matches(article, "country", country)) {
                    final JsonObject headline = new JsonObject();
                    headline.addProperty("title", article.get("title").getAsString());
                    headline.addProperty("description", article.has("description") ? article.get("description").getAsString() : "");
                    headline.addProperty("url", article.get("url").getAsString());
                    articles.add(headline);
                }
            }
            final JsonObject body = new JsonObject();
            body.addProperty("articleCount", articles.size());
            body.add("articles", articles);
            body.addProperty("timestamp", System.currentTimeMillis() / 1000);
            return json(200, body);
        } catch (IOException | RuntimeException e) {
            return error(500, String.valueOf(e.getMessage()));
        }
    }
}
