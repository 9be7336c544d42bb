/*
 * Dialog button handler that starts an activity using an Intent whose action and data come from
 * StringDecoder; the data URI joins two such strings. If no activity handles it, a second intent
 * with another action is started and the exception is logged under the activity's TAG.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import in.alnovio.eyedpro.OcrCaptureActivityMLKit;

public class UriIntentClickListener implements DialogInterface.OnClickListener {
    public final OcrCaptureActivityMLKit activity;

    public UriIntentClickListener(OcrCaptureActivityMLKit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String uriSuffix = StringDecoder.decode(-710751689734949L);
        try {
            Intent intent = new Intent(StringDecoder.decode(-710850473982757L));
            intent.setData(Uri.parse(StringDecoder.decode(-711048042478373L) + uriSuffix));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // fall back to a second intent when no activity handles the first one
            Intent intent = new Intent(StringDecoder.decode(-711086697184037L));
            activity.startActivity(intent);
            // Logging comes after the fallback start, so if that start also throws, the exception
            // leaves onClick without being logged.
            DialogUtils.logError(OcrCaptureActivityMLKit.TAG, anfe);
        }
    }
}
