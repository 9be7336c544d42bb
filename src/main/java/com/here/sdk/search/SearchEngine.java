package com.here.sdk.search;

import com.here.NativeBase;
import com.here.sdk.core.GeoBox;
import com.here.sdk.core.GeoCircle;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.errors.EngineInstantiationException;

import java.util.List;

/**
 * Every public constructor passes the handle from a native make overload to the protected
 * constructor. This object then owns that handle, which the disposer given to NativeBase releases
 * through disposeNativeHandle.
 */
public final class SearchEngine extends NativeBase {

    /**
     * Create instance with default configuration.
     *
     * @throws EngineInstantiationException Thrown if instantiation fails.
     */
    public SearchEngine() throws EngineInstantiationException {
        // make is evaluated before the delegating call. If it throws EngineInstantiationException,
        // construction fails and no handle is ever wrapped or registered for disposal.
        this(make());
    }

    /**
     * Wraps an existing handle. The anonymous Disposer is created inside the super call, before
     * this engine exists, so it cannot reference the engine and calls only the static
     * disposeNativeHandle.
     */
    protected SearchEngine(long handle) {
        super(handle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long handle) {
                SearchEngine.disposeNativeHandle(handle);
            }
        });
    }

    /**
     * Native factory for the default configuration. Returns a handle for a new engine or throws
     * EngineInstantiationException.
     */
    private static native long make() throws EngineInstantiationException;

    /**
     * Create instance with custom configurations.
     *
     * @param options The options for search.
     * @throws EngineInstantiationException Thrown if instantiation fails.
     */
    public SearchEngine(SearchOptions options) throws EngineInstantiationException {
        // Same order as the default constructor: make(options) must succeed before anything is
        // wrapped.
        this(make(options));
    }

    /**
     * Native factory taking caller options. Returns a handle or throws
     * EngineInstantiationException; no Java-side check is made on the options.
     */
    private static native long make(com.here.sdk.search.SearchOptions options)
            throws EngineInstantiationException;

    /**
     * Create instance with default configuration and a reference to the SDK Engine
     * explicitly provided.
     *
     * @param sdkEngine The reference to the sdkNativeEngine.
     * @throws EngineInstantiationException Thrown if instantiation fails.
     */
    public SearchEngine(com.here.sdk.core.engine.SDKNativeEngine sdkEngine)
            throws EngineInstantiationException {
        // The engine is tied to the given SDKNativeEngine rather than the default one; a failing
        // make leaves nothing to dispose.
        this(make(sdkEngine));
    }

    /**
     * Native factory bound to an explicit SDKNativeEngine. Returns a handle or throws
     * EngineInstantiationException.
     */
    private static native long make(com.here.sdk.core.engine.SDKNativeEngine sdkEngine)
            throws EngineInstantiationException;

    /**
     * Create instance with custom configuration and a reference to the SDK Engine
     * explicitly provided.
     *
     * @param sdkEngine The reference to the sdkNativeEngine.
     * @param options The options for search.
     * @throws EngineInstantiationException Thrown if instantiation fails.
     */
    public SearchEngine(
            com.here.sdk.core.engine.SDKNativeEngine sdkEngine, SearchOptions options)
            throws EngineInstantiationException {
        // Combines an explicit SDKNativeEngine with custom options; a failing make leaves nothing
        // to dispose.
        this(make(sdkEngine, options));
    }

    /**
     * Native factory for an explicit SDKNativeEngine plus options. Returns a handle or throws
     * EngineInstantiationException.
     */
    private static native long make(
            com.here.sdk.core.engine.SDKNativeEngine sdkEngine, SearchOptions options)
            throws EngineInstantiationException;

    /**
     * Gets the engine default search options.
     *
     * @return Default search options for this engine instance.
     */
    public final native SearchOptions getDefaultOptions();

    /**
     * Static so the disposer can call it without an engine instance. Within this class it is
     * called only from that disposer.
     */
    private static native void disposeNativeHandle(long nativeHandle);

    /**
     * Starts asynchronous request to search for places around a given location with the given query.
     *
     * @param geoCoordinates Geographic location around which search will be performed.
     * @param query Query string for search.
     * @param callback Callback to invoke when search results are ready.
     */
    public final native void search(GeoCoordinates geoCoordinates, String query, SearchCallback callback);

    /**
     * Starts asynchronous request to search for places around a given location with the given query and
     * search options.
     *
     * @param geoCoordinates Geographic location around which search will be performed.
     * @param query Query string for search.
     * @param options Controls the search results, e.g. the language for results.
     * @param callback Callback to invoke when search results are ready.
     */
    public final native void search(
            GeoCoordinates geoCoordinates,
            String query,
            SearchOptions options,
            SearchCallback callback);

    /**
     * Starts asynchronous request to search for places around a given location by categories of given
     * ids.
     *
     * @param geoCoordinates Geographic location around which search will be performed.
     * @param categoryIds List of category ids to search for.
     * @param callback Callback to invoke when search results are ready.
     */
    public final native void search(
            GeoCoordinates geoCoordinates, List<CategoryId> categoryIds, SearchCallback callback);

    /**
     * Starts asynchronous request to search for places around a given location by categories of given
     * ids and search options.
     *
     * @param geoCoordinates Geographic location around which search will be performed.
     * @param categoryIds List of category ids to search for.
     * @param options Controls the search results, e.g. the language for results.
     * @param callback Callback to invoke when search results are ready.
     */
    public final native void search(
            GeoCoordinates geoCoordinates,
            List<CategoryId> categoryIds,
            SearchOptions options,
            SearchCallback callback);

    /**
     * Starts asynchronous request to search for places within a given circle area with the given
     * query.
     *
     * @param geoCircle A circular area given as a GeoCircle for which to find places.
     * @param query Query string for search.
     * @param callback Callback to invoke when search results are ready.
     */
    public final native void search(GeoCircle geoCircle, String query, SearchCallback callback);

    /**
     * Starts asynchronous request to search for places within a given circle area with the given
     * query and search options.
     *
     * @param geoCircle Circular area for which to find places.
     * @param query Query string for search.
     * @param options Controls the search results, e.g. the language for results.
     * @param callback Callback to invoke when search results are ready.
     */
    public final native void search(
            GeoCircle geoCircle, String query, SearchOptions options, SearchCallback callback);

    /**
     * Starts asynchronous request to search for places within a given circle area by categories of
     * given ids.
     *
     * @param geoCircle Circular area to search for places.
     * @param categoryIds List of category ids to search for.
     * @param callback Callback to invoke when search results are ready.
     */
    public final native void search(
            GeoCircle geoCircle, List<CategoryId> categoryIds, SearchCallback callback);

    /**
     * Starts asynchronous request to search for places within a given circle area with given
     * categories of given ids and search options.
     *
     * @param geoCircle Circular area to search for places.
     * @param categoryIds List of category ids to search for.
     * @param options Controls the search results, e.g. the language for results.
     * @param callback Callback to invoke when search results are ready.
     */
    public final native void search(
            GeoCircle geoCircle,
            List<CategoryId> categoryIds,
            SearchOptions options,
            SearchCallback callback);

    /**
     * Starts asynchronous request to search for places within a given box area with the given
     * query.
     *
     * @param geoBox A box-shaped area given as a GeoBox for which to find places.
     * @param query Query string for search.
     * @param callback Callback to invoke when search results are ready.
     */
    public final native void search(GeoBox geoBox, String query, SearchCallback callback);

    /**
     * Starts asynchronous request to search for places within a given box area with the query and
     * search options.
     *
     * @param geoBox Box-shaped area for which to find places.
     * @param query Query string for search.
     * @param options Controls the search results, e.g. the language for results.
     * @param callback Callback to invoke when search results are ready.
     */
    public final native void search(
            GeoBox geoBox, String query, SearchOptions options, SearchCallback callback);

    /**
     * Starts asynchronous request to search for places within a given box area with given
     * categories of given ids.
     *
     * @param geoBox Box-shaped area to search for places.
     * @param categoryIds List of category ids to search for.
     * @param callback Callback to invoke when search results are ready.
     */
    public final native void search(
            GeoBox geoBox, List<CategoryId> categoryIds, SearchCallback callback);

    /**
     * Starts asynchronous request to search for places within a given box area with given
     * categories of given ids and search options.
     *
     * @param geoBox Box-shaped area to search for places.
     * @param categoryIds List of category ids to search for.
     * @param options Controls the search results, e.g. the language for results.
     * @param callback Callback to invoke when search results are ready.
     */
    public final native void search(
            GeoBox geoBox,
            List<CategoryId> categoryIds,
            SearchOptions options,
            SearchCallback callback);
}
