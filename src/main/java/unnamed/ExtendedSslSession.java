/*
 * SSLSession that adds a renegotiation call, which may throw SSLException, and a timeout setter in
 * seconds.
 */
package unnamed;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public interface ExtendedSslSession extends SSLSession {

  public abstract void renegotiate() throws SSLException;

  public abstract void setTimeoutSeconds(int seconds);

}
