/*
 * Opens NewsActivity for the clicked article. The adapter supplies the context and the article
 * list, and position picks which article's URL, title and description go into the intent as
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import in.alnovio.eyedpro.Models.NewsModel.Article;
import in.alnovio.eyedpro.NewsActivity;

/** Listener for a article model. */
public class ArticleClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final int position;

    public ArticleClickListener(NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, NewsActivity.class);
        // Each extra reads the article at position from the adapter's current list, so position
        // must still be in range when the click happens. The extra keys come from StringTable.
        intent.putExtra( StringTable.get(-630246822738725L) , ((Article) this.adapter.newsModel.getArticles().get(position)).getUrl());
        intent.putExtra(StringTable.get(-630294067378981L), ((Article) this.adapter.newsModel.getArticles().get(position)).getTitle());
        intent.putExtra(StringTable.get(-630349901953829L), ((Article) this.adapter.newsModel.getArticles().get(position)).getDescription());
        adapter.context.startActivity(intent);
    }
}
