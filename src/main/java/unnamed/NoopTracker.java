/*
 * TypeHandler whose constructor accepts a TrackerContext, ignores it, and keeps no state.
 */
package unnamed;

public final class NoopTracker implements TypeHandler {
    public NoopTracker(TrackerContext source) {

    }
}
