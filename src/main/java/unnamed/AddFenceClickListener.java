/*
 * Opens the edit dialog for one row of GeofenceAdapter when that row's update button is clicked.
 * It inflates favouriteplace_dialog, fills its spinner with six fixed options, and shows an alert
 * dialog. The positive button passes the dialog view and spinner to SaveFenceClickListener, and
 * the negative button goes to CancelFenceListener. Both reach the adapter through this object.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import in.alnovio.eyedpro.R;

public class AddFenceClickListener implements View.OnClickListener {
public final GeofenceAdapter adapter;
/**
 * Row index into adapter.fenceNames, captured when getView binds the row; SaveFenceClickListener
 * uses it to find the record being replaced.
 */
public final int position;

public AddFenceClickListener(GeofenceAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
}

@Override
public void onClick(View v) {
    LayoutInflater inflater = (LayoutInflater) adapter.context.getSystemService(StringDecoder.decode(-632656299391781L));
    // Inflated with no parent because the dialog builder supplies the container through setView.
    final View dialogView = inflater.inflate(R.layout.favouriteplace_dialog, null);
    final Spinner spinner = dialogView.findViewById(R.id.dialog_spinner);
    // SaveFenceClickListener splits the chosen option and parses its first piece with
    // Integer.parseInt, so each option must begin with whole-number text.
    String[] options = {
            StringDecoder.decode(-632725018868517L),
            StringDecoder.decode(-632772263508773L),
            StringDecoder.decode(-632819508149029L),
            StringDecoder.decode(-632866752789285L),
            StringDecoder.decode(-632918292396837L),
            StringDecoder.decode(-632969832004389L)
    };
    spinner.setAdapter(new ArrayAdapter(adapter.context, android.R.layout.simple_spinner_dropdown_item, options));
    AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(adapter.context))
            .setIcon(android.R.drawable.ic_dialog_alert).setTitle(StringDecoder.decode(-633021371611941L))
            .setMessage(StringDecoder.decode(-633218940107557L))
            .setView(dialogView)
            .setPositiveButton(StringDecoder.decode(-633377853897509L), new SaveFenceClickListener(this, dialogView, spinner))
            .setNegativeButton(StringDecoder.decode(-633395033766693L), new CancelFenceListener(this));
    builder.show();
}
}
