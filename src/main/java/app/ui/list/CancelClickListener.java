package app.ui.list;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

import app.fragment.DownloadCallback;
import app.model.CacheItem;
import app.ui.base.ThrottledClickListener;

import b.b.k.k;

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
    k.a_2 builder = new k.a_2(adapter.context);
    AlertController.b_2 alertParams = builder.a;
    String cancelText = "Do you want to cancel Download?";
    alertParams.h = cancelText;
    // Lets the dialog be dismissed without choosing either button.
    alertParams.r = true;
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
              callback.fragment.cancelDownload(callback.appContext, item);
            }
            dialogInterface.dismiss();
          }
        };
    String yesButtonText = "Yes";
    alertParams.i = yesButtonText;
    alertParams.k = yesClickListener;
    DialogInterface.OnClickListener noClickListener =
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int id) {
            dialogInterface.dismiss();
          }
        };
    String noButtonText = "No";
    alertParams.l = noButtonText;
    alertParams.n = noClickListener;
    k alertDialog = builder.a();
    alertDialog.show();
  }
}
