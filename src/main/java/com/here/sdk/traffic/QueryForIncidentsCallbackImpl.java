/*
 * Wraps a native incident-query callback behind a handle: onIncidentsFetched runs natively, and
 * the disposer given to NativeBase releases that handle through disposeNativeHandle.
 */
package com.here.sdk.traffic;

import com.here.NativeBase;

import java.util.List;

class QueryForIncidentsCallbackImpl extends NativeBase implements QueryForIncidentsCallback {

    protected QueryForIncidentsCallbackImpl(long handle) {
        super(handle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long handle) {
                QueryForIncidentsCallbackImpl.disposeNativeHandle(handle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);

    /**
     * There is no Java body, so the native side delivers the results.
     */
    @Override
    public native void onIncidentsFetched(
            IncidentQueryError errorCode, List<Incident> incidentList);
}
