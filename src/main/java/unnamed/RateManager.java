package unnamed;

import android.content.Context;
import java.util.Date;

/** When to ask for a rating: days since install, launches, and the remind interval. */
public class RateManager {
    public static volatile RateManager instance;
    public final Context context;
    public final RateDialogOptions options = new RateDialogOptions();
    public int installDays = 10;
    public int launchTimes = 10;
    public int remindInterval = 1;
    public boolean debug;

    public RateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Whether at least the given number of days has passed since the date. */
    public static boolean isOverDate(long date, int days) {
        return new Date().getTime() - date >= days * 24L * 60 * 60 * 1000;
    }
}
