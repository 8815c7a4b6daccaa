package app.ui.list;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.fragment.DownloadCallback;
import app.model.CacheItem;
import app.ui.base.ThrottledClickListener;

/**
 * Asks for confirmation before cancelling the download shown at the tapped adapter position.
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
    // The item is taken at the tap, so a list that changes while the dialog is open cannot turn
    // the cancel onto another download; a stale position gives none.
    final CacheItem item = adapter.items.size() > position ? adapter.items.get(position) : null;
    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
    String cancelText = "Do you want to cancel Download?";
    builder.setMessage(cancelText);
    // Lets the dialog be dismissed without choosing either button.
    builder.setCancelable(true);
    DialogInterface.OnClickListener yesClickListener =
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int id) {
            // An item that has left the list while the dialog was open is skipped.
            if (adapter.items.contains(item)) {
              // Assumes the adapter's listener is a DownloadCallback; any other listener type
              // throws ClassCastException here.
              DownloadCallback callback = (DownloadCallback) adapter.listener;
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
