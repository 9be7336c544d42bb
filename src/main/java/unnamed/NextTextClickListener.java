package unnamed;

import android.view.View;

import in.alnovio.eyedpro.NewsActivity;

/** Reads the next segment. */
public class NextTextClickListener implements View.OnClickListener {
    public final NewsActivity activity;

    public NextTextClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.speakNextSegment();
        NewsActivity.highlightCurrentSegment(activity);
    }
}
