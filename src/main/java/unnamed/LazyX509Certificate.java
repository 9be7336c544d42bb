/*
 * Keeps encoded certificate bytes and parses them into a javax.security.cert.X509Certificate only
 * when first needed. Every overridden accessor except getEncoded goes through getCertificate,
 * which parses once and caches the result. A parse failure surfaces as IllegalStateException from
 * whichever call first needs the parsed form.
 */
package unnamed;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.util.Date;

import javax.security.cert.CertificateException;
import javax.security.cert.CertificateExpiredException;
import javax.security.cert.CertificateNotYetValidException;
import javax.security.cert.X509Certificate;

/** X.509 certificate lazily converted from a byte[]. */
public final class LazyX509Certificate extends X509Certificate {
  /**
   * Stays null until a parse succeeds, so after a failed parse the next accessor call tries again.
   */
  public X509Certificate cachedCertificate;
  /**
   * Holds the caller's array as passed, so changes the caller makes before the first parse affect
   * what gets parsed.
   */
  public final byte[] encoded;

  public LazyX509Certificate(byte[] encoded) {
    this.encoded = encoded;
  }

  public final X509Certificate getCertificate() {
    if (cachedCertificate == null) {
      try {
        cachedCertificate = X509Certificate.getInstance(encoded);
      } catch (javax.security.cert.CertificateException ce) {
        // The checked CertificateException is wrapped because accessors such as getIssuerDN
        // declare no checked exceptions.
        throw new IllegalStateException(ce);
      }
    }
    return cachedCertificate;
  }

  @Override
  public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
    getCertificate().checkValidity();
  }

  @Override
  public byte[] getEncoded() {
    // Returns a copy, so callers cannot alter the bytes that a later parse reads.
    return encoded.clone();
  }

  @Override
  public Principal getIssuerDN() {
    return getCertificate().getIssuerDN();
  }

  @Override
  public java.util.Date getNotAfter() {
    return getCertificate().getNotAfter();
  }

  @Override
  public java.util.Date getNotBefore() {
    return getCertificate().getNotBefore();
  }

  @Override
  public PublicKey getPublicKey() {
    return getCertificate().getPublicKey();
  }

  @Override
  public BigInteger getSerialNumber() {
    return getCertificate().getSerialNumber();
  }

  @Override
  public String getSigAlgName() {
    return getCertificate().getSigAlgName();
  }

  @Override
  public String getSigAlgOID() {
    return getCertificate().getSigAlgOID();
  }

  @Override
  public byte[] getSigAlgParams() {
    return getCertificate().getSigAlgParams();
  }

  @Override
  public Principal getSubjectDN() {
    return getCertificate().getSubjectDN();
  }

  @Override
  public int getVersion() {
    return getCertificate().getVersion();
  }

  @Override
  public String toString() {
    // toString also forces parsing, so printing an instance built from unparseable bytes throws
    // IllegalStateException.
    return getCertificate().toString();
  }

  @Override
  public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
      InvalidKeyException, NoSuchProviderException, SignatureException {
    getCertificate().verify(key);
  }

  @Override
  public void checkValidity(Date date)
      throws CertificateExpiredException, CertificateNotYetValidException {
    getCertificate().checkValidity(date);
  }

  @Override
  public void verify(PublicKey key, String sigProvider) throws CertificateException,
      NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
    getCertificate().verify(key, sigProvider);
  }
}
