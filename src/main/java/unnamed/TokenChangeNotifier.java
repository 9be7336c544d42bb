/*
 * Runnable that hands the token string of a stored App Check result to a token change listener.
 * The token is read only when run executes, on whatever thread runs it.
 */
package unnamed;

import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.database.core.TokenProvider;

public final class TokenChangeNotifier implements Runnable {
    public final TokenProvider.TokenChangeListener listener;
    public final AppCheckTokenResult tokenResult;

    public TokenChangeNotifier(TokenProvider.TokenChangeListener tokenChangeListener, AppCheckTokenResult appCheckTokenResult) {
        this.listener = tokenChangeListener;
        this.tokenResult = appCheckTokenResult;
    }

    @Override
    public final void run() {
        this.listener.onTokenChange(this.tokenResult.getToken());
    }
}
