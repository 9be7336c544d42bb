package unnamed;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;

/**
 * A wrapper for a static read-only credential that can be returned by the {@link AWSCredentialsProvider#getCredentials()} method.
 */
public class FixedCredentialsProvider implements AWSCredentialsProvider {

    public final AWSCredentials credentials;

    /**
     * Creates a new FixedCredentialsProvider wrapping the specified credentials.
     *
     * @param credentials The wrapped credentials.
     */
    public FixedCredentialsProvider(AWSCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public AWSCredentials getCredentials() {
        return this.credentials;
    }

    // Fixed credentials: nothing to refresh.
    @Override
    public void refresh() {
    }

}
