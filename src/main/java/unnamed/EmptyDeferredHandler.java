package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/** Handler that will not perform anything. */
public final class EmptyDeferredHandler implements Deferred.DeferredHandler {

  /** Instance of {@link EmptyDeferredHandler}. */
  public static final EmptyDeferredHandler INSTANCE = new EmptyDeferredHandler();

  /**
   * The provider is ignored. INSTANCE holds no state and can be shared.
   */
  @Override
  public final void handle(Provider provider) {}
}
