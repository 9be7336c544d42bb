package com.here.sdk.mapviewlite;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.here.sdk.core.Point2D;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.gestures.GestureDetector;
import com.here.sdk.gestures.Gestures;

import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The MapViewLite can be used to embed an interactive map in your application.
 * The MapViewLite renders the map scene returned by getMapScene().
 * Furthermore the view can show overlaid map elements by inserting MapOverlay elements
 * into the MapViewLite with addMapOverlay.
 **/
public class MapViewLite extends FrameLayout {

    private GestureDetector mGestureDetector;

    /**
     * Set at construction, so the first frame's dt covers all the time since the view was built,
     * not one frame interval.
     */
    long mTime = System.nanoTime();

    /**
     * Null before onCreate and after onDestroy. getCamera, onLowMemory and state save/restore
     * check for this; the other accessors do not.
     */
    MapRenderer mNativeRenderer;

    private MapOverlayManager mMapOverlayManager = new MapOverlayManager(this);

    protected SDKNativeEngine mSDKEngine;

    DisplayMetrics mDisplayMetrics;

    /**
     * Read only in onCreate, so it has an effect only if set before onCreate runs.
     */
    private boolean mContinuousRendering = false;

    // When the longer side of the view is below this size in pixels, the logo is hidden
    private static final int MAX_HEIGHT_FOR_LANDSCAPE = 250;

    GLSurfaceView mGlSurfaceView;

    /**
     * Creates MapViewLite.
     * @param context the Android context needed to initialize the MapViewLite.
     **/
    public MapViewLite(Context context) {
        this(null, context, null, 0);
    }

    /**
     * Creates MapViewLite.
     * @param context the Android context needed to initialize the MapViewLite
     * @param attrs the attribute set needed to initialize the MapViewLite.
     **/
    public MapViewLite(Context context, AttributeSet attrs) {
        this(null, context, attrs, 0);
    }

    /**
     * Creates MapViewLite.
     * @param context the Android context needed to initialize the MapViewLite
     * @param attrs the attribute set needed to initialize the MapViewLite.
     * @param defStyleAttrs the default style Attribute set needed to initialize the MapViewLite.
     **/
    public MapViewLite(Context context, AttributeSet attrs, int defStyleAttrs) {
        this(null, context, attrs, defStyleAttrs);
    }

    /**
     * Constructor for internal use.
     * @param engine the native sdk engine.
     * @param context the Android context needed to initialize the MapViewLite
     * @param attrs the attribute set needed to initialize the MapViewLite.
     * @param defStyleAttrs the default style Attribute set needed to initialize the MapViewLite.
     * @hide
     **/
    public MapViewLite(SDKNativeEngine engine, Context context, AttributeSet attrs, int defStyleAttrs) {
        // The engine must be set before onCreate builds the renderer from it. The surface is added
        // before the logo so the logo draws on top of the map.
        super(context, attrs, defStyleAttrs);
        initSDKEngine(engine);
        initGLSurfaceView();
        addWatermark();
    }

    /**
     * Adds a MapOverlay to the MapViewLite.
     * @param overlay the overlay to be added.
     **/
    public void addMapOverlay(MapOverlay<?> overlay) {
        mMapOverlayManager.addMapOverlay(overlay);
    }

    /**
     * Captures the map view content as a bitmap image.
     * @param callback an object to define the callback that is called when the bitmap is available.
     */
    public void captureScreenshot(final CaptureScreenshotCallback callback) {
        // Runs on the GL thread, which is the only thread that reads or writes
        // mScreenshotReadyCallback. A second request before the next frame replaces the first
        // callback, and the first then never fires.
        mGlSurfaceView.queueEvent(() -> requestScreenshot(callback));
    }

    private void requestScreenshot(MapViewLite.CaptureScreenshotCallback callback) {
        mScreenshotReadyCallback = callback;
        // In RENDERMODE_WHEN_DIRTY no frame is drawn without this, so the capture would wait until
        // something else triggers a render.
        mGlSurfaceView.requestRender();
    }

    /**
     * Gets the Camera associated with this map view.
     *
     * @return the Camera of this map view, or null if the map view has not been created yet.
     **/
    public Camera getCamera() {
        if (mNativeRenderer != null) {
            return mNativeRenderer.getCamera();
        }

        return null;
    }

    /**
     * Gets the Gestures associated with this map view.
     *
     * @return the Gestures of this map view.
     **/
    public Gestures getGestures() {
        // Valid only between onCreate and onDestroy, because mGestureDetector is null outside that
        // span.
        return mGestureDetector.getGestures();
    }

    /**
     * Gets the MapOverlays that are shown in this map view.
     * @return The list of MapOverlays that are shown in this map view.
     **/
    public List<MapOverlay> getMapOverlays() {
        return mMapOverlayManager.getMapOverlays();
    }

    /**
     * Gets the MapScene associated with this view.
     * @return the MapScene associated with this view.
     **/
    public MapScene getMapScene() {
        return mNativeRenderer.getMapScene();
    }

    /**
     * Remove a MapOverlay from the MapViewLite.
     * @param overlay the overlay to be removed.
     **/
    public void removeMapOverlay(MapOverlay<?> overlay) {
        mMapOverlayManager.removeMapOverlay(overlay);
    }

    /**
     * Called by the application to notify the MapViewLite's underlying Mapping Engine components that the main
     * life cycle functions are being called. The call MUST be done for the MapViewLite to function
     * properly.
     * <p>
     * The bundle argument represents the Android activity's previously frozen state, if
     * available. Since the MapViewLite does not save any state within the bundle, this is not
     * needed.
     *
     * @param savedInstanceState A Bundle that may be null.
     */
    public void onCreate(final Bundle savedInstanceState)
    {
        // The renderer must exist before setRenderer, because the GL callbacks dereference it.
        // setRenderer may be called only once per GLSurfaceView, so onCreate must not run twice.
        // setRenderMode needs the renderer already set.
        mNativeRenderer = new MapRenderer(new AndroidTangramPlatformBridge(mGlSurfaceView), mSDKEngine);

        mGlSurfaceView.setRenderer(mGLRenderer);
        mGlSurfaceView.setRenderMode(mContinuousRendering ? GLSurfaceView.RENDERMODE_CONTINUOUSLY : GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        mGestureDetector = new GestureDetector(mNativeRenderer.getGestureDetector());
    }

    /**
     * Called by the application to notify the MapViewLite's underlying Mapping Engine components that the main
     * life cycle functions are being called. The call MUST be done for the MapViewLite to function
     * properly.
     */
    public void onDestroy()
    {
        // Removes the same listener instance that addWatermark registered, so layout passes stop
        // touching the logo.
        ViewTreeObserver vto = this.getViewTreeObserver();
        vto.removeOnGlobalLayoutListener(mLogoGlobalLayoutListener);

        // After this, overlay, gesture, scene and pick calls must not be made. onDrawFrame copies
        // the field to a local, so a frame already in progress is not affected by the nulling.
        mNativeRenderer.dispose();
        mNativeRenderer = null;
        mMapOverlayManager = null;
        mGestureDetector = null;
        mSDKEngine = null;
    }

    /**
     * Called by the application to notify the MapViewLite's underlying Mapping Engine components that the main
     * life cycle functions are being called. The call MUST be done for the MapViewLite to function
     * properly.
     *
     * <p>
     * This should be called when the device is low on memory. The event is actually forwarded only
     * to the underlying map engine, which is initialized for use.
     */
    public void onLowMemory() {
        if (mNativeRenderer != null) {
            mNativeRenderer.onLowMemory();
        }
    }

    /**
     * Called by the application to notify the MapViewLite's underlying Mapping Engine components that the main
     * life cycle functions are being called. The call MUST be done for the MapViewLite to function
     * properly.
     *
     * <p>
     * This method is called when the Android activity is paused.
     */
    public void onPause()
    {
        mGlSurfaceView.onPause();
    }

    /**
     * Called during Android activity recreation to restore the MapViewLite state.
     * @param savedInstanceState Input parameter containing the parcelable with the state recorded.
     *
     **/
    @Override
    public void onRestoreInstanceState(Parcelable savedInstanceState)
    {
        // Map state is applied only when a renderer exists to receive it. Otherwise the whole
        // parcel goes to the superclass and the map state is dropped.
        if (savedInstanceState instanceof SavedState && mNativeRenderer != null) {
            SavedState savedState = (SavedState) savedInstanceState;

            // Restore inherited view state.
            Parcelable superState = savedState.getSuperState();
            super.onRestoreInstanceState(superState);

            // Both arrays are opaque bytes from saveViewState and saveLayersState and are handed
            // back unchanged.
            mNativeRenderer.restoreViewState(savedState.getViewState());
            getMapScene().restoreLayersState(savedState.getLayersState());
        } else {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Called by the application to notify the MapViewLite's underlying Mapping Engine components that the main
     * life cycle functions are being called. The call MUST be done for the MapViewLite to function
     * properly.
     *
     * <p>
     * This is called when the activity which contains the MapViewLite is resumed.
     */
    public void onResume()
    {
        mGlSurfaceView.onResume();
    }

    /**
     * Called when the MapViewLite needs to save its state before Android
     * activity is recreated.
     * @return the Parcelable of the MapViewLite state.
     **/
    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        // Without a renderer only the plain view state is saved, so there is nothing map-specific
        // to restore later.
        if (mNativeRenderer != null) {
            byte[] viewState = mNativeRenderer.saveViewState();
            byte[] sceneState = getMapScene().saveLayersState();

            return new SavedState(superState, viewState, sceneState);
        }

        return superState;
    }

    /**
     * Called by the Android system when the user touches the Surface.
     * @param event The MotionEvent object containing full information about the event.
     * @return Always true, the map consumes the event.
     **/
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        mGestureDetector.processMotionEvent(event);
        // Returning true on ACTION_DOWN is what makes Android deliver the following MOVE and UP
        // events of the same gesture.
        return true;
    }


    /**
     * Performs an asynchronous operation to get the map items located around a point on the screen.
     * <code>point</code> and <code>radius</code> specify the area in which the
     * objects are returned from the pick operation.
     *
     * @param point  A screen coordinates relative to the top-left corner of the view.
     * @param radius A radius in pixels around <code>point</code>.
     * @param callback A callback to be invoked after the pick operation completes. This callback
     * gets the PickMapItemsResult instance with content:
     * <ul>
     * <li>topmost MapMarker, MapPolyline, MapPolygon, MapCircle, if found or null otherwise.</li>
     * </ul>
     */
    public void pickMapItems(Point2D point, Float radius, PickMapItemsCallback callback) {
        mNativeRenderer.pickMapItems(point, radius, callback);
    }

    private void updateLogoVisibility(ImageView logo) {
        // Uses the longer side, so a 300x100 view keeps the logo while a 240x180 view hides it.
        final int dimension = Math.max(getHeight(), getWidth());
        logo.setVisibility( dimension < MAX_HEIGHT_FOR_LANDSCAPE ? GONE : VISIBLE );
    }

    /* create the GL surface the map is rendered on */
    private void initGLSurfaceView() {
        mDisplayMetrics = getResources().getDisplayMetrics();

        mGlSurfaceView = new GLSurfaceView(getContext());

        // Requests an OpenGL ES 2.0 context.
        mGlSurfaceView.setEGLContextClientVersion(2);
        mGlSurfaceView.setPreserveEGLContextOnPause(true);

        // 8-bit RGB color buffer, no alpha, 16 bit depth buffer, 0 bits for stencil
        mGlSurfaceView.setEGLConfigChooser(new ConfigChooser(8, 8, 8, 0, 16, 0));

        // after setting the config chooser, we can re-confirm to preserve EGL context when
        // the surface is not visible to the user
        mGlSurfaceView.setPreserveEGLContextOnPause(true);

        addView(mGlSurfaceView);
    }

    /**
     *  initialize SDK engine
     */
    private void initSDKEngine(SDKNativeEngine engine) {
        mSDKEngine = engine;
        // The public constructors always pass null, so they always use the shared engine.
        if(mSDKEngine == null) {
            mSDKEngine = SDKNativeEngine.getSharedInstance();
        }
    }

    // Request continuous rendering
    private void setRenderContinuously() {
        mContinuousRendering = true;
    }

    private final GLSurfaceView.Renderer mGLRenderer = new GLSurfaceView.Renderer() {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Called again whenever the EGL context is recreated, so setupGl must rebuild all GL
            // resources.
            mNativeRenderer.setupGl();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // The pixel scale is set before the resize on every surface change, so the new size is
            // interpreted at the current density.
            mNativeRenderer.setPixelScale(mDisplayMetrics.density);
            mNativeRenderer.resize(width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            final MapRenderer renderer = mNativeRenderer;

            if (renderer != null) {
                final long time = System.nanoTime();
                // Nanoseconds to seconds, e.g. 16,666,667 ns gives about 0.0167 s.
                final float dt = (time - mTime) / 1000000000.0f;
                mTime = time;

                renderer.updateRenderState(dt);
                renderer.render();
                // Runs after render and before GLSurfaceView swaps buffers, so it reads back the
                // frame just drawn.
                takePendingScreenshot(gl);
            }
        }

        private void takePendingScreenshot(GL10 gl) {
            if (mScreenshotReadyCallback != null) {
                final CaptureScreenshotCallback callback = mScreenshotReadyCallback;
                // Cleared before reading pixels, so each callback fires at most once.
                mScreenshotReadyCallback = null;
                final Bitmap bitmap = createBitmapFromGLSurface(mGlSurfaceView.getWidth(), mGlSurfaceView.getHeight(), gl);
                // Deliver the screenshot on the main thread
                final Handler handler = new Handler(Looper.getMainLooper());
                // The bitmap is null if glReadPixels threw a GLException.
                handler.post(() -> callback.onScreenshotCaptured(bitmap));
            }
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener mLogoGlobalLayoutListener;

    private void addWatermark()
    {
        final ImageView logo = new ImageView(getContext());
        final AssetManager assets = getContext().getAssets();
        try {
            // A missing asset makes the constructor throw, so the APK must ship this file.
            final InputStream file = assets.open("images/here_logo@3x.png");
            logo.setImageDrawable(Drawable.createFromStream(file, null));
            file.close();
        } catch (IOException e) {
            throw new RuntimeException("HERE logo file is missing", e);
        }

        final int height = (int)
                (60.0f * getResources().getDisplayMetrics().density); // 60dp
        final FrameLayout.LayoutParams lp = new LayoutParams(height, height);
        // END resolves against layout direction, so in right-to-left layouts the logo sits at the
        // bottom left.
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        logo.setLayoutParams(lp);
        addView(logo);
        // Kept in a field so onDestroy can remove exactly this instance.
        mLogoGlobalLayoutListener = () -> updateLogoVisibility(logo);
        this.getViewTreeObserver().addOnGlobalLayoutListener(mLogoGlobalLayoutListener);
    }

    final Bitmap createBitmapFromGLSurface(int width, int height, GL10 gl) {

        // Two arrays of width*height ints are allocated, e.g. 1080x1920 is about 8.3 MB each.
        int[] pixels = new int[width * height];
        int[] flippedPixels = new int[width * height];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        buffer.position(0);
        try {
            gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
            // Swap the red and blue channels
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // Swaps bits 0–7 with bits 16–23 and keeps alpha and green. For example,
                    // 0x80112233 becomes 0x80332211. This puts the channels where ARGB_8888
                    // expects red and blue.
                    int k = pixels[i * width + j];
                    int m = k >> 16 & 0xFF;
                    int n = k << 16 & 0xFF0000;
                    pixels[i * width + j] = ((k & 0xFF00FF00 | n | m));
                }
            }
            // Flip the rows vertically
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // GL rows start at the bottom and Bitmap rows start at the top. With height 4,
                    // GL row 0 becomes bitmap row 3.
                    flippedPixels[((height - i - 1) * width + j)] = pixels[(i * width + j)];
                }
            }
        } catch (GLException lException) {
            // The caller passes this null straight to the screenshot callback.
            return null;
        }

        return Bitmap.createBitmap(flippedPixels, width, height, Bitmap.Config.ARGB_8888);
    }


    public interface CaptureScreenshotCallback {
        void onScreenshotCaptured(Bitmap screenshot);
    }

    /**
     * Written and read only on the GL thread, through queueEvent and onDrawFrame.
     */
    MapViewLite.CaptureScreenshotCallback mScreenshotReadyCallback = null;

    /**
     * The two arrays are written and read in the same order, view state then layers state.
     * Changing one order without the other corrupts the restored state.
     */
    static class SavedState extends View.BaseSavedState {

        private byte[] mViewState = null;
        private byte[] mLayersState = null;

        public byte[] getLayersState() {
            return mLayersState;
        }

        public byte[] getViewState() {
            return mViewState;
        }

        SavedState(Parcelable superState, byte[] viewState, byte[] layersState) {
            super(superState);
            this.mViewState = viewState;
            this.mLayersState = layersState;
        }

        private SavedState(Parcel in) {
            super(in);
            // A null array that was written comes back as null.
            this.mViewState = in.createByteArray();
            this.mLayersState = in.createByteArray();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByteArray(this.mViewState);
            dest.writeByteArray(this.mLayersState);
        }

        /**
         * Parcelable requires this field so the system can rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public final SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public final SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
