/*
 * Exposes a natively held EC key through the standard ECPublicKey interface by querying
 * NativeCrypto each time a value is needed. The constructor fetches the key's group once.
 * getPublicPoint and getParams use that group to turn native points and curve data into
 * java.security.spec objects, while encoding, hashing and printing go straight to the key handle.
 * Only the group is kept, so each getW or getParams call reaches native code again.
 */
package unnamed;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.Arrays;

import org.conscrypt.NativeCrypto;

/**
 * An EC public key backed by a native key reference.
 */
public final class OpenSslEcPublicKey implements ECPublicKey, WrappedPrivateKey {
    /**
     * Curve group taken from the key at construction; its ctx is passed to every group and point
     * query.
     */
    public transient EcGroupParams group;
    public transient OpenSslPrivateKey key;

    public OpenSslEcPublicKey(OpenSslPrivateKey key) {
        this.group = new EcGroupParams(new NativeRefs.EcGroupNative(NativeCrypto.EC_KEY_get1_group(
                key.handle)));
        this.key = key;
    }

    @Override
    public OpenSslPrivateKey getKey() {
        return key;
    }

    public final ECPoint getPublicPoint() {
        NativeRefs.EcPointNative ecPoint = new NativeRefs.EcPointNative(NativeCrypto.EC_KEY_get_public_key(
                key.handle));
        byte[][] affine = NativeCrypto.EC_POINT_get_affine_coordinates(group.ctx, ecPoint);
        // Affine coordinates arrive as byte arrays, x at index 0 and y at index 1, and are read as
        // big-endian two's-complement BigIntegers.
        BigInteger x = new BigInteger(affine[0]);
        BigInteger y = new BigInteger(affine[1]);
        return new ECPoint(x, y);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Two keys of this class are equal when their underlying private key objects are equal;
        // other ECPublicKey types are compared field by field below.
        if (o instanceof OpenSslEcPublicKey) {
            OpenSslEcPublicKey other = (OpenSslEcPublicKey) o;
            return key.equals(other.key);
        } else if (!(o instanceof ECPublicKey)) {
            return false;
        }

        // A key of another type must match the public point and the curve, generator, order and
        // cofactor.
        ECPublicKey other = (ECPublicKey) o;
        if (!getPublicPoint().equals(other.getW())) {
            return false;
        }
        ECParameterSpec thisParams = getParams();
        ECParameterSpec otherParams = other.getParams();
        if (!thisParams.getCurve().equals(otherParams.getCurve())) {
            return false;
        }

        if (!thisParams.getGenerator().equals(otherParams.getGenerator())) {
            return false;
        }

        if (!thisParams.getOrder().equals(otherParams.getOrder())) {
            return false;
        }

        if (thisParams.getCofactor() != otherParams.getCofactor()) {
            return false;
        }

        return true;
    }

    @Override
    public byte[] getEncoded() {
        return NativeCrypto.EVP_marshal_public_key(key.handle);
    }

    @Override
    public String getFormat() {
        return        "X.509";
    }

    @Override
    public String getAlgorithm() {
        return        "EC";
    }

    @Override
    public ECParameterSpec getParams() {

        int curve = NativeCrypto.EC_GROUP_get_curve_name(group.ctx);

        byte[][] curveData = NativeCrypto.EC_GROUP_get_curve(group.ctx);

        // Index 0 becomes the prime of an ECFieldFp, and indices 1 and 2 become the curve
        // coefficients a and b.
        EllipticCurve curveParam = new EllipticCurve(new ECFieldFp(new BigInteger(curveData[0])),
                new BigInteger(curveData[1]), new BigInteger(curveData[2]));

        NativeRefs.EcPointNative ecPoint = new NativeRefs.EcPointNative(NativeCrypto.EC_GROUP_get_generator(group.ctx));

        byte[][] coords = NativeCrypto.EC_POINT_get_affine_coordinates(group.ctx, ecPoint);

        ECPoint p = new ECPoint(new BigInteger(coords[0]), new BigInteger(coords[1]));

        BigInteger order = new BigInteger(NativeCrypto.EC_GROUP_get_order(group.ctx));
        BigInteger cofactor = new BigInteger(NativeCrypto.EC_GROUP_get_cofactor(group.ctx));

        // The cofactor is narrowed to int because ECParameterSpec takes an int; a cofactor of 1
        // stays 1.
        ECParameterSpec params = new ECParameterSpec(curveParam, p, order, cofactor.intValue());

        int method = KeyTypes.DEFAULT;

        return params;
    }

    @Override
    public ECPoint getW() {
        return getPublicPoint();
    }

    @Override
    public int hashCode() {
        // The hash is taken over the marshalled public key bytes, so it depends on key content
        // rather than object identity.
        return Arrays.hashCode(NativeCrypto.EVP_marshal_public_key(key.handle));
    }

    @Override
    public String toString() {
        return NativeCrypto.EVP_PKEY_print_public(key.handle);
    }
}
