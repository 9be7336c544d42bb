/*
 * Orders Crashlytics custom attributes by key in natural String order; the comparator keeps no
 * state, so a single shared instance serves all callers.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.Comparator;

public final class CustomAttributeKeyComparator implements Comparator {
    public static final CustomAttributeKeyComparator INSTANCE = new CustomAttributeKeyComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Arguments that are not CustomAttribute values throw ClassCastException.
        return ((CrashlyticsReport.CustomAttribute) obj).getKey().compareTo(((CrashlyticsReport.CustomAttribute) obj2).getKey());
    }
}
