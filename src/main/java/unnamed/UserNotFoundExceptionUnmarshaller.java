/*
 * Recognizes error payloads whose code is exactly "UserNotFoundException" and turns them into that
 * Cognito identity provider exception. The base unmarshaller builds it from the class given to
 * super, and its field b is then set to the same code.
 */
package unnamed;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

public class UserNotFoundExceptionUnmarshaller
    extends RequestMarshaller {

    public UserNotFoundExceptionUnmarshaller() {
        super(UserNotFoundException.class);
    }

    @Override
    public boolean match(ClientRequestHandler.ErrorPayload error) throws Exception {
        return error.errorCode.equals("UserNotFoundException");
    }

    @Override
    public AmazonServiceException unmarshall(ClientRequestHandler.ErrorPayload errorPayload) throws Exception {
        UserNotFoundException d = (UserNotFoundException) super.unmarshall(errorPayload);
        d.b = "UserNotFoundException";
        return d;
    }
}
