package com.here.sdk.mapviewlite;

import com.here.NativeBase;

/**
 * The PickMapItemsResult contains a result of the pickMapItems function.
 * It contains objects that are located at the pixel pick location.
 **/
@SuppressWarnings("unused")
final public class PickMapItemsResult extends NativeBase {

    /**
     * The handle becomes owned by this object. NativeBase frees it through the disposer when this
     * result is disposed.
     */
    protected PickMapItemsResult(long handle) {
        super(handle, new Disposer() {
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    /**
     * Gets a topmost <code>MapMarker</code> object from the result, or <code>null</code> if not
     * found.
     *
     * @return A topmost <code>MapMarker</code> object, or <code>null</code> if not found.
     */
    public native MapMarker getTopmostMarker();

    /**
     * Gets a topmost <code>MapPolyline</code> object from the result, or <code>null</code> if not
     * found.
     *
     * @return A topmost <code>MapPolyline</code> object, or <code>null</code> if not found.
     */
    public native MapPolyline getTopmostPolyline();

    /**
     * Gets a topmost <code>MapPolygon</code> object from the result, or <code>null</code> if not
     * found.
     *
     * @return A topmost <code>MapPolygon</code> object, or <code>null</code> if not found.
     */
    public native MapPolygon getTopmostPolygon();

    /**
     * Gets a topmost <code>MapCircle</code> object from the result, or <code>null</code> if not
     * found.
     *
     * @return A topmost <code>MapCircle</code> object, or <code>null</code> if not found.
     */
    public native MapCircle getTopmostCircle();

    /**
     * Static because the disposer is built inside the super call, where no instance exists yet to
     * call an instance method on.
     */
    private static native void disposeNativeHandle(long handle);
}
