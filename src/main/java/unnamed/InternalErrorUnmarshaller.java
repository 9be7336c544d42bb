/*
 * Turns an error payload whose error code is exactly InternalErrorException into that exception
 * type. The superclass builds the instance from the payload, and then the code string is stored in
 * field b. Matching is case-sensitive, through String.equals.
 */
package unnamed;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.cognitoidentity.model.InternalErrorException;

public class InternalErrorUnmarshaller extends RequestMarshaller {

    public InternalErrorUnmarshaller() {
        super(InternalErrorException.class);
    }

    @Override
    public boolean matches(ClientRequestHandler.ErrorPayload payload)
            throws Exception {
        return payload.errorCode.equals("InternalErrorException");
    }

    @Override
    public AmazonServiceException unmarshall(ClientRequestHandler.ErrorPayload payload)
            throws Exception {
        
        InternalErrorException e = (InternalErrorException) super.unmarshall(
                payload);
        e.b = "InternalErrorException";

        return e;
    }
}
