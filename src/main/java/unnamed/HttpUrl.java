/*
 * Builds an immutable URL value from a mutable Builder. The builder's toString assembles the
 * scheme, the host, any non-default port and the slash-joined path segments. The constructor keeps
 * that string together with the host, the effective port and the percent-decoded path segments.
 * Equality and hashing use only the assembled string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HttpUrl {

    public final String url;

    public final String host;
    public final int port;

    public final List<String> pathSegments;

    public HttpUrl(Builder builder, HttpUrlAccessor javaNetUrl) {
        // Decodes the empty user name and password; the results are not kept.
        percentDecode("", 0, 0, false);
        percentDecode("", 0, 0, false);
        String host = builder.host;
        int port = builder.port;
        this.host = host;
        // An unset port (-1) falls back to the scheme default: 80 for http, 443 for https, and -1
        // for any other scheme.
        this.port = port != -1 ? port : defaultPort(builder.scheme);
        List<String> pathSegmentsList = builder.pathSegments;
        this.pathSegments = percentDecodeAll(pathSegmentsList, false);

        String url = builder.toString();
        this.url = url;
    }

    public static int defaultPort(String scheme) {
        if (scheme.equals("http")) {
            return 80;
        } else if (scheme.equals("https")) {
            return 443;
        } else {
            return -1;
        }
    }


    /**
     * For example, decoding "a%2Fb" over its full length writes "a", turns %2F into the byte 0x2F,
     * advances past the triple, copies "b" and returns "a/b". A malformed triple such as "%zz", or
     * one too close to limit, is copied literally.
     */
    public static String percentDecode(String encoded, int pos, int limit, boolean plusIsSpace) {

        for (int i = pos; i < limit; i++) {
            char c = encoded.charAt(i);
            if (c == '%' || (c == '+' && plusIsSpace)) {
                // Slow path: the character at i requires decoding!
                Buffer5 out = new Buffer5();
                out.writeUtf8(encoded, pos, i);
                while (i < limit) {
                    int codePoint = encoded.codePointAt(i);
                    // The i + 2 < limit check keeps both hex digits inside the range before they
                    // are read.
                    if (codePoint == '%' && i + 2 < limit) {
                        int d1 = decodeHexDigit(encoded.charAt(i + 1));
                        int d2 = decodeHexDigit(encoded.charAt(i + 2));
                        if (d1 != -1 && d2 != -1) {
                            out.writeByte((d1 << 4) + d2);
                            // Skips the two hex digits here and the percent sign on the next line,
                            // three characters in all.
                            i += 2;
                            i += Character.charCount(codePoint);
                            continue;
                        }
                    } else if (codePoint == '+' && plusIsSpace) {
                        out.writeByte(' ');
                        i++;
                        continue;
                    }
                    out.writeUtf8CodePoint(codePoint);
                    i += Character.charCount(codePoint);
                }
                return out.readUtf8();
            }
        }

        // Fast path: no characters in [pos..limit) required decoding.
        return encoded.substring(pos, limit);
    }

    public final List<String> percentDecodeAll(List<String> strings, boolean plusIsSpace) {
        // Null entries stay null, and the returned list cannot be modified.
        List<String> result = new ArrayList<>(strings.size());
        for (String s : strings) {
            result.add(s != null ? percentDecode(s, 0, s.length(), plusIsSpace) : null);
        }
        return Collections.unmodifiableList(result);
    }
    @Override public boolean equals(Object o) {
        return o instanceof HttpUrl && ((HttpUrl) o).url.equals(url);
    }

    @Override public int hashCode() {
        return url.hashCode();
    }

    @Override public String toString() {
        return url;
    }

    public static final class Builder {
        public String scheme;
        public String host;
        public int port = -1;
        public final List<String> pathSegments = new ArrayList<>();

        public Builder() {

            // Starting with one empty segment makes toString end the authority with a single slash
            // even when no path is added.
            pathSegments.add("");
        }

        @Override public String toString() {
            StringBuilder result = new StringBuilder();
            result.append(scheme);
            result.append("://");

            if (host.indexOf(':') != -1) {
                // Host is an IPv6 address.
                result.append('[');
                result.append(host);
                result.append(']');
            } else {
                result.append(host);
            }

            int effectivePort = port != -1 ? port : defaultPort(scheme);
            // The port is written only when it differs from the scheme default. http with 8080
            // gives :8080, and http with 80 or an unset port gives nothing. An unknown scheme with
            // an unset port also gives nothing, since both sides are -1.
            if (effectivePort != defaultPort(scheme)) {
                result.append(':');
                result.append(effectivePort);
            }

            int pathSize = pathSegments.size();
            for (int i = 0; i < pathSize; i++) {
                result.append('/');
                result.append(pathSegments.get(i));
            }

            return result.toString();
        }
    }

    /**
     * Maps one hex character to its value, accepting either case ('B' and 'b' both give 11), and
     * returns -1 for anything else.
     */
    public static int decodeHexDigit(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }
}
