package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.alnovio.eyedpro.NewsListActivity;
import in.alnovio.eyedpro.R;

/** Reads the headline before the one just read. */
public class PrevClickListener implements View.OnClickListener {
    public final NewsListActivity activity;

    public PrevClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsListActivity.currentIndex = Math.max(0, NewsListActivity.currentIndex - 2);
        activity.speakNextArticle();
        activity.newsAdapter.notifyDataSetChanged();
        ((RecyclerView) activity.findViewById(R.id.newsRecycler)).scrollToPosition(NewsListActivity.currentIndex - 1);
    }
}
