package unnamed;

import android.content.Intent;
import android.view.View;

import in.alnovio.eyedpro.Models.NewsModel.Article;
import in.alnovio.eyedpro.NewsActivity;
import in.alnovio.eyedpro.NewsListActivity;

/**
 * Stops the reading and opens the headline just read in NewsActivity, with the extras it reads
 * (address, description as footer, title as header) under the same hidden keys.
 */
public class OpenArticleClickListener implements View.OnClickListener {
    public final NewsListActivity activity;

    public OpenArticleClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.articleWrapper == null || activity.articleWrapper.getArticles().isEmpty()) {
            return;
        }
        activity.isPaused = true;
        activity.tts.stop();
        int index = Math.min(Math.max(0, NewsListActivity.currentIndex - 1), activity.articleWrapper.getArticles().size() - 1);
        Article article = activity.articleWrapper.getArticles().get(index);
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra(StringDecoder.decode(-527760313121573L), article.getUrl());
        intent.putExtra(StringDecoder.decode(-527807557761829L), article.getDescription());
        intent.putExtra(StringDecoder.decode(-527871982271269L), article.getTitle());
        activity.startActivity(intent);
    }
}
