/*
 * Dialog button handler that deletes a file from disk and then removes the matching row from a
 * list adapter, refreshing the list.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

public class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final FileListAdapter adapter;
    public final String filePath;
    public final int position;

    public DeleteFileClickListener(FileListAdapter adapter, String filePath, int position) {
        this.adapter = adapter;
        this.filePath = filePath;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The boolean from delete is ignored, so the row is removed even when the file could not
        // be deleted.
        new File(this.filePath).delete();
        String adapterPath = this.adapter.path;
        StringDecoder.decode(-631664161946405L);
        // position must still index the same item as when the listener was built. Removing by
        // index throws if the list has since shrunk below it.
        this.adapter.items.remove(this.position);
        this.adapter.notifyDataSetChanged();
    }
}
