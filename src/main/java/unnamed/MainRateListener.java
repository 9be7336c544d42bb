package unnamed;

import in.alnovio.eyedpro.MainActivity;

/** Records which rate-dialog button the user pressed. */
public class MainRateListener implements RateDialogCallback {
    public final MainActivity activity;

    public MainRateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClicked(int which) {
        Analytics.logEvent(which, null);
    }
}
