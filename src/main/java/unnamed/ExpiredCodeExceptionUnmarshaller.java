/*
 * Turns a service error payload whose error code is ExpiredCodeException into an
 * ExpiredCodeException instance.
 */
package unnamed;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException;

public class ExpiredCodeExceptionUnmarshaller extends RequestMarshaller {
   public ExpiredCodeExceptionUnmarshaller() {
      super(ExpiredCodeException.class);
   }

   @Override
   public boolean matchesErrorCode(ClientRequestHandler.ErrorPayload errorResponse) throws Exception {
      // This is an exact, case-sensitive comparison. A null errorCode would throw a
      // NullPointerException here.
      return errorResponse.errorCode.equals("ExpiredCodeException");
   }

   @Override
   public AmazonServiceException createException(ClientRequestHandler.ErrorPayload errorResponse) throws Exception {
      // The cast relies on the superclass building an instance of the class given to its
      // constructor. The code is then set on that instance explicitly.
      ExpiredCodeException exception = (ExpiredCodeException)super.createException(errorResponse);
      exception.errorCode = "ExpiredCodeException";
      return exception;
   }
}
