package unnamed;

import android.content.Intent;
import android.view.View;

import in.alnovio.eyedpro.CovidStatsActivity;
import in.alnovio.eyedpro.NewsListActivity;

/** Stops the reading and opens the COVID figures. */
public class OpenCovidClickListener implements View.OnClickListener {
    public final NewsListActivity activity;

    public OpenCovidClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isPaused = true;
        activity.tts.stop();
        activity.startActivity(new Intent(activity, CovidStatsActivity.class));
    }
}
