/*
 * Privileged action that looks up SSLEngine's public no-argument getApplicationProtocol method
 * reflectively; NoSuchMethodException propagates when the runtime lacks that method.
 */
package unnamed;

import java.security.PrivilegedExceptionAction;

import javax.net.ssl.SSLEngine;

public class GetAlpnMethodAction implements PrivilegedExceptionAction<Object> {

  @Override
  public Object run() throws Exception {
    return SSLEngine.class.getMethod("getApplicationProtocol");
  }
}
