package unnamed;

import com.google.firebase.inject.Provider;

/**
 * Firebase Provider whose get always returns null, shared through one stateless INSTANCE.
 */
public final class NullProvider implements Provider {
  public static final NullProvider INSTANCE = new NullProvider();

  @Override
  public final Object get() {
    return null;
  }
}
