package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Base64 signature over a string with a Base64 public key. Every failure returns false,
 * except a malformed key spec, which throws.
 */
public class SignatureVerifier {
    static {
        StringDecoder.decode(-637810260146981L);
        StringDecoder.decode(-637883274591013L);
        StringDecoder.decode(-637900454460197L);
    }

    /**
     * Verifies that the data was signed with the given signature.
     * @param base64PublicKey the base64-encoded public key to use for verifying.
     * @param signedData the signed string
     * @param signature the base64-encoded signature for the data
     * @return true if the data and signature match
     */
    public static boolean verifySignature(String base64PublicKey, String signedData, String signature) {
        // A null or empty argument returns false before any key parsing.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) ||
                TextUtils.isEmpty(signature)) {
            StringDecoder.decode(-636371446102821L);
            StringDecoder.decode(-636444460546853L);
            return false;
        }
        // Throws IllegalArgumentException instead of returning false when the key bytes are not a
        // valid X.509 key spec.
        PublicKey key = generatePublicKey(base64PublicKey);
        return verify(key, signedData, signature);
    }

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     * 
     * @param encodedPublicKey Base64-encoded public key
     * @throws IllegalArgumentException if encodedPublicKey is invalid
     */
    private static PublicKey generatePublicKey(String encodedPublicKey) {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(-636633439107877L));
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // A missing key algorithm is a platform problem rather than bad input, so it is
            // rethrown unchecked.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            StringDecoder.decode(-636650618977061L);
            StringDecoder.decode(-636723633421093L);
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Verifies that the signature matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     * 
     * @param publicKey public key to verify with
     * @param signedData signed data
     * @param signature base64-encoded signature
     * @return true if the data and signature match
     */
    private static boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // Base64 that cannot be decoded is treated as a non-matching signature, not as an
            // error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            StringDecoder.decode(-636839597538085L);
            StringDecoder.decode(-636912611982117L);
            return false;
        }
        Signature sig;
        try {
            sig = Signature.getInstance(StringDecoder.decode(-637015691197221L));
            sig.initVerify(publicKey);
            // getBytes() uses the platform default charset, so the signer must have encoded
            // signedData the same way.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                StringDecoder.decode(-637067230804773L);
                StringDecoder.decode(-637140245248805L);
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            StringDecoder.decode(-637273389234981L);
            StringDecoder.decode(-637346403679013L);
        } catch (InvalidKeyException e) {
            StringDecoder.decode(-637458072828709L);
            StringDecoder.decode(-637531087272741L);
        } catch (SignatureException e) {
            StringDecoder.decode(-637647051389733L);
            StringDecoder.decode(-637720065833765L);
        }
        // Reached only from the three catch blocks, so any crypto failure counts as a mismatch.
        return false;
    }
}
