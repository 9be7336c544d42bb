package unnamed;

import android.content.Context;

import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;

/**
 * The AWS credentials for the Rekognition calls: the identity pool's unauthenticated Cognito
 * identity and its temporary credentials, cached on the device (the AWS SDK's caching provider).
 */
public class RekognitionClientWrapper extends CognitoCachingCredentialsProvider {

    /** The system property with which a run points the AWS services at a local stand-in server. */
    public static final String LOCAL_ENDPOINT = "eyedpro.aws.url";

    public RekognitionClientWrapper(Context context, String identityPoolId, Regions region) {
        super(context, null, identityPoolId, null, null, identityClient(region), null);
    }

    /** The Cognito identity service client for the pool's region. */
    public static AmazonCognitoIdentityClient identityClient(Regions region) {
        AmazonCognitoIdentityClient client = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), new ClientConfiguration());
        client.setRegion(Region.getRegion(region));
        return pointAtLocal(client);
    }

    /** Points an AWS service client at the local stand-in server when a run names one. */
    public static <T extends AmazonWebServiceClient> T pointAtLocal(T client) {
        String local = System.getProperty(LOCAL_ENDPOINT);
        if (local != null) {
            client.setEndpoint(local);
        }
        return client;
    }
}
