/*
 * Turns an error payload whose error code is exactly InvalidPasswordException into that exception
 * type. The superclass builds the instance from the payload, and then the code string is stored in
 * field b. Matching uses case-sensitive String.equals on errorCode.
 */
package unnamed;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException;

public class InvalidPasswordUnmarshaller extends RequestMarshaller {

    public InvalidPasswordUnmarshaller() {
        super(InvalidPasswordException.class);
    }

    @Override
    public boolean matches(ClientRequestHandler.ErrorPayload payload)
            throws Exception {
        return payload.errorCode.equals("InvalidPasswordException");
    }

    @Override
    public AmazonServiceException unmarshall(ClientRequestHandler.ErrorPayload payload)
            throws Exception {
        
        InvalidPasswordException e = (InvalidPasswordException) super.unmarshall(
                payload);
        e.b = "InvalidPasswordException";

        return e;
    }
}
