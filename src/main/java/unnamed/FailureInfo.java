/*
 * Immutable holder for a failure and two related objects; the EventBus argument is accepted but
 * not stored.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class FailureInfo {

    public final Throwable failure;
    public final Object first;
    public final Object second;

    public FailureInfo(EventBus eventBus, Throwable failure, Object first, Object second) {
        this.failure = failure;
        this.first = first;
        this.second = second;
    }
}
