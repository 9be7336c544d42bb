/*
 * Maps an error payload whose code is exactly "ExternalServiceException" to the Cognito Identity
 * exception of that type. The base class builds the exception object, and unmarshall then sets its
 * field b to the same code string.
 */
package unnamed;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.cognitoidentity.model.ExternalServiceException;

public class ExternalServiceExceptionUnmarshaller
        extends RequestMarshaller
{

    public ExternalServiceExceptionUnmarshaller()
    {
        super(ExternalServiceException.class);
    }

    @Override
    public boolean matchesErrorCode(ErrorResponseHandler.ErrorPayload errorpayload)
            throws Exception
    {
        // The comparison is case-sensitive, and a null errorCode makes it throw.
        return errorpayload.errorCode.equals("ExternalServiceException");
    }

    @Override
    public AmazonServiceException unmarshall(ErrorResponseHandler.ErrorPayload errorpayload)
            throws Exception
    {
        ExternalServiceException externalserviceexception = (ExternalServiceException)super.unmarshall(errorpayload);
        externalserviceexception.b = "ExternalServiceException";
        return externalserviceexception;
    }
}
