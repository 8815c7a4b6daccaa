/*
 * Opens a saved row's file in an outside viewer. The file at the fixed position in the adapter's
 * items is wrapped in a content uri through the FileProvider authority, and a view intent is
 * started with read permission granted on that uri.
 */
package app.ui.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the saved file at a fixed adapter position in a viewer app, through the FileProvider uri.
 */
public class ParentClickListener implements View.OnClickListener {
  public final LocalVideoAdapter adapter;
  public final int position;

  public ParentClickListener(LocalVideoAdapter localVideoAdapter, int position) {
    adapter = localVideoAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    File file = adapter.items.get(position).file;
    Uri uri = FileProvider.getUriForFile(adapter.context, "com.app.prodeo.pinterestdownloader.provider", file);
    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
    // A name ending in .mp4 opens as video; every other name opens as an image.
    viewIntent.setDataAndType(uri, file.getName().endsWith(".mp4") ? "video/*" : "image/*");
    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    adapter.context.startActivity(viewIntent);
  }
}
