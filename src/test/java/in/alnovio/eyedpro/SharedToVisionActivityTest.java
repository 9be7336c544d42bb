package in.alnovio.eyedpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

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
}
