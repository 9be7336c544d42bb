package unnamed;

import java.security.PrivilegedExceptionAction;

import javax.net.ssl.SSLParameters;

/**
 * Action that looks up the setApplicationProtocols method of {@link SSLParameters} reflectively.
 */
public class ApplicationProtocolsAction implements PrivilegedExceptionAction {

  @Override
  public Object run() throws Exception {
    // Throws NoSuchMethodException where SSLParameters has no setApplicationProtocols(String[]),
    // and the exception propagates out of run.
    return SSLParameters.class.getMethod("setApplicationProtocols", String[].class);
  }
}
