package app.main;

import android.app.Dialog;
import android.util.Log;

import com.app.prodeo.pinterestdownloader.MainActivity;

import app.dialog.DownloadDialog;
import app.model.CacheItem;
import app.model.MediaInfo;
import app.util.StorageUtils;
import app.util.StringUtils;

/**
 * Starts a download for the quality picked in the dialog, then records and shows it as active.
 */
public class DownloadStartListener implements DownloadDialog.ItemSelectListener {

  public final MainActivity.FetchVideoTask holder;

  public DownloadStartListener(MainActivity.FetchVideoTask fetchVideoTask) {
    holder = fetchVideoTask;
  }

  @Override
  public void onItemSelected(MediaInfo result) {
    String downloadDirectory = StorageUtils.imageFolder(holder.activity);
    String url = result.url;

    long timeInMillis = System.currentTimeMillis();

    // The file name is the current time in milliseconds plus the extension, e.g. 1700000000000 +
    // ".mp4"; two picks within the same millisecond give the same name.
    String fileName = timeInMillis + result.extension;
    holder.activity.videoPath = StringUtils.concat3(downloadDirectory, "/", fileName);
    Log.e("videoPath", holder.activity.videoPath);
    holder.activity.activeDownloader.configure(url, fileName, downloadDirectory);
    // start2 enqueues the download and returns its id, the item's timestamp; progress starts at 0.
    CacheItem progressItem =
        new CacheItem(holder.activity.activeDownloader.start2(), 0, fileName, result.thumbnail);
    holder.activity.activeItems.add(progressItem);

    holder.activity.downloadDatabase.saveDownload(progressItem);
    MainActivity main = holder.activity;
    main.downloadingFragment.setDownloads(main.activeItems);
    // The badge count follows the active list size after the add, so it includes this item.
    main.downloadBadge.setNumber(main.activeItems.size());
    Dialog dialog = holder.activity.qualityDialog.dialog;
    // The dialog may never have been shown, so it is only dismissed when present.
    if (dialog != null) {
      dialog.dismiss();
    }
  }

}
