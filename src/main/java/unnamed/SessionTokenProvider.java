/*
 * AWS credentials that also supply a session token.
 */
package unnamed;

import com.amazonaws.auth.AWSCredentials;

public interface SessionTokenProvider extends AWSCredentials {
    String getSessionToken();
}
