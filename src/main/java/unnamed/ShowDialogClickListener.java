/*
 * View click handler that opens an alert on the main activity with a message and one positive
 * button that closes it.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.alnovio.eyedpro.MainActivity;

import java.util.Objects;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setMessage(StringDecoder.decode(-190717049535269L));
        // The DismissDialogListener is built from the activity. Its button path therefore closes
        // the dialog through the DialogInterface it receives, not through a stored Dialog.
        builder.setPositiveButton(StringDecoder.decode(-193178065795877L), new DismissDialogListener(mainActivity));
        builder.create().show();
    }

    public ShowDialogClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
