/*
 * Wraps a native search callback behind a handle: onSearchCompleted runs natively, and the
 * disposer given to NativeBase releases that handle through disposeNativeHandle.
 */
package com.here.sdk.search;

import com.here.NativeBase;

import java.util.List;

class SearchCallbackImpl extends NativeBase implements SearchCallback {

    protected SearchCallbackImpl(long handle) {
        // The disposer only forwards the raw handle to the native release function.
        super(handle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long handle) {
                SearchCallbackImpl.disposeNativeHandle(handle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);

    @Override
    public native void onSearchCompleted(SearchError searchError, List<SearchResult> results);
}
