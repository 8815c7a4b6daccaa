/*
 * Queues files with the system download service and watches them from background threads,
 * reporting to a listener. configure builds the request and creates the target folder, then start
 * enqueues it and launches a ProgressPoller; track launches a poller for an id that is already
 * queued. Each poller re-queries its download's row, turns byte counts into a percentage and
 * status codes into listener calls. The progress field is shared by every poller of one
 * Downloader.
 */
package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * Wraps the system DownloadManager; configure must run before start because start enqueues the
 * stored request.
 */
public class Downloader {
    /**
     * Obtained once from the context passed in; every enqueue and query goes through it.
     */
    public DownloadManager manager;
    public DownloadManager.Request request;
    /**
     * Null until assigned from outside. Pollers read it on each pass, so it can be set after
     * start, and callbacks are skipped while it is null.
     */
    public DownloadListener listener;
    public String title;
    /**
     * Last percentage reported, shared by all pollers of this instance; starting at -1 makes the
     * first pass report even 0%.
     */
    public int progress = -1;
    public Downloader(Context c){
        manager = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
    }
    /**
     * Keeps title for later onComplete calls and builds the request that start enqueues; the file
     * is saved under the name title inside dir.
     */
    public void configure(String url,String title,String dir){
        this.title =title;
        try {
            Uri downloadUri = Uri.parse(url);
            request = new DownloadManager.Request(downloadUri);
            request.setTitle(title);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Creates missing folders so the destination path has a directory to land in.
            File file = new File(dir);
            if (!file.exists())
                file.mkdirs();
            request.setDestinationUri(Uri.fromFile(new File(dir,title)));
            
        }catch (Exception e){
            // Any failure here reaches the caller as an unchecked RuntimeException.
            throw new RuntimeException(e.fillInStackTrace());
        }
    }

    /**
     * Returns the id the system assigned. The poller thread starts at once, so listener calls may
     * begin before this returns.
     */
    public long start(){
        long downloadId = manager.enqueue(request);
        new Thread(new ProgressPoller(downloadId)).start();
        return downloadId;
    }

    /**
     * Watches an id that is already queued, for example one returned by an earlier start, without
     * needing configure.
     */
    public void track(long id){
        new Thread(new ProgressPoller(id)).start();
    }

    /**
     * Reads one snapshot of the download; for example, 512 of 2048 bytes gives 512*100/2048 = 25.
     * An id with no row gives 0.
     */
    public int getProgress(long id){
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = manager.query(query);
        if(cursor.moveToFirst()) {
            long bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            cursor.close();
            // Multiplying by a long avoids int overflow; a total not yet known (0 or -1) counts as 0%.
            return bytesTotal > 0 ? (int) ((bytesDownloaded * 100L) / bytesTotal) : 0;
        }
        cursor.close();
        return 0;
    }

    public boolean isDownloading(long id){
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = manager.query(query);
        // Any status but successful counts as downloading, including paused, pending or failed; an
        // id with no row gives false.
        if(cursor.moveToNext()){
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            cursor.close();
            if(status != DownloadManager.STATUS_SUCCESSFUL)
                return true;
            return false;
        }
        cursor.close();
        return false;
    }

    /**
     * Every method is called on the poller thread, not on the thread that called start or track.
     */
    public interface DownloadListener {
        void onProgress(long id, int value);
        void onComplete(String title,long id);
        void onPaused(long id);
        void onRunning(long id);
        void onFailed(long id);
        void onCancelled(long id);
    }

    /**
     * Polls one download in a loop until it succeeds, fails or disappears from the DownloadManager.
     */
    public class ProgressPoller implements Runnable {
        public final long downloadId;

        public ProgressPoller(long id) {
            this.downloadId = id;
        }

        @Override
        public void run() {
            boolean isDownloading = true;
            while (isDownloading) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);

                Cursor cursor = manager.query(query);
                if (cursor.moveToFirst()) {
                    long bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    if(status == DownloadManager.STATUS_SUCCESSFUL)
                        isDownloading = false;

                    // A total of 0 or -1 before the size is known counts as 0%.
                    int progress = bytesTotal > 0 ? (int) ((bytesDownloaded * 100L) / bytesTotal) : 0;
                    // update progress
                    if ((listener != null) && (progress != Downloader.this.progress)) {
                        Downloader.this.progress = progress;
                        listener.onProgress(downloadId,progress);
                    }
                    // callbacks

                    String title = Downloader.this.title;
                    long id = downloadId;
                    // The listener is read once here, so all of this pass's status calls go to the
                    // same listener.
                    DownloadListener listener = Downloader.this.listener;
                    // Status callbacks fire on every pass, so onRunning or onPaused repeat while
                    // that state lasts; a failed download is reported once and ends polling.
                    switch (status) {
                        case DownloadManager.STATUS_FAILED:
                            if(listener != null)
                                listener.onFailed(id);
                            isDownloading = false;
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            if(listener != null)
                                listener.onPaused(id);
                            break;
                        case DownloadManager.STATUS_PENDING:
                            // nothing is reported while pending
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            if(listener != null)
                                listener.onRunning(id);
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            if(listener != null)
                                listener.onComplete(title,id);
                            break;

                    }

                } else {
                    // Cancelled
                    if (listener != null)
                        listener.onCancelled(downloadId);
                    isDownloading = false;
                }
                // Closed on each pass, since every iteration opens a new cursor.
                cursor.close();
            }
        }
    }


}
