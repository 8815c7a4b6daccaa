/*
 * Opens a popup menu, inflated from share_del, for one local-file row. Delete shows a confirmation
 * dialog whose Yes and No buttons are a DeleteClickListener and a DismissClickListener, both bound
 * to the adapter's listener cast to LoadFilesCallback. Share passes the file to a system chooser
 * through a FileProvider content URI. In both cases the file is read from adapter.items by the
 * stored index only when the menu item is picked.
 */
package app.ui.list;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import com.app.prodeo.pinterestdownloader.R;

import app.fragment.DeleteClickListener;
import app.fragment.DismissClickListener;
import app.fragment.LoadFilesCallback;
import app.model.CachedFile;

public class MoreClickListener implements View.OnClickListener {
  public final LocalVideoAdapter adapter;
  public final int position;

  public MoreClickListener(LocalVideoAdapter localVideoAdapter, int position) {
    adapter = localVideoAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    PopupMenu popupMenu = new PopupMenu(adapter.context, v);
    MenuInflater menuInflater = popupMenu.getMenuInflater();
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.delete:
            CachedFile file = adapter.items.get(position);
            // This cast needs the adapter's Marker to be a LoadFilesCallback; any other listener
            // throws ClassCastException.
            LoadFilesCallback callback = (LoadFilesCallback) adapter.listener;
            // The dialog takes its context and its message from the callback task's owner, not
            // from the adapter.
            AlertDialog.Builder builder = new AlertDialog.Builder(callback.task.owner.context);
            String message = callback.task.owner.deleteMessage;
            builder.setMessage(message);
            builder.setCancelable(true);
            DeleteClickListener yesClickListener = new DeleteClickListener(callback, file);
            String yesButtonText = "Yes";
            builder.setPositiveButton(yesButtonText, yesClickListener);
            DismissClickListener noClickListener = new DismissClickListener(callback);
            String noButtonText = "No";
            builder.setNegativeButton(noButtonText, noClickListener);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            break;
          case R.id.share:
            CachedFile cachedFile = adapter.items.get(position);
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under a path it exposes; otherwise getUriForFile throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(adapter.context, "com.app.prodeo.pinterestdownloader.provider",
                cachedFile.file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
            break;
        }
        return false;
      }
    });
    menuInflater.inflate(R.menu.share_del, popupMenu.getMenu());
    popupMenu.show();
  }
}
