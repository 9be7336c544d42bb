package unnamed;

import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.internal.InternalTokenResult;

/**
 * Passes the token of a token result to a token change listener.
 */
public final class TokenChangeNotifier2 implements Runnable {

  public final TokenProvider.TokenChangeListener listener;
  public final InternalTokenResult result;

  public TokenChangeNotifier2(TokenProvider.TokenChangeListener listener, InternalTokenResult result) {
    this.listener = listener;
    this.result = result;
  }

  @Override
  public final void run() {
    // The token is read when run() executes, not when this notifier is created.
    listener.onTokenChange(result.getToken());
  }
}
