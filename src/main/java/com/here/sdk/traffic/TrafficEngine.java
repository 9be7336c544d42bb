package com.here.sdk.traffic;

import com.here.NativeBase;
import com.here.sdk.core.GeoBox;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.errors.EngineInstantiationException;

/** Query traffic incidents engine allows for querying traffic incidents info. */
public final class TrafficEngine extends NativeBase {

    /**
     * Creates a TrafficEngine using the default constructor for sdkNativeEngine.
     *
     * @throws EngineInstantiationException Thrown if instantiation fails.
     */
    public TrafficEngine() throws EngineInstantiationException {
        // make runs before the delegating call; if it throws, construction fails and no handle is
        // wrapped.
        this(make());
    }

    /**
     * Wraps an existing handle. The Disposer is built inside the super call, so it cannot
     * reference this engine and calls only the static disposeNativeHandle.
     */
    protected TrafficEngine(long handle) {
        super(handle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long handle) {
                TrafficEngine.disposeNativeHandle(handle);
            }
        });
    }

    private static native long make() throws EngineInstantiationException;

    /**
     * Creates a traffic incidents query engine instance, providing the sdkNativeEngine.
     *
     * @throws EngineInstantiationException Thrown if instantiation fails.
     */
    public TrafficEngine(SDKNativeEngine sdkEngine) throws EngineInstantiationException {
        // Binds the engine to the given SDKNativeEngine; a failing make leaves nothing to dispose.
        this(make(sdkEngine));
    }

    private static native long make(SDKNativeEngine sdkEngine) throws EngineInstantiationException;

    /**
     * Private, and called only from the disposer set up in the wrapping constructor.
     */
    private static native void disposeNativeHandle(long nativeHandle);

    /**
     * Starts asynchronous request for traffic incidents query for a given box-shaped area.
     *
     * @param geoBox For which the incidents are queried.
     * @param incidentQueryOptions Which are used for filtering.
     * @param callback Which will be fired asynchronously when query is finished.
     */
    public final native void queryForIncidents(
            GeoBox geoBox,
            IncidentQueryOptions incidentQueryOptions,
            QueryForIncidentsCallback callback);
}
