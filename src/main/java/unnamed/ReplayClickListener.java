package unnamed;

import android.app.Activity;
import android.view.View;

import in.alnovio.eyedpro.CovidStatsActivity;
import in.alnovio.eyedpro.NewsListActivity;

/** Reads again the headline just read, or the figures. */
public class ReplayClickListener implements View.OnClickListener {
    public final Activity activity;

    public ReplayClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    public ReplayClickListener(CovidStatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof NewsListActivity) {
            NewsListActivity.currentIndex = Math.max(0, NewsListActivity.currentIndex - 1);
            ((NewsListActivity) activity).speakNextArticle();
        } else {
            ((CovidStatsActivity) activity).speak();
        }
    }
}
