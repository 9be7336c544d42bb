/*
 * Holds a static logger obtained from the AWS LogFactory for this class.
 */
package unnamed;

import android.content.Context;

import com.amazonaws.logging.LogFactory;

public class ServiceClient {

    public static final AwsLog log = LogFactory.getLog(ServiceClient.class);


    public ServiceClient(ClientSettings clientConfiguration, String endpoint, String accessKeyId, String userKey, String token, TransformSettings enableTransformOperations, Context context) {

    }
}
