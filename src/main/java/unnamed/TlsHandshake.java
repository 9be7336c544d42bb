/*
 * Record of a TLS session's version, cipher suite, and peer and local certificate lists.
 * fromSession reads these from an SSLSession and throws IllegalStateException when the cipher
 * suite or the protocol is null. It turns an unverified peer or absent certificates into empty
 * lists, so its lists are never null. equals and hashCode cover all four fields, allowing a null
 * value only for the version.
 */
package unnamed;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * The TLS version, cipher suite and peer and local certificates of an {@link SSLSession}.
 */
public final class TlsHandshake {
    public final TlsVersion tlsVersion;
    public final CipherSuite cipherSuite;
    public final List<Certificate> peerCertificates;
    public final List<Certificate> localCertificates;

    public TlsHandshake(TlsVersion tlsVersion, CipherSuite cipherSuite, List<Certificate> peerCertificates, List<Certificate> localCertificates) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.peerCertificates = peerCertificates;
        this.localCertificates = localCertificates;
    }

    public static TlsHandshake fromSession(SSLSession sslSession) {
        String cipherSuiteString = sslSession.getCipherSuite();
        if (cipherSuiteString == null) {
            throw new IllegalStateException("cipherSuite == null");
        }
        CipherSuite cipherSuite = CipherSuite.forJavaName(cipherSuiteString);

        String tlsVersionString = sslSession.getProtocol();
        if (tlsVersionString == null) {
            throw new IllegalStateException("tlsVersion == null");
        }

        TlsVersion tlsVersion = TlsVersion.forJavaName(tlsVersionString);

        Certificate[] peerCertificatesArray;
        try {
            peerCertificatesArray = sslSession.getPeerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            // A peer whose identity was not verified, for example a client that sent no
            // certificate, yields an empty peer list rather than an error.
            peerCertificatesArray = null;
        }
        List peerCertificates = peerCertificatesArray != null
                ? Util.immutableList(peerCertificatesArray)
                : Collections.<Certificate>emptyList();

        // SSLSession returns null here when no local certificates were sent, hence the empty-list
        // fallback.
        Certificate[] localCertificatesArray = sslSession.getLocalCertificates();
        List localCertificates = localCertificatesArray != null
                ? Util.immutableList(localCertificatesArray)
                : Collections.<Certificate>emptyList();

        return new TlsHandshake(tlsVersion, cipherSuite, peerCertificates, localCertificates);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TlsHandshake)) return false;
        TlsHandshake that = (TlsHandshake) o;
        // tlsVersion goes through Objects.equals so a null version compares safely; the other
        // three fields are compared directly and must be non-null.
        return Objects.equals(tlsVersion, that.tlsVersion)
                && cipherSuite.equals(that.cipherSuite)
                && peerCertificates.equals(that.peerCertificates)
                && localCertificates.equals(that.localCertificates);
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Matches equals: a null version adds 0, so equal handshakes get equal hashes.
        result = 31 * result + (tlsVersion != null ? tlsVersion.hashCode() : 0);
        result = 31 * result + cipherSuite.hashCode();
        result = 31 * result + peerCertificates.hashCode();
        result = 31 * result + localCertificates.hashCode();
        return result;
    }
}
