/*
 * Maps a service error payload with the code ResourceAlreadyExistsException to that exception
 * type. It matches on the code, then sets the code on the built instance.
 */
package unnamed;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.rekognition.model.ResourceAlreadyExistsException;

public class ResourceAlreadyExistsExceptionUnmarshaller extends RequestMarshaller {
   public ResourceAlreadyExistsExceptionUnmarshaller() {
      super(ResourceAlreadyExistsException.class);
   }

   @Override
   public boolean matchesErrorCode(ClientRequestHandler.ErrorPayload errorResponse) throws Exception {
      // Exact, case-sensitive match. A null errorCode would throw a NullPointerException.
      return errorResponse.errorCode.equals("ResourceAlreadyExistsException");
   }

   @Override
   public AmazonServiceException createException(ClientRequestHandler.ErrorPayload errorResponse) throws Exception {
      // The cast relies on the superclass creating an instance of the class passed to its
      // constructor.
      ResourceAlreadyExistsException exception = (ResourceAlreadyExistsException)super.createException(errorResponse);
      exception.errorCode = "ResourceAlreadyExistsException";
      return exception;
   }
}
