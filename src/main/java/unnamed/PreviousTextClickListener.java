package unnamed;

import android.view.View;

import in.alnovio.eyedpro.NewsActivity;

/** Reads the segment before the one just read. */
public class PreviousTextClickListener implements View.OnClickListener {
    public final NewsActivity activity;

    public PreviousTextClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.segmentIndex = Math.max(0, activity.segmentIndex - 2);
        activity.speakNextSegment();
        NewsActivity.highlightCurrentSegment(activity);
    }
}
