package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.AnnotateServer;
import unnamed.StringDecoder;

/**
 * The share target for a picture from another app. It asks for its permission first; the shared
 * picture itself is then looked up under a hidden extra key, so describing it does not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedToVisionActivityTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        App.appInfo = null;
    }

    @Test
    public void sharedPictureOpensTheScreenWhichAsksItsPermissionAndWarnsWhenRefused() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(SharedToVisionActivityMLKitTest.signPicture()));
        assertEquals(SharedToVisionActivity.class.getName(),
                app.getPackageManager().resolveActivity(share, 0).activityInfo.name);

        SharedToVisionActivity activity = Robolectric.buildActivity(SharedToVisionActivity.class,
                share.setClass(app, SharedToVisionActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(SharedToVisionActivity.RQS_DOWNLOAD_PERM, asked.requestCode);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(VisionPictures.toasts().contains(activity.getString(R.string.message_perm_warn)));
    }

    @Test
    public void sharedPictureWithThePermissionAlreadyGrantedIsReadAtOnceWithoutACrash() throws Exception {
        // the permission onCreate checks (its hidden name)
        shadowOf(app).grantPermissions(StringDecoder.decode(-686102872423205L));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(SharedToVisionActivityMLKitTest.signPicture()));
        // granted, onCreate reads the share itself; its hidden action and string extra match nothing here
        SharedToVisionActivity activity = Robolectric.buildActivity(SharedToVisionActivity.class,
                share.setClass(app, SharedToVisionActivity.class)).setup().get();
        assertTrue(VisionPictures.toasts().contains(activity.getString(R.string.error_something_wrong2)));
    }

    @Test
    public void describingASharedPictureAsksTheLocalCloudVisionAndShowsItsAnswer() throws Exception {
        AnnotateServer server = VisionPictures.startAnnotateServer(false);
        try {
            File picture = SharedToVisionActivityMLKitTest.signPicture();
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
            SharedToVisionActivity activity = Robolectric.buildActivity(SharedToVisionActivity.class,
                    share.setClass(app, SharedToVisionActivity.class)).setup().get();
            // granted, the screen stops at the shared picture's hidden extra key
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            assertTrue(VisionPictures.toasts().contains(activity.getString(R.string.error_image_picker)));

            // the description goes on as handleSharedImage starts it, for its first feature
            activity.runVisionTask(StringDecoder.decode(-690101486975781L), picture.getPath(), new BitmapFactory.Options());
            String heading = activity.getString(R.string.message_image_content);
            OcrPictures.await(() -> VisionPictures.toasts().stream().anyMatch(t -> t.startsWith(heading)));
            assertEquals(1, server.requestCount);
        } finally {
            VisionPictures.stopAnnotateServer(server);
        }
    }
}
