/*
 * Static helpers for building requests. They join an endpoint and a resource path, percent-encode
 * values, encode parameters as a query string, and check ports and empty POST bodies. appendPath
 * depends on urlEncode, which post-processes URLEncoder output through unsafeCharPattern.
 */
package unnamed;

import com.amazonaws.http.HttpMethodName;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
  /**
   * Matches the four URLEncoder outputs that urlEncode rewrites: + (from a space), *, %7E (from a
   * tilde) and %2F (from a slash).
   */
  public static final java.util.regex.Pattern unsafeCharPattern = Pattern.compile(
      Pattern.quote("+")
          + "|"
          + Pattern.quote("*")
          + "|"
          + Pattern.quote("%7E")
          + "|"
          + Pattern.quote("%2F"));

  static {
    Pattern.compile(Pattern.quote("%2A") + "|" + Pattern.quote("%2B") + "|");
  }

  public static String appendPath(String endpoint, String resourcePath, boolean escapeDoubleSlash) {
    if (resourcePath != null && resourcePath.length() > 0) {
      if (resourcePath.startsWith("/")) {
        if (endpoint.endsWith("/")) {
          endpoint = CommonUtils.substringTrimEnd(endpoint, 1, 0);
        }
      } else if (!endpoint.endsWith("/")) {
        endpoint = CommonUtils.concatTwoStrings(endpoint, "/");
      }

      resourcePath = urlEncode(resourcePath, true);
      // With escapeDoubleSlash set, each // left after encoding becomes /%2F. The second slash of
      // the pair is then sent encoded rather than as a path separator.
      endpoint = CommonUtils.concatTwoStrings(endpoint, escapeDoubleSlash ? resourcePath.replace("//", "/%2F") : resourcePath);
    } else if (!endpoint.endsWith("/")) {
      endpoint = CommonUtils.concatTwoStrings(endpoint, "/");
    }

    return endpoint;
  }

  /**
   * Returns null, not an empty string, when there are no parameters. Otherwise it builds key=value
   * pairs joined by & in the map's iteration order. A null value yields "key=" with nothing after
   * it. This uses plain URLEncoder form encoding, so a space becomes + here, unlike in urlEncode.
   */
  public static String encodeParameters(HttpResponse2<?> request) {
    if (request.parameters.isEmpty()) {
      return null;
    } else {
      StringBuilder builder = new StringBuilder();

      try {
        Iterator iterator = request.parameters.entrySet().iterator();
        boolean first = true;

        while (true) {
          String encodedValue;
          if (!iterator.hasNext()) {
            break;
          }

          Map.Entry entry = (Map.Entry)iterator.next();
          String encodedKey = URLEncoder.encode((String)entry.getKey(), "UTF-8");
          String value = (String) entry.getValue();
          if (value == null) {
            encodedValue = "";
          } else {
            encodedValue = URLEncoder.encode(value, "UTF-8");
          }

          if (first) {
            first = false;
          } else {
            builder.append("&");
          }

          builder.append(encodedKey);
          builder.append("=");
          builder.append(encodedValue);
        }
      } catch (UnsupportedEncodingException e) {
        // UTF-8 is a standard charset that every JVM supports, so this wrap is not expected to
        // run.
        throw new IllegalArgumentException(e);
      }

      return builder.toString();
    }
  }

  /**
   * Returns true only for an explicit, non-default port. No port (-1) gives false, as do http:80
   * and https:443. http:8080 or https:80 give true. The scheme from SchemeNormalizer is compared
   * against the lowercase names.
   */
  public static boolean isNonDefaultPort(URI uri) {
    String scheme = SchemeNormalizer.normalize(uri.getScheme());
    int port = uri.getPort();
    if (port <= 0) {
      return false;
    } else if ("http".equals(scheme) && port == 80) {
      return false;
    } else {
      return "https".equals(scheme) && port == 443 ? false : true;
    }
  }

  /**
   * A null value gives an empty string. Example with keepPathSeparators true: "a b*~/c" first
   * encodes to a+b*%7E%2Fc, which is then rewritten to a%20b%2A~/c. With false, the %2F stays as
   * it is.
   */
  public static String urlEncode(String value, boolean keepPathSeparators) {
    if (value == null) {
      return "";
    } else {
      String encoded;
      Matcher matcher;
      StringBuffer buffer;
      String replacement;
      try {
        encoded = URLEncoder.encode(value, "UTF-8");
        matcher = unsafeCharPattern.matcher(encoded);
        buffer = new StringBuffer(encoded.length());

        while (matcher.find()) {
          replacement = matcher.group(0);
          if ("+".equals(replacement)) {
            replacement = "%20";
          } else if ("*".equals(replacement)) {
            replacement = "%2A";
          } else if ("%7E".equals(replacement)) {
            replacement = "~";
          } else if (keepPathSeparators && "%2F".equals(replacement)) {
            replacement = "/";
          }

          // appendReplacement gives $ and backslash special meaning. None of the replacements used
          // here contain them.
          matcher.appendReplacement(buffer, replacement);
        }

        matcher.appendTail(buffer);
        encoded = buffer.toString();
      } catch (UnsupportedEncodingException e) {
        throw new RuntimeException(e);
      }

      return encoded;
    }
  }

  /**
   * True only for a POST whose content stream is null. A non-null but empty stream counts as
   * having content.
   */
  public static boolean isEmptyPostRequest(HttpResponse2<?> request) {
    boolean isPost = HttpMethodName.POST.equals(request.httpMethod);
    InputStream content = request.content;
    boolean noContent;
    if (content == null) {
      noContent = true;
    } else {
      noContent = false;
    }

    return isPost && noContent;
  }
}
