/*
 * Fetches a Cognito identity id and an OpenID token and caches each in a public field, notifying
 * registered listeners whenever the id changes. getIdentityId sends a GetId request only while
 * identityId is null. refresh first ensures the id, then sends GetOpenIdToken only while
 * openIdToken is null, and adopts the identity returned with the token. Both requests go through
 * the ClientHolder cast to CognitoIdentityClient, with timing recorded in the request metrics. The
 * logins map is sent with both, so entries added after a value is cached have no effect until that
 * field is cleared.
 */
package unnamed;

import com.amazonaws.services.cognitoidentity.model.GetIdRequest;
import com.amazonaws.services.cognitoidentity.model.GetIdResult;
import com.amazonaws.services.cognitoidentity.model.GetOpenIdTokenRequest;
import com.amazonaws.services.cognitoidentity.model.GetOpenIdTokenResult;
import com.amazonaws.util.AWSRequestMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches and caches a Cognito identity id and OpenID token.
 */
public abstract class CognitoCredentialsBase implements CognitoCredentialsProvider {

    public final String accountId;

    public final String identityPoolId;

    /**
     * Sent as the logins of both the GetId and GetOpenIdToken requests; starts empty and is read
     * at request time, not copied here.
     */
    public Map<String, String> logins;

    /**
     * Null means not fetched yet; getIdentityId and refresh fetch only on null, and changes should
     * go through setIdentityId so listeners hear of them.
     */
    public String identityId;
    public String openIdToken;

    /**
     * Cast to CognitoIdentityClient on every fetch, so a holder of any other type fails with
     * ClassCastException at the first network call.
     */
    public final ClientHolder client;

    public List<CredentialsListener> listeners;

    public CognitoCredentialsBase(String accountId, String identityPoolId, final ClientHolder clientHolder) {
        this.accountId = accountId;
        this.identityPoolId = identityPoolId;
        this.logins = new HashMap<>();
        this.listeners = new ArrayList<>();
        this.client = clientHolder;
    }

    /**
     * Returns the cached id, or performs one GetId call. When the service returns a null id
     * nothing is stored and null is returned, so the next call sends the request again.
     */
    public String getIdentityId() {
        if (identityId == null) {
            GetIdRequest request = new GetIdRequest();
            request.b = accountId;
            request.c = identityPoolId;
            request.d = logins;
            request.a.a("");

            CognitoIdentityClient cognitoClient = (CognitoIdentityClient) client;
            RequestContext context = cognitoClient.createExecutionContext(request);
            AWSRequestMetrics metrics = context.metrics;
            metrics.f(AWSRequestMetrics.Field.ClientExecuteTime);
            ServiceRequest serviceRequest = null;
            ServiceResponse response = null;
            final GetIdResult getIdResult;
            try {
                // Marshalling is timed inside the overall client execution.
                metrics.f(AWSRequestMetrics.Field.RequestMarshallTime);
                try {
                    serviceRequest = new GetIdMarshaller().marshall(request);
                    serviceRequest.setMetrics(metrics);
                } finally {
                    metrics.b(AWSRequestMetrics.Field.RequestMarshallTime);
                }
                response = cognitoClient.invoke(serviceRequest,
                        new JsonResultHandler<>(new GetIdResultParser()), context);
                getIdResult = (GetIdResult) response.result;
            } finally {
                metrics.b(AWSRequestMetrics.Field.ClientExecuteTime);
                cognitoClient.endClientExecution(metrics, serviceRequest, response, true);
            }

            // Reached only when invoke returned; an exception from the call propagates and leaves
            // identityId null.
            final String id = getIdResult.a;
            if (id != null) {
                setIdentityId(id);
            }
        }
        return identityId;
    }

    /**
     * Returns early only when the new id equals a non-null current id. Otherwise it stores the id
     * and notifies listeners with the previous and new values: null to "a" notifies (null, "a"),
     * "a" to "a" does nothing, and null to null still notifies (null, null).
     */
    public void setIdentityId(String identityId) {

        if (this.identityId != null && this.identityId.equals(identityId)) {
            // No change
            return;
        }

        String prev = this.identityId;
        this.identityId = identityId;

        // The field is updated before the loop, so a listener that reads identityId sees the new
        // value.
        for (CredentialsListener listener : listeners) {
            listener.identityChanged(prev, this.identityId);
        }
    }

    @Override
    public String refresh() {

        getIdentityId();
        if (openIdToken == null) {
            GetOpenIdTokenRequest request = new GetOpenIdTokenRequest();
            // Usually returns the id cached by the call above; it issues a new GetId only if that
            // call left the id null.
            request.b = getIdentityId();
            request.c = logins;
            request.a.a("");

            CognitoIdentityClient cognitoClient = (CognitoIdentityClient) client;
            RequestContext context = cognitoClient.createExecutionContext(request);
            AWSRequestMetrics metrics = context.metrics;
            metrics.f(AWSRequestMetrics.Field.ClientExecuteTime);
            ServiceRequest serviceRequest = null;
            ServiceResponse response = null;
            final GetOpenIdTokenResult getOpenIdTokenResult;
            try {
                // Marshalling is timed inside the overall client execution.
                metrics.f(AWSRequestMetrics.Field.RequestMarshallTime);
                try {
                    serviceRequest = new GetOpenIdTokenMarshaller().marshall(request);
                    serviceRequest.setMetrics(metrics);
                } finally {
                    metrics.b(AWSRequestMetrics.Field.RequestMarshallTime);
                }
                response = cognitoClient.invoke(serviceRequest,
                        new JsonResultHandler<>(new GetOpenIdTokenResultParser()), context);
                getOpenIdTokenResult = (GetOpenIdTokenResult) response.result;
            } finally {
                metrics.b(AWSRequestMetrics.Field.ClientExecuteTime);
                cognitoClient.endClientExecution(metrics, serviceRequest, response, true);
            }

            // The service may answer with a different identity than the one requested; the
            // returned one replaces the cache and fires the listeners.
            if (!getOpenIdTokenResult.a.equals(getIdentityId())) {

                setIdentityId(getOpenIdTokenResult.a);
            }

            this.openIdToken = getOpenIdTokenResult.b;
        }

        // The token to return is captured here, after any fetch above has stored it.
        String tok = openIdToken;
        String id = getIdentityId();

        if (identityId == null || !identityId.equals(id)) {
            setIdentityId(id);
        }

        if (openIdToken == null || !openIdToken.equals(tok)) {
            openIdToken = tok;
        }

        return tok;
    }
}
