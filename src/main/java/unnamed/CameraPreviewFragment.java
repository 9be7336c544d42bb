package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

import in.alnovio.eyedpro.R;
import standin.CameraPicture;

/**
 * Camera part of the OCR and vision screens: a camera2 preview with still capture. It reports to
 * messageHandler: 133 for each preview frame (lastFrame and lastImageBytes hold it), 134 with the
 * preview size, 121 for a tap on the preview, 136 with 1 when a photo was taken and 2 for the
 * guidance button, 126 gallery, 123 language, 132 saved texts, 122 info, 131 swipe right and 128
 * swipe left. Where the host has no camera device, preview frames and photos come from the camera
 * stand-in (the picture named by the eyedpro.camera.picture setting).
 */
public class CameraPreviewFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "CameraPreviewFragment";

    public static final String KEY_MODE = "mode";
    public static final String KEY_OPTION = "option";
    public static final String KEY_TYPE = "type";
    public static final String MODE_ONE_TIME = "one_time";
    public static final String MODE_REAL_TIME = "real_time";
    public static final String MODE_OCR = "ocr";
    public static final String VALUE_LIVE = "live";
    public static final String VALUE_PHOTO = "photo";
    public static final String OPTION_DEFAULT = "default";
    public static final String OPTION_ENABLED = "enabled";
    public static final String VALUE_OFFLINE_OCR = "offline_ocr";
    public static final String VALUE_RTMOCR2 = "rtmocr2";
    public static final String VALUE_VISION5 = "vision5";
    public static final String VALUE_MLKIT_VISION = "mlkit_vision";
    public static final String VALUE_MLKIT_VISION_ALT = "mlkit_vision_alt";

    /** The last photo or preview frame as encoded (JPEG) bytes; both names hold the same array. */
    public static byte[] lastImage;
    public static byte[] lastImageBytes;
    /** The last preview frame. */
    public static Bitmap lastFrame;
    public static Size previewSize;
    public static boolean frameBusy = false;

    public Handler messageHandler;
    public final HashMap<String, String> settings = new HashMap<>();

    public TextureView textureView;
    public TextView textView;
    public CameraDevice cameraDevice;
    public CameraCaptureSession session;
    public ImageReader imageReader;
    public HandlerThread cameraThread;
    public Handler cameraHandler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean pictureFrames = false;
    public GestureDetector gestures;

    public void setSetting(String key, String value) {
        settings.put(key, value);
    }

    public void putSetting(String key, String value) {
        setSetting(key, value);
    }

    public String getSetting(String key) {
        return settings.get(key);
    }

    public String getModeValue(String key) {
        return getSetting(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_preview, container, false);
        textureView = view.findViewById(R.id.camera_texture);
        textView = view.findViewById(R.id.camera_text);
        gestures = new GestureDetector(getActivity(), new PreviewGestureListener());
        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestures.onTouchEvent(event);
            }
        });
        for (int id : new int[]{R.id.photo_button, R.id.guidance_button, R.id.gallery_button, R.id.lang_button,
                R.id.saved_text_button, R.id.info_button}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_button) {
            // switches a live screen to photo mode (and back), and takes the photo
            if (VALUE_LIVE.equals(getSetting(KEY_MODE))) {
                setSetting(KEY_MODE, VALUE_PHOTO);
            } else if (VALUE_PHOTO.equals(getSetting(KEY_MODE))) {
                setSetting(KEY_MODE, VALUE_LIVE);
            }
            capture();
        } else if (id == R.id.guidance_button) {
            send(136, 2);
        } else if (id == R.id.gallery_button) {
            send(126, null);
        } else if (id == R.id.lang_button) {
            send(123, null);
        } else if (id == R.id.saved_text_button) {
            send(132, null);
        } else if (id == R.id.info_button) {
            send(122, null);
        }
    }

    /** Tap: 121; swipe right: 131; swipe left: 128. */
    public class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            send(121, null);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                return false;
            }
            send(e2.getX() > e1.getX() ? 131 : 128, null);
            return true;
        }
    }

    public void send(int what, Object obj) {
        if (messageHandler != null) {
            messageHandler.obtainMessage(what, obj).sendToTarget();
        }
    }

    /** Shows a line of text over the preview (recognised text, character counts). */
    public void showText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraThread = new HandlerThread(TAG);
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        openCamera();
    }

    @Override
    public void onPause() {
        pictureFrames = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (session != null) {
            session.close();
            session = null;
        }
        synchronized (this) {
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        cameraThread.quitSafely();
        super.onPause();
    }

    public void openCamera() {
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) {
                // no camera device on this host: the camera stand-in gives the frames
                pictureFrames = true;
                mainHandler.post(new PictureFrame());
                return;
            }
            String cameraId = ids[0];
            for (String id : ids) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    break;
                }
            }
            StreamConfigurationMap map = manager.getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            previewSize = new Size(1280, 720);
            for (Size size : map.getOutputSizes(SurfaceTexture.class)) {
                if (size.getWidth() <= 1280 && size.getHeight() <= 720) {
                    previewSize = size;
                    break;
                }
            }
            send(134, previewSize);
            imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(new PhotoListener(), cameraHandler);
            manager.openCamera(cameraId, new DeviceCallback(), cameraHandler);
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

    /** Opens the preview session once the device and the preview surface are both there. */
    public class DeviceCallback extends CameraDevice.StateCallback {
        @Override
        public void onOpened(CameraDevice camera) {
            synchronized (CameraPreviewFragment.this) {
                if (!isResumed()) {
                    // paused while the device opened: onPause had nothing to close
                    camera.close();
                    return;
                }
                cameraDevice = camera;
            }
            if (textureView.isAvailable()) {
                startPreview();
            } else {
                textureView.setSurfaceTextureListener(new PreviewSurfaceListener());
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
        }
    }

    public class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            startPreview();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // each preview frame
            Bitmap frame = textureView.getBitmap();
            if (frame != null) {
                lastFrame = frame;
                lastImage = lastImageBytes = jpeg(frame);
                if (sendsFrames()) {
                    send(133, null);
                }
            }
        }
    }

    public void startPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            final Surface surface = new Surface(texture);
            textureView.setSurfaceTextureListener(new PreviewSurfaceListener());
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession captureSession) {
                            session = captureSession;
                            try {
                                CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                                builder.addTarget(surface);
                                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                session.setRepeatingRequest(builder.build(), null, cameraHandler);
                            } catch (CameraAccessException e) {
                                Log.e(TAG, String.valueOf(e.getMessage()), e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession captureSession) {
                            Log.e(TAG, "preview session failed");
                        }
                    }, cameraHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

    /** Takes a photo; it arrives as 136 with 1, its bytes in lastImage. */
    public void capture() {
        if (pictureFrames) {
            onPhoto(CameraPicture.capture());
            return;
        }
        if (cameraDevice == null || session == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.JPEG_ORIENTATION, 90);
            session.capture(builder.build(), null, cameraHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

    /** The screens fed preview frames read those; the others take their photo here (136). */
    public void lockFocus() {
        if (!sendsFrames()) {
            capture();
        }
    }

    public void captureStillPicture() {
        capture();
    }

    public void onPhoto(byte[] bytes) {
        if (bytes != null) {
            lastImage = lastImageBytes = bytes;
            send(136, 1);
        }
    }

    public class PhotoListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            image.close();
            onPhoto(bytes);
        }
    }

    /** One preview frame from the camera stand-in, every 100 ms while the preview runs. */
    public class PictureFrame implements Runnable {
        @Override
        public void run() {
            if (!pictureFrames) {
                return;
            }
            byte[] bytes = CameraPicture.capture();
            Bitmap frame = bytes == null ? null : android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (frame != null) {
                if (previewSize == null || previewSize.getWidth() != frame.getWidth()) {
                    previewSize = new Size(frame.getWidth(), frame.getHeight());
                    send(134, previewSize);
                }
                lastFrame = frame;
                lastImage = lastImageBytes = bytes;
                if (sendsFrames()) {
                    send(133, null);
                }
            }
            mainHandler.postDelayed(this, 100);
        }
    }

    /** The describe-a-picture screens (VisionActivity5, ML Kit, Amazon) take one photo on a tap; they get no preview frames. */
    public boolean sendsFrames() {
        String type = getSetting(KEY_TYPE);
        return !VALUE_VISION5.equals(type) && !VALUE_MLKIT_VISION.equals(type) && !VALUE_MLKIT_VISION_ALT.equals(type);
    }

    public static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
