package unnamed;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * A lazily initialized variant of {@code X509Certificate} that internally
 * only requests a full instance when really needed (e.g. when calling
 * some meta data methods). Until then, we only hold the DER encoded bytes
 * used to create the full {@code X509Certificate} lazily.
 */
public final class LazyX509Certificate2 extends X509Certificate {
	/**
	 * The array is kept without copying. Both parsing and getEncoded read it, so the caller must
	 * not change it after construction.
	 */
	public final byte[] derBytes;
	/**
	 * Null until the first call to getCertificate(). After that it holds the parsed instance,
	 * which every later call reuses.
	 */
	public X509Certificate certificate;

	/**
	 * Creates a new {@code X509Certificate} object from the specified
	 * certificate info.
	 *
	 * @param derBytes the byte array holding the certificate in
	 * the DER format.
	 */
	public LazyX509Certificate2(byte[] derBytes) {
		this.derBytes = derBytes;
	}

	/**
	 * Parses the stored bytes on first use and caches the result. A parse failure is rethrown as
	 * an unchecked IllegalStateException because methods such as getVersion() cannot declare
	 * CertificateException. When parsing fails, the field stays null, so each later call parses
	 * again and throws again.
	 */
	public final X509Certificate getCertificate() {
		if (certificate == null) {
			try {
				// The cast assumes the shared factory yields X.509 certificates for these bytes.
				X509Certificate baseCert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(derBytes));
				certificate = baseCert;
			} catch (CertificateException e) {
				throw new IllegalStateException(e);
			}
		}
		return certificate;
	}

	/**
	 * Checks that the certificate is currently valid.
	 */
	@Override
	public void checkValidity()
		throws CertificateExpiredException, CertificateNotYetValidException {
		// This method and every other delegating method below force the parse. Any of them can
		// therefore throw IllegalStateException when the bytes are not a valid certificate.
		getCertificate().checkValidity();
	}

	/**
	 * Returns the basic constraints for this certificate.
	 */
	@Override
	public int getBasicConstraints() {
		return getCertificate().getBasicConstraints();
	}

	/**
	 * Gets the critical extension OID strings for the X.509 certificate.
	 */
	@Override
	public Set<String> getCriticalExtensionOIDs() {
		return getCertificate().getCriticalExtensionOIDs();
	}

	/**
	 * Returns a copy of the DER encoded form of this certificate.
	 */
	@Override
	public byte[] getEncoded() {
		// Does not trigger parsing, so the encoded form is available even when the bytes cannot be
		// parsed. The clone keeps callers from changing the held array.
		return derBytes.clone();
	}

	/**
	 * Returns the Object Identifiers of the ExtendedKeyUsage extension.
	 */
	@Override
	public List<String> getExtendedKeyUsage()
		throws CertificateParsingException {
		return getCertificate().getExtendedKeyUsage();
	}

	/**
	 * Gets a DER encoded OCTET string for certificate extension.
	 */
	@Override
	public byte[] getExtensionValue(String oidString) {
		return getCertificate().getExtensionValue(oidString);
	}

	/**
	 * Returns the issuer alternative names.
	 */
	@Override
	public Collection<List<?>> getIssuerAlternativeNames()
		throws CertificateParsingException {
		return getCertificate().getIssuerAlternativeNames();
	}

	/**
	 * Gets the issuer's X.500 distinguished name.
	 */
	@Override
	public Principal getIssuerDN() {
		return getCertificate().getIssuerDN();
	}

	/**
	 * Returns the Issuer Unique Identity.
	 */
	@Override
	public boolean[] getIssuerUniqueID() {
		return getCertificate().getIssuerUniqueID();
	}

	/**
	 * Gets the issuer X500Principal.
	 */
	@Override
	public X500Principal getIssuerX500Principal() {
		return getCertificate().getIssuerX500Principal();
	}

	/**
	 * Gets a boolean array representing bits of the KeyUsage extension.
	 */
	@Override
	public boolean[] getKeyUsage() {
		return getCertificate().getKeyUsage();
	}

	/**
	 * Gets the non-critical extension OID strings for the X.509 certificate.
	 */
	@Override
	public Set<String> getNonCriticalExtensionOIDs() {
		return getCertificate().getNonCriticalExtensionOIDs();
	}

	/**
	 * Returns the <code>notAfter</code> date from the certificate validity
	 * period.
	 */
	@Override
	public Date getNotAfter() {
		return getCertificate().getNotAfter();
	}

	/**
	 * Returns the <code>notBefore</code> date from the certificate validity
	 * period.
	 */
	@Override
	public Date getNotBefore() {
		return getCertificate().getNotBefore();
	}

	/**
	 * Returns the public key held in this object.
	 */
	@Override
	public PublicKey getPublicKey() {
		return getCertificate().getPublicKey();
	}

	/**
	 * Gets the serial number.
	 */
	@Override
	public BigInteger getSerialNumber() {
		return getCertificate().getSerialNumber();
	}

	/**
	 * Returns the name of the signature algorithm.
	 */
	@Override
	public String getSigAlgName() {
		return getCertificate().getSigAlgName();
	}

	/**
	 * Returns the Object Identifier (OID) associated with the
	 * algorithm used to sign the certificate.
	 */
	@Override
	public String getSigAlgOID() {
		return getCertificate().getSigAlgOID();
	}

	/**
	 * Returns the signature algorithm parameters.
	 */
	@Override
	public byte[] getSigAlgParams() {
		return getCertificate().getSigAlgParams();
	}

	/**
	 * Returns the signature as a byte array.
	 */
	@Override
	public byte[] getSignature() {
		return getCertificate().getSignature();
	}

	/**
	 * Returns the subject alternative names.
	 */
	@Override
	public Collection<List<?>> getSubjectAlternativeNames()
		throws CertificateParsingException {
		return getCertificate().getSubjectAlternativeNames();
	}

	/**
	 * Gets the subject's distinguished name.
	 */
	@Override
	public Principal getSubjectDN() {
		return getCertificate().getSubjectDN();
	}

	/**
	 * Returns the Subject Unique Identity.
	 */
	@Override
	public boolean[] getSubjectUniqueID() {
		return getCertificate().getSubjectUniqueID();
	}

	/**
	 * Gets the subject X500Principal.
	 */
	@Override
	public X500Principal getSubjectX500Principal() {
		return getCertificate().getSubjectX500Principal();
	}

	/**
	 * Gets the DER encoded certificate informations, the
	 * TBSCertificate (<I>To Be Signed Certificate</I>) part.
	 */
	@Override
	public byte[] getTBSCertificate() throws CertificateEncodingException {
		return getCertificate().getTBSCertificate();
	}

	/**
	 * Gets the version number from the
	 * certificate.
	 */
	@Override
	public int getVersion() {
		return getCertificate().getVersion();
	}

	/**
	 * Checks whether the certificate contains an unsupported critical
	 * extension.
	 */
	@Override
	public boolean hasUnsupportedCriticalExtension() {
		return getCertificate().hasUnsupportedCriticalExtension();
	}

	/**
	 * Returns a string representation of this certificate.
	 */
	@Override
	public String toString() {
		// Also forces the parse, so printing or logging an instance built from malformed bytes
		// throws instead of returning text.
		return getCertificate().toString();
	}

	/**
	 * Verifies that this certificate was signed with the given public key,
	 * using the given provider.
	 */
	@Override
	public void verify(PublicKey key, Provider sigProvider)
		throws CertificateException, NoSuchAlgorithmException,
		InvalidKeyException, SignatureException {
		// The verify overloads only differ in how the signature provider is chosen.
		getCertificate().verify(key, sigProvider);
	}

	/**
	 * Checks that the certificate is valid on the given date.
	 */
	@Override
	public void checkValidity(Date d)
		throws CertificateExpiredException, CertificateNotYetValidException {
		// Checks against the supplied date instead of the current time.
		getCertificate().checkValidity(d);
	}

	/**
	 * Verifies that this certificate was signed with the given public key.
	 */
	@Override
	public void verify(PublicKey key) throws CertificateException,
		NoSuchAlgorithmException, InvalidKeyException,
		NoSuchProviderException, SignatureException {
		getCertificate().verify(key);
	}

	/**
	 * Verifies that this certificate was signed with the given public key.
	 * Uses the specified signature provider.
	 */
	@Override
	public void verify(PublicKey key, String sigProvider)
		throws CertificateException, NoSuchAlgorithmException,
		InvalidKeyException, NoSuchProviderException, SignatureException {
		getCertificate().verify(key, sigProvider);
	}
}
