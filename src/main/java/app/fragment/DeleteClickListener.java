/*
 * Confirm-button handler for deleting one saved file from the list. It reaches the owning
 * MyCreationsFragment through callback.task.owner. It removes the item from the shared items list,
 * deletes the file if it exists, refreshes the adapter, and switches to the empty view once the
 * list is empty.
 */
package app.fragment;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.view.View;

import app.model.CachedFile;

public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final CachedFile item;
    public final LoadFilesCallback callback;

    public DeleteClickListener(LoadFilesCallback callback, CachedFile item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item leaves the list even when its file is already gone from disk.
        this.callback.task.owner.items.remove(this.item);
        if(this.item.file.exists()){
            this.item.file.delete();
            // Rescanning the deleted path lets the media store drop its entry, so gallery apps
            // stop listing the file.
            MediaScannerConnection.scanFile(this.callback.task.owner.context, new String[]{this.item.file.getPath()}, null, null);
        }
        callback.task.owner.adapter.notifyDataSetChanged();
        // The last deletion hides the list and shows the not-found image.
        if(this.callback.task.owner.items.isEmpty()){
            this.callback.task.owner.recyclerView.setVisibility(View.GONE);
            this.callback.task.owner.notFoundView.setVisibility(View.VISIBLE);
        }
    }
}
