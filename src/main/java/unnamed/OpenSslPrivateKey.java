/*
 * Holds a native key reference in a NativeHandle and converts Java PrivateKey objects into that
 * form. fromKeys tries, in order: the key a WrappedPrivateKey already holds, a parse of the PKCS#8
 * encoding, and finally a native wrapper around the Java key. For that wrapper it takes the RSA
 * modulus or EC parameters from publicKey when privateKey does not expose them. toPublicKey
 * chooses the public key class from the native key type. equals compares handles first and then
 * the native key contents.
 */
package unnamed;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECKey;
import java.security.interfaces.RSAKey;
import java.security.spec.ECParameterSpec;

import org.conscrypt.NativeCrypto;
import org.conscrypt.OpenSSLRSAPublicKey;

/**
 * OpenSSL EVP_PKEY.
 */
public final class OpenSslPrivateKey {
    /**
     * Native key type codes that toPublicKey matches against EVP_PKEY_type; any other type is
     * rejected there.
     */
    private static final int EVP_PKEY_RSA = 6;
    private static final int EVP_PKEY_EC = 408;

    /**
     * The native key reference; equals and hashCode both start from it.
     */
    public final NativeRefs.NativeHandle handle;

    public OpenSslPrivateKey(long pointer) {
        this.handle = new NativeRefs.NativeHandle(pointer);
    }

    public OpenSslPrivateKey(long pointer, boolean wrapped) {
        this.handle = new NativeRefs.NativeHandle(pointer);
    }

    /**
     * Gets a native key for {@code privateKey}, taking the RSA modulus or EC parameters
     * from {@code publicKey} where the private key does not expose them.
     */
    public static OpenSslPrivateKey fromKeys(PrivateKey privateKey, PublicKey publicKey)
            throws InvalidKeyException {
        // Every throwable from the steps below is caught and rethrown unchanged by sneakyThrow, so
        // callers see the original exception, not a wrapper.
        try {
            if (privateKey instanceof WrappedPrivateKey) {
                WrappedPrivateKey wrapper = (WrappedPrivateKey) privateKey;
                OpenSslPrivateKey Key = wrapper.getOpenSslKey();
                // A wrapper that holds no native key falls through to the PKCS#8 and wrapper
                // steps.
                if (Key != null) {
                    return Key;
                }
            } else if ("RSA".equals(privateKey.getAlgorithm())) {
                int level = KeyTypes.level;
            }

            // Then try PKCS#8
            if ("PKCS#8".equals(privateKey.getFormat())) {
                byte[] encoded = privateKey.getEncoded();
                // getEncoded can return null for keys that have no encoding, in which case the
                // parse is skipped.
                if (encoded != null) {
                    OpenSslPrivateKey Key =
                            new OpenSslPrivateKey(NativeCrypto.EVP_parse_private_key(encoded));
                    if (Key != null) {
                        return Key;
                    }
                }
            }

            // Last, try to make a wrapped key
            String algorithm = privateKey.getAlgorithm();
            if ("RSA".equals(algorithm)) {
                BigInteger modulus = null;
                // The private key's own modulus is preferred, and the public key is consulted only
                // when the private key is not an RSAKey.
                if (privateKey instanceof RSAKey) {
                    modulus = ((RSAKey) privateKey).getModulus();
                } else if (publicKey instanceof RSAKey) {
                    modulus = ((RSAKey) publicKey).getModulus();
                }
                if (modulus == null) {
                    throw new InvalidKeyException(
                            "RSA modulus not available. Private: " + privateKey + ", public" + ": "
                                    + publicKey);
                }

                // toByteArray gives the modulus as big-endian two's-complement bytes for the
                // native wrapper.
                return new OpenSslPrivateKey(
                        NativeCrypto.getRSAPrivateKeyWrapper(privateKey, modulus.toByteArray()), true);
            } else if ("EC".equals(algorithm)) {
                ECParameterSpec params = null;
                if (privateKey instanceof ECKey) {
                    params = ((ECKey) privateKey).getParams();
                } else if (publicKey instanceof ECKey) {
                    params = ((ECKey) publicKey).getParams();
                }
                if (params == null) {
                    throw new InvalidKeyException(
                            "EC parameters not available. Private: " + privateKey + ", public" + ": "
                                    + publicKey);
                }

                EcGroupParams groupParams;
                try {
                    groupParams = EcGroupParams.fromParameterSpec(params);
                } catch (InvalidAlgorithmParameterException e) {
                    // The cause is not attached, so only the parameter text explains the failure.
                    throw new InvalidKeyException("Invalid EC parameters: " + params);
                }

                return new OpenSslPrivateKey(
                        NativeCrypto.getECPrivateKeyWrapper(privateKey, groupParams.group), true);
            } else {
                throw new InvalidKeyException(CommonUtils.concat("Unsupported key algorithm: ", algorithm));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public PublicKey toPublicKey() throws NoSuchAlgorithmException {
        // The switch reads the key type from the native key, not from the Java class that created
        // it.
        switch (NativeCrypto.EVP_PKEY_type(handle)) {
            case EVP_PKEY_RSA:
                return new OpenSSLRSAPublicKey(this);
            case EVP_PKEY_EC:
                return new OpenSslEcPublicKey(this);
            default:
                throw new NoSuchAlgorithmException("unknown PKEY type");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OpenSslPrivateKey)) {
            return false;
        }
        OpenSslPrivateKey other = (OpenSslPrivateKey) o;

        // Equal handles settle it quickly. Otherwise EVP_PKEY_cmp returns 1 only when the two
        // native keys match.
        if (this.handle.equals(other.handle)) {
            return true;
        }

        return NativeCrypto.EVP_PKEY_cmp(this.handle, other.handle) == 1;
    }

    @Override
    public int hashCode() {
        return this.handle.hashCode();
    }

    // Rethrows any throwable unchanged, including checked ones from the native calls.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so even checked throwables pass
        // through unchanged. The return type lets callers write throw sneakyThrow(t) so the
        // compiler sees that the path ends.
        throw (T) thrown;
    }
}
