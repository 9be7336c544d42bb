package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import in.alnovio.eyedpro.CovidStatsActivity;
import in.alnovio.eyedpro.R;

/** Fetches and then reads the figures of the country typed in the search box. */
public class SearchNewsListener implements View.OnClickListener {
    public final CovidStatsActivity activity;
    public final EditText editText;

    public SearchNewsListener(CovidStatsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String query = editText.getText().toString().trim();
        if (query.isEmpty()) {
            return;
        }
        DialogUtils.hideKeyboard(activity);
        activity.tts.stop();
        activity.speechText = null;
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.message_wait), true);
        activity.progressDialog.setOnDismissListener(activity.onDismissListener);
        activity.fetchStats(query);
    }
}
