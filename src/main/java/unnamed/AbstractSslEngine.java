/*
 * Abstract SSL engine that adds hooks subclasses must supply: buffer size, unwrapping from several
 * ciphertext buffers into several plaintext buffers, application protocols, parameters and a
 * callback.
 */
package unnamed;

import java.nio.ByteBuffer;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public abstract class AbstractSslEngine extends SSLEngine {

  /**
   * Final, so subclasses supply the in-progress session only through handshakeSession.
   */
  @Override
  public final SSLSession getHandshakeSession() {
    return handshakeSession();
  }

  public abstract int getBufferSize();

  public abstract SSLEngineResult unwrapBuffers(ByteBuffer[] ciphertextBufs,
                                         ByteBuffer[] plaintextBufs) throws SSLException;

  public abstract SSLSession handshakeSession();

  public abstract void setApplicationProtocols(String[] protocols);

  public abstract void setParameters(EngineParameters parameters);

  public abstract void setCallback(EngineCallback callback);

  @Override
  public abstract String getApplicationProtocol();
}
