/*
 * Recognizes error payloads whose code is exactly "InvalidLambdaResponseException" and turns them
 * into that Cognito identity provider exception. The base unmarshaller builds it from the class
 * given to super, and its field b is then set to the same code.
 */
package unnamed;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidLambdaResponseException;

public class InvalidLambdaResponseExceptionUnmarshaller
    extends RequestMarshaller {

    public InvalidLambdaResponseExceptionUnmarshaller() {
        super(InvalidLambdaResponseException.class);
    }

    @Override
    public boolean match(ClientRequestHandler.ErrorPayload error) throws Exception {
        return error.errorCode.equals("InvalidLambdaResponseException");
    }

    @Override
    public AmazonServiceException unmarshall(ClientRequestHandler.ErrorPayload errorPayload) throws Exception {
        InvalidLambdaResponseException d = (InvalidLambdaResponseException) super.unmarshall(errorPayload);
        d.b = "InvalidLambdaResponseException";
        return d;
    }
}
