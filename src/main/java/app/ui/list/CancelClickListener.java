package app.ui.list;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.fragment.DownloadCallback;
import app.model.CacheItem;
import app.ui.base.ThrottledClickListener;

/**
 * Asks for confirmation before cancelling the download at a fixed adapter position.
 */
public class CancelClickListener extends ThrottledClickListener {
  public final DownloadAdapter adapter;
  public final int position;

  public CancelClickListener(DownloadAdapter progressAdapter, int position) {
    super();
    adapter = progressAdapter;
    this.position = position;
  }

  @Override
  public void onThrottledClick(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
    String cancelText = "Do you want to cancel Download?";
    builder.setMessage(cancelText);
    // Lets the dialog be dismissed without choosing either button.
    builder.setCancelable(true);
    DialogInterface.OnClickListener yesClickListener =
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int id) {
            // The list may have shrunk while the dialog was open; a stale position is skipped
            // instead of throwing.
            if (adapter.items.size() > position) {
              DownloadAdapter.ItemClickListener listener = adapter.listener;
              CacheItem item = (adapter.items.get(position));
              // Assumes the adapter's listener is a DownloadCallback; any other listener type
              // throws ClassCastException here.
              DownloadCallback callback = (DownloadCallback) listener;
              callback.fragment.removeDownload(callback.appContext, item);
            }
            dialogInterface.dismiss();
          }
        };
    String yesButtonText = "Yes";
    builder.setPositiveButton(yesButtonText, yesClickListener);
    DialogInterface.OnClickListener noClickListener =
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int id) {
            dialogInterface.dismiss();
          }
        };
    String noButtonText = "No";
    builder.setNegativeButton(noButtonText, noClickListener);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }
}
