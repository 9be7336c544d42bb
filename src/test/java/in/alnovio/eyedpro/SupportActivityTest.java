package in.alnovio.eyedpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.StringTable;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    @Test
    public void emailRowOpensMailWithRecipientsAndSubject() {
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // a mail app on the device
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        Intent mail = new Intent(StringTable.get(-495363374807845L)).setData(Uri.parse(StringTable.get(-495487928859429L)));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, mailApp);

        ListView list = activity.findViewById(R.id.contact_options_list);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(mail.getAction(), started.getAction());
        assertArrayEquals(activity.getResources().getStringArray(R.array.support_email_receipients),
                started.getStringArrayExtra(StringTable.get(-495522288597797L)));
        assertEquals(activity.getString(R.string.support_email_subject), started.getStringExtra(StringTable.get(-495638252714789L)));
    }
}
