package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/** Makes a toast's view announce the given message to the screen reader. */
public class AccessibilityDelegate extends View.AccessibilityDelegate {
    public final Context context;
    public final String message;

    public AccessibilityDelegate(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        event.setContentDescription(message);
    }
}
