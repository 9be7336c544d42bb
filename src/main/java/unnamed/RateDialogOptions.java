package unnamed;

import java.lang.ref.WeakReference;

/** How the rate dialog looks and whom it tells. */
public class RateDialogOptions {
    public boolean showNeutralButton = true;
    public WeakReference<RateDialogCallback> listener;
}
