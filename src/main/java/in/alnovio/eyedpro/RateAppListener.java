/*
 * Opens a view of this app's package listing: it first starts an intent built from one decoded
 * action and URI prefix plus the package name, and falls back to a second pair if no activity can
 * handle the first.
 */
package in.alnovio.eyedpro;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import unnamed.StringDecoder;

public class RateAppListener implements DialogInterface.OnClickListener {

    public final PdfPlusOutputActivity2 activity;

    public RateAppListener(PdfPlusOutputActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String appPackageName = activity.getPackageName();
        // The package name is appended to each decoded URI prefix; only an
        // ActivityNotFoundException from the first start triggers the fallback, and a failure of
        // the second start is not caught here.
        try {
            activity.startActivity(new Intent(StringDecoder.decode(-912168476048165L), Uri.parse(StringDecoder.decode(-912284440165157L) + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(StringDecoder.decode(-912374634478373L), Uri.parse(StringDecoder.decode(-912490598595365L) + appPackageName)));
        }
    }
}
