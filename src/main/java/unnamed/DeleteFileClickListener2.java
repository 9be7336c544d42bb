/*
 * On a dialog click, deletes the file at path and then drops the matching row from the adapter.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

public class DeleteFileClickListener2 implements DialogInterface.OnClickListener {

    public final FileListAdapter adapter;
    public final String path;
    public final int position;

    public DeleteFileClickListener2(FileListAdapter adapter, final String path, final int position) {
        this.adapter = adapter;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new File(path).delete();
        StringDecoder.decode(-635405078461221L);

        // The row is removed by index, so position must still match the row shown.
        // notifyDataSetChanged then redraws the list.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
