package unnamed;

/**
 * Credentials that also supply a session token.
 */
public interface SessionTokenProvider extends Credentials {
    String getSessionToken();
}
