/*
 * Recognises Cognito Identity error payloads whose code is LimitExceededException and turns them
 * into that exception type, with its error code set again after the superclass builds it.
 */
package unnamed;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.cognitoidentity.model.LimitExceededException;

public class LimitExceededUnmarshaller extends RequestMarshaller {

    public LimitExceededUnmarshaller() {
        super(LimitExceededException.class);
    }

    @Override
    public boolean matches(ClientRequestHandler.ErrorPayload payload) throws Exception {
        // An exact, case-sensitive match; a null errorCode throws NullPointerException here
        // instead of returning false.
        return payload.errorCode.equals("LimitExceededException");
    }

    @Override
    public AmazonServiceException unmarshall(ClientRequestHandler.ErrorPayload payload) throws Exception {
        AmazonServiceException e = (LimitExceededException) super.unmarshall(payload);
        e.errorCode = "LimitExceededException";
        return e;
    }
}
