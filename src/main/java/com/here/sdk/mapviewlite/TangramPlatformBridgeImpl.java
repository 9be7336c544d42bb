/*
 * Implements the platform bridge by sending every call to native code through the handle kept by
 * NativeBase.
 */
package com.here.sdk.mapviewlite;

import com.here.NativeBase;

import java.util.List;

class TangramPlatformBridgeImpl extends NativeBase implements TangramPlatformBridge {
    protected TangramPlatformBridgeImpl(long handle) {
        // The disposer frees the native object through the static disposeNativeHandle, which is
        // separate from the instance dispose method below.
        super(handle, new Disposer() {
            public void disposeNative(long handle) {
                TangramPlatformBridgeImpl.disposeNativeHandle(handle);
            }
        });
    }

    private static native void disposeNativeHandle(long handle);

    public native byte[] readAsset(String filePath);

    public native byte[] readSystemFont(String familyName, String weight, String style);

    public native List<String> readSystemFallbackFonts();

    public native void setContinuousRendering(boolean isContinuous);

    public native void requestRender();

    public native void subscribeForNetworkStateUpdate(NetworkStateCallback callback);

    public native void unsubscribeFromNetworkStateUpdate(NetworkStateCallback callback);

    /**
     * Native dispose is an explicit interface call, distinct from the handle disposer registered
     * in the constructor.
     */
    public native void dispose();
}
