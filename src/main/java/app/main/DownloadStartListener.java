/*
 * Handles the user's pick of one media quality. It builds a file path in the image folder, then
 * configures and starts the activity's active downloader. The new download is recorded in the
 * activity's active list, its database, the downloading fragment and the badge, and then the
 * quality dialog is closed.
 */
package app.main;

import android.app.Dialog;
import android.util.Log;

import com.app.prodeo.pinterestdownloader.MainActivity;

import app.dialog.DownloadDialog;
import app.model.CacheItem;
import app.model.MediaInfo;
import app.util.StorageUtils;
import app.util.StringUtils;

public class DownloadStartListener implements DownloadDialog.ItemSelectListener {

  public final MainActivity.FetchVideoTask task;

  public DownloadStartListener(MainActivity.FetchVideoTask fetchVideoTask) {
    task = fetchVideoTask;
  }

  @Override
  public void onItemSelected(MediaInfo result) {
    String downloadDirectory = StorageUtils.imageFolder(task.activity);
    String url = result.url;

    long timeInMillis = System.currentTimeMillis();

    // The name is the current epoch milliseconds with result.extension appended as is; for
    // example, 1000 and ".mp4" make "1000.mp4".
    String fileName = timeInMillis + result.extension;
    task.activity.videoPath = StringUtils.concat(downloadDirectory, "/", fileName);
    Log.e("videoPath", task.activity.videoPath);
    task.activity.activeDownloader.configure(url, fileName, downloadDirectory);
    // start enqueues the download and returns its id, the item's downloadId; progress starts at 0.
    CacheItem progressItem =
        new CacheItem(task.activity.activeDownloader.start(), 0, fileName, result.thumbnail);
    task.activity.activeItems.add(progressItem);

    task.activity.downloadDatabase.saveDownload(progressItem);
    MainActivity main = task.activity;
    // The item was added to activeItems above, so the fragment and the badge both see the new
    // count.
    main.downloadingFragment.setDownloads(main.activeItems);
    main.downloadBadge.setNumber(main.activeItems.size());
    Dialog dialog = task.activity.qualityDialog.dialog;
    // A quality dialog that was never created is null and is skipped.
    if (dialog != null) {
      dialog.dismiss();
    }
  }

}
