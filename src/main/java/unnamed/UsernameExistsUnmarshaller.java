/*
 * Turns an error payload whose error code is exactly UsernameExistsException into that exception
 * type. The superclass builds the instance from the payload, and then the code string is stored in
 * field b. Matching uses case-sensitive String.equals on errorCode.
 */
package unnamed;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;

public class UsernameExistsUnmarshaller extends RequestMarshaller {

    public UsernameExistsUnmarshaller() {
        super(UsernameExistsException.class);
    }

    @Override
    public boolean matches(ClientRequestHandler.ErrorPayload payload)
            throws Exception {
        return payload.errorCode.equals("UsernameExistsException");
    }

    @Override
    public AmazonServiceException unmarshall(ClientRequestHandler.ErrorPayload payload)
            throws Exception {
        
        UsernameExistsException e = (UsernameExistsException) super.unmarshall(
                payload);
        e.b = "UsernameExistsException";

        return e;
    }
}
