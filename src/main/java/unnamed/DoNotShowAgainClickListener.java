package unnamed;

import android.view.View;
import in.alnovio.eyedpro.MainActivity;
import in.alnovio.eyedpro.R;

/** Hides the maps notice block for good: the flag that MainActivity reads at start is set. */
public class DoNotShowAgainClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DoNotShowAgainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getSharedPreferences(StringDecoder.decode(-143038617582373L), 0).edit()
                .putBoolean(StringDecoder.decode(-143098747124517L), true).apply();
        activity.findViewById(R.id.hereMapsShiftLayout).setVisibility(View.GONE);
    }
}
