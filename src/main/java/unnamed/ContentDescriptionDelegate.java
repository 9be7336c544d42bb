/*
 * Accessibility delegate that puts one fixed description on every accessibility event its view
 * fills in.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class ContentDescriptionDelegate extends View.AccessibilityDelegate {
    public final String description;

    public ContentDescriptionDelegate(Activity activity, String string) {
        this.description = string;
    }

    @Override
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // The default handler runs first, so the description set next replaces any it wrote.
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setContentDescription(this.description);
    }
}
