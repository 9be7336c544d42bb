/*
 * On a dialog button press, builds an Intent whose action and data come from StringTable strings,
 * the data being a prefix string followed by the target string, and starts it from the held
 * activity. If no activity can handle it, a second intent built from another table string is
 * started instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import android.app.Activity;

public class ExternalLinkClickListener implements DialogInterface.OnClickListener
{
    public final Activity activity;

    public ExternalLinkClickListener(Activity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String linkTarget=StringTable.get(-3321723685L);
        try {
            Intent intent = new Intent(StringTable.get(-102105971493L));
            // The URI is the prefix string with the target string appended.
            intent.setData(Uri.parse(StringTable.get(-299674467109L) + linkTarget));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Fallback when no installed activity accepts the first intent; this intent carries no
            // data.
            Intent intent = new Intent(StringTable.get(-338329172773L));
            activity.startActivity(intent);
        }
    }
}
