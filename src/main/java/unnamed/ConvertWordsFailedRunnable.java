package unnamed;

import android.util.Log;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.WhereAmIActivity3;

/** Runs after the three-word lookup failed and its toast was shown: the failure is logged. */
public class ConvertWordsFailedRunnable implements Runnable {
    public final WhereAmIActivity3.ConvertWordsTask task;

    public ConvertWordsFailedRunnable(WhereAmIActivity3.ConvertWordsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.w(App.TAG, "three-word address unavailable");
    }
}
