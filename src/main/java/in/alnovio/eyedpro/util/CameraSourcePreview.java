/*
 * Hosts one SurfaceView for a camera preview and lays out its children so they keep the preview's
 * aspect ratio. A start needs two things: a caller assigns cameraSource and sets startRequested,
 * and the surface callback sets surfaceReady. startIfReady is tried on surface creation and after
 * each layout; it starts the camera only when both flags hold, then clears startRequested so that
 * one request gives one start. On each start an attached GraphicOverlay is given the oriented
 * preview size and has its graphics cleared.
 */
package in.alnovio.eyedpro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

import unnamed.StringTable;

public class CameraSourcePreview
        extends ViewGroup
{

    public Context context;
    public SurfaceView surfaceView;
    /**
     * Set this only after cameraSource is assigned, because startIfReady dereferences cameraSource
     * as soon as both flags are true.
     */
    public boolean startRequested;
    public boolean surfaceReady;

    public CameraSource cameraSource;



    public GraphicOverlay graphicOverlay;

    static
    {
        StringTable.get(-342698762271525L);
    }

    public CameraSourcePreview(Context context, AttributeSet set)
    {
        super(context, set);
        this.context = context;
        startRequested = false;
        surfaceReady = false;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new PreviewSurfaceCallback());
        addView(surfaceView);

    }


    // Starts the camera once a start was requested and the surface exists.
    @SuppressLint({"MissingPermission"})
    public final void startIfReady() throws IOException
    {
        if (startRequested && surfaceReady)
        {
            cameraSource.start(surfaceView.getHolder());
            if (graphicOverlay != null)
            {
                Size size = cameraSource.getPreviewSize();
                // Sorting the two sides gives the overlay the short side as width in portrait and
                // the long side as width in landscape, e.g. 640x480 becomes 480x640 in portrait.
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                if (isPortrait())
                {
                    graphicOverlay.setCameraInfo(min, max, cameraSource.getCameraFacing());
                } else
                    {
                    graphicOverlay.setCameraInfo(max, min, cameraSource.getCameraFacing());
                }
                // graphics is also iterated in the overlay's onDraw, so it is cleared under the
                // same lock.
                synchronized (graphicOverlay.lock)
                {
                    graphicOverlay.graphics.clear();
                }
                graphicOverlay.postInvalidate();
            }
            startRequested = false;
        }
    }

    public final boolean isPortrait()
    {

        int orientation = context.getResources().getConfiguration().orientation;


        // Orientations other than these two fall through and count as not portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            return false;

        else if (orientation == Configuration.ORIENTATION_PORTRAIT)
            return true;

        StringTable.get(-342432474299173L);
        StringTable.get(-342518373645093L);
        return false;
    }




    // Sizes the children to the view width while keeping the preview's aspect ratio.
    @Override
    public void onLayout(boolean changed, int i, int j, int k, int l)
    {
        int previewWidth;
        int previewHeight;
        if(cameraSource != null)
        {
            Size size = cameraSource.getPreviewSize();
            if(size != null)
            {
                previewWidth = size.getWidth();
                previewHeight = size.getHeight();
            } else
            {
                previewWidth = 320;
                previewHeight = 240;
            }
        } else
        {
            previewWidth = 320;
            previewHeight = 240;
        }
        if(!isPortrait())
        {
            int swap = previewWidth;
            previewWidth = previewHeight;
            previewHeight = swap;
        }
        // i and j now hold the view's width and height, and 320x240 stands in while there is no
        // camera or size yet. k first holds the height that fills the full width; if that is
        // taller than the view, the width is shrunk to fit the full height instead. E.g. a
        // 1080x1920 view with a 640x480 portrait preview gives k = 1080/480*640 = 1440, so
        // children get 1080x1440; a 1080x1200 view gives a width of 1200/640*480 = 900, so
        // children get 900x1200.
        i = k - i;
        j = l - j;
        k = (int)(((float)i / (float)previewHeight) * (float)previewWidth);
        if(k > j)
        {
            i = (int)(((float)j / (float)previewWidth) * (float)previewHeight);
        } else
        {
            j = k;
        }
        k = 0;
        while(k < getChildCount())
        {
            getChildAt(k).layout(0, 0, i, j);
            k++;
        }
        try
        {
            // Layout may be what makes a pending start possible, so a start is tried here; an
            // IOException is caught and not rethrown.
            startIfReady();
            return;
        }
        catch(IOException _ex)
        {
            StringTable.get(-342213430967077L);
            StringTable.get(-342299330312997L);
        }
    }

    public class PreviewSurfaceCallback
            implements android.view.SurfaceHolder.Callback
    {

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceholder)
        {
            surfaceReady = false;
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder)
        {
            surfaceReady = true;
            try
            {
                startIfReady();
                return;
            }
            catch(IOException _ex)
            {
                StringTable.get(-353530669792037L);
                StringTable.get(-353616569137957L);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height)
        {
        }
    }
}
