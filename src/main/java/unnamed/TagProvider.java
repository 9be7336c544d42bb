package unnamed;

/**
 * Gives the tag set on an object (DelegatingSSLEngine).
 */
public interface TagProvider {
    String getTag();
}
