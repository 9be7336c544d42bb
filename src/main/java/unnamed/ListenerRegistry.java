/*
 * Holds one shared ListenerMap of ThreadStateChecker entries, created when the class loads.
 */
package unnamed;

public final class ListenerRegistry {
    public static final ListenerMap<ThreadStateChecker> listeners = new ListenerMap<>();
}
