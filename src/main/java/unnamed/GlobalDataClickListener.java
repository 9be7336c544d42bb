package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import in.alnovio.eyedpro.CovidStatsActivity;
import in.alnovio.eyedpro.R;

/** Fetches and then reads the global figures (the query used when the country is unknown). */
public class GlobalDataClickListener implements View.OnClickListener {
    public final CovidStatsActivity activity;

    public GlobalDataClickListener(CovidStatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tts.stop();
        activity.speechText = null;
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.message_wait), true);
        activity.progressDialog.setOnDismissListener(activity.onDismissListener);
        activity.fetchStats(StringDecoder.decode(-757210350975781L));
    }
}
