package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * A {@link Deferred.DeferredHandler} that composes two other handlers and runs them in sequence.
 */
public final class CompositeDeferredHandler implements Deferred.DeferredHandler {

    public final Deferred.DeferredHandler first;
    public final Deferred.DeferredHandler second;

    public CompositeDeferredHandler(Deferred.DeferredHandler first, Deferred.DeferredHandler second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void handle(Provider provider) {
        // Both handlers get the same provider. The second runs only after the first returns, and
        // not at all if it throws.
        first.handle(provider);
        second.handle(provider);
    }
}
