package unnamed;

import in.alnovio.eyedpro.MainActivity;

/** Optional update dialog: opens the app's store page. */
public class OptionalUpdatePlayStoreClickListener extends UpdatePlayStoreClickListener {
    public OptionalUpdatePlayStoreClickListener(MainActivity activity) {
        super(activity);
    }
}
