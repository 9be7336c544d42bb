package unnamed;

/**
 * A wrapper for a static read-only credential that can be returned by the {@link CredentialsSource#getCredentials()} method.
 */
public class FixedCredentialsProvider implements CredentialsSource {

    public final AccessCredentials credentials;

    /**
     * Creates a new FixedCredentialsProvider wrapping the specified credentials.
     *
     * @param credentials The wrapped credentials.
     */
    public FixedCredentialsProvider(AccessCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public AccessCredentials getCredentials() {
        return this.credentials;
    }

}
