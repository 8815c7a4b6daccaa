/*
 * Runs the download flow end to end against a local HTTP server. setUp serves three pins: a video
 * pin, an image pin with six sizes, and a pin with no state data. Each test then launches
 * MainActivity, types a link into the home box and taps download. Results are read from the shadow
 * DownloadManager's requests, the activity's activeItems, the download database, the downloading
 * tab's list and the toasts. Tests that depend on the background poller change a request's status
 * on the shadow and then run the main looper with waitFor until the report shows. Several tests
 * remove a request they left queued.
 */
package com.app.prodeo.pinterestdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import app.download.Downloader;
import app.dialog.PermissionMessageDialog;
import app.fragment.HomeFragment;
import app.fragment.PermissionDialogFragment;
import app.model.CacheItem;
import app.util.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class DownloadFlowTest extends AppTest {
    /**
     * This array is used both to grant the permission and as the permissions argument of the
     * denied results fed to the permission fragment.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String base;
    MainActivity activity;
    DownloadManager downloads;

    @Before
    public void setUp() throws Exception {
        base = serve();
        // The video pin's data holds one V_720P entry whose video url and thumbnail both point
        // back at the local server.
        pinPage(base, "/pin/video", "Cat [Video]", "{\"videos\":{\"video_list\":{\"V_720P\":{\"url\":\""
                + base + "/cat.mp4\",\"thumbnail\":\"" + base + "/cat.jpg\"}}}}");
        StringBuilder images = new StringBuilder("{\"images\":{");
        String[] sizes = {"170x", "236x", "474x", "564x", "736x", "orig"};
        // Builds six image sizes, where index i gets url /img{i}.jpg, width 100*(i+1) and height
        // 150*(i+1). For example, i=2 gives /img2.jpg at 300 by 450, the size the image test
        // picks.
        for (int i = 0; i < sizes.length; i++) {
            images.append(i == 0 ? "" : ",").append('"').append(sizes[i]).append("\":{\"url\":\"").append(base)
                    .append("/img").append(i).append(".jpg\",\"width\":").append(100 * (i + 1))
                    .append(",\"height\":").append(150 * (i + 1)).append('}');
        }
        pinPage(base, "/pin/image", "Flowers", images.append("}}").toString());
        // This page has og tags but no initial-state script, so there is nothing to download.
        pinPage(base, "/pin/plain", "Nothing here", null);
        downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Without this grant, the download tap opens the permission dialog instead, which refuse
     * relies on.
     */
    void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /**
     * The tap goes through AppTest.tap, which first lets a second pass so that the throttled
     * download button accepts the click.
     */
    void download(String link) {
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        home.urlInput.setText(link);
        tap(home.downloadButton);
    }

    /** Downloads the video pin with the permission granted; its row's item. */
    CacheItem startVideo() {
        grantStorage();
        activity = launch();
        download(base + "/pin/video");
        // AsyncTasks run inline, so the fetch and the enqueue are done when the tap returns and
        // the row already exists.
        return activity.activeItems.get(0);
    }

    /**
     * The inner shadowOf gives the Request the shadow manager stored for this id. The outer one
     * gives its ShadowRequest, whose uri and destination can be read and whose status and sizes
     * can be set.
     */
    ShadowDownloadManager.ShadowRequest request(long id) {
        return shadowOf(shadowOf(downloads).getRequest(id));
    }

    /**
     * Switching to the downloading tab puts the list in place, so its rows can be read.
     */
    RecyclerView downloadingList() {
        tap(activity.findViewById(R.id.downloading));
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void linksThatCannotBeFetchedToast() {
        grantStorage();
        activity = launch();
        // The three texts tell apart an empty box, a link that is not a pin link, and a pin page
        // with nothing to offer.
        download("");
        assertEquals("Enter Pinterest url", ShadowToast.getTextOfLatestToast());
        download("https://example.com/board/1");
        assertEquals("Enter a valid Pinterest url", ShadowToast.getTextOfLatestToast());
        download(base + "/pin/plain");
        assertEquals("Enter a valid Pintrest url", ShadowToast.getTextOfLatestToast());
        // A page that cannot be read leaves nothing to offer: the same toast once more, no crash.
        int shown = ShadowToast.shownToastCount();
        download(base + "/pin/missing");
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("Enter a valid Pintrest url", ShadowToast.getTextOfLatestToast());
        // A null active network makes the connectivity check fail before any fetch or enqueue.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        download(base + "/pin/video");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.activeItems.isEmpty());
        // None of the attempts above left a row or a queued request.
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void videoPinDownloadsIntoTheVideoFolderWithARowARecordAndTheBadge() {
        CacheItem item = startVideo();

        assertEquals(base + "/cat.mp4", request(item.downloadId).getUri().toString());
        String destination = request(item.downloadId).getDestination().getPath();
        // The file is named by digits plus .mp4 inside the video folder, and the row's title is
        // that file name.
        assertTrue(destination, destination.matches(Pattern.quote(StorageUtils.videoFolder(activity)) + "/\\d+\\.mp4"));
        assertEquals(new File(destination).getName(), item.title);
        assertEquals(item.downloadId, activity.downloadDatabase.getDownloads().get(0).downloadId);
        // The badge counts active downloads; one is running here.
        assertEquals("1", activity.downloadBadge.getTextView().getText().toString());
        RecyclerView list = downloadingList();
        assertEquals(item.title, ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        downloads.remove(item.downloadId);
    }

    @Test
    public void imagePinOffersSixSizesAndDownloadsTheChosenOne() {
        grantStorage();
        activity = launch();
        download(base + "/pin/image");

        RecyclerView sizes = activity.qualityDialog.recyclerView;
        assertTrue(activity.qualityDialog.dialog.isShowing());
        assertEquals(6, sizes.getAdapter().getItemCount());
        // Child 2 is the third size, 300*450, following the loop in setUp.
        assertEquals("300*450", ((TextView) sizes.getChildAt(2).findViewById(R.id.quality)).getText().toString());
        tap(sizes.getChildAt(2));
        // Choosing a row and then OK closes the dialog and enqueues that size's url, /img2.jpg.
        tap(activity.qualityDialog.okButton);

        assertFalse(activity.qualityDialog.dialog.isShowing());
        CacheItem item = activity.activeItems.get(0);
        assertEquals(base + "/img2.jpg", request(item.downloadId).getUri().toString());
        assertTrue(request(item.downloadId).getDestination().getPath()
                .matches(Pattern.quote(StorageUtils.imageFolder(activity)) + "/\\d+\\.jpg"));
        // Only the chosen size is recorded, not all six.
        assertEquals(1, activity.downloadDatabase.getDownloads().size());
        downloads.remove(item.downloadId);
    }

    @Test
    public void progressOfAnUnknownSizeThenKnownUpdatesTheRowAndCompletionRemovesIt() throws Exception {
        final CacheItem item = startVideo();
        RecyclerView list = downloadingList();

        // The total stays unknown (0) at first; the poller keeps going until it is known.
        // (A running or paused status is reported on every pass, flooding the main looper.)
        request(item.downloadId).setStatus(DownloadManager.STATUS_PENDING);
        request(item.downloadId).setTotalSize(200);
        // 100 of 200 bytes gives the 50 percent the row shows.
        request(item.downloadId).setBytesSoFar(100);
        // waitFor keeps running the main looper until the poller's posted report has been applied
        // to the item.
        waitFor(() -> item.progress == 50);
        TextView progress = list.getChildAt(0).findViewById(R.id.progress);
        assertEquals("Downloading 50%", progress.getText().toString());

        request(item.downloadId).setBytesSoFar(200);
        // Success removes the row and the record, and the empty list brings up the not_found view.
        request(item.downloadId).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> activity.activeItems.isEmpty());
        assertTrue(activity.downloadDatabase.getDownloads().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_found).getVisibility());
    }

    @Test
    public void cancelAsksThenRemovesTheDownload() throws Exception {
        CacheItem item = startVideo();
        RecyclerView list = downloadingList();

        // Cancel first asks through an AlertDialog. Only the positive button removes the request,
        // the item and the row.
        tap(list.getChildAt(0).findViewById(R.id.cancel));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        assertNull(shadowOf(downloads).getRequest(item.downloadId));
        assertTrue(activity.activeItems.isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedDownloadIsReportedOnceAndPollingEnds() throws Exception {
        CacheItem item = startVideo();
        AtomicInteger failures = new AtomicInteger();
        // A proxy replaces the activity's listener. It counts onFailed calls and returns null for
        // every other method, so only this counter observes the poller's reports.
        activity.activeDownloader.listener = (Downloader.DownloadListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Downloader.DownloadListener.class},
                (proxy, method, args) -> method.getName().equals("onFailed") ? failures.incrementAndGet() : null);

        request(item.downloadId).setStatus(DownloadManager.STATUS_FAILED);
        // The loop only sleeps and never idles the main looper, so any count here comes from calls
        // that reach the listener without it.
        for (int i = 0; i < 500 && failures.get() == 0; i++) {
            Thread.sleep(10);
        }
        // The extra wait gives a repeated failure report time to arrive before the test asserts
        // exactly one.
        Thread.sleep(200);
        assertEquals(1, failures.get());
    }

    @Test
    public void cancelTakesTheTappedRowsDownloadEvenIfAnEarlierOneFinishesMeanwhile() throws Exception {
        grantStorage();
        activity = launch();
        // Three downloads of the same pin give three rows in the order they were started.
        for (int i = 0; i < 3; i++) {
            download(base + "/pin/video");
        }
        CacheItem first = activity.activeItems.get(0);
        CacheItem second = activity.activeItems.get(1);
        CacheItem third = activity.activeItems.get(2);
        // Cancel is tapped on the second row, and its confirm dialog stays open while the first
        // download finishes.
        tap(downloadingList().getChildAt(1).findViewById(R.id.cancel));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        request(first.downloadId).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Once the first row is gone, the third item sits at the index that was tapped.
        waitFor(() -> activity.activeItems.size() == 2);
        // Confirming must cancel the second download, the one whose row was tapped, and not
        // whichever item now sits at index 1.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        assertNull(shadowOf(downloads).getRequest(second.downloadId));
        assertEquals(1, activity.activeItems.size());
        assertEquals(third, activity.activeItems.get(0));
        downloads.remove(third.downloadId);
    }

    @Test
    public void downloadCancelledOutsideTheAppIsCleanedUpWhenThePollerReportsIt() throws Exception {
        CacheItem item = startVideo();

        downloads.remove(item.downloadId);
        // The poller's report changes the list on the UI thread only, not on the poller's own.
        Thread.sleep(200);
        assertEquals(1, activity.activeItems.size());
        waitFor(() -> activity.activeItems.isEmpty());
        assertTrue(activity.downloadDatabase.getDownloads().isEmpty());
    }

    @Test
    public void relaunchKeepsRunningDownloadsAndDeletesTheRest() throws Exception {
        // These are queued straight on the shadow manager before launch. One stays pending, one is
        // marked successful, and id 12345 has no request at all.
        long running = downloads.enqueue(new DownloadManager.Request(Uri.parse(base + "/a.mp4")));
        long finished = downloads.enqueue(new DownloadManager.Request(Uri.parse(base + "/b.mp4")));
        request(finished).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (long id : new long[]{running, finished, 12345}) {
            database.saveDownload(new CacheItem(id, 0, id + ".mp4", base + "/t.jpg"));
        }

        activity = launch();
        // Of the three stored records, only the one whose request is still running comes back as
        // an item. The other two are deleted from the database.
        assertEquals(1, activity.activeItems.size());
        assertEquals(running, activity.activeItems.get(0).downloadId);
        assertEquals(1, database.getDownloads().size());
        assertEquals(1, downloadingList().getAdapter().getItemCount());

        // The restored item is tracked like a new one, so finishing it empties the list.
        request(running).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> activity.activeItems.isEmpty());
    }

    /**
     * Launches without the grant, so tapping download shows the permission fragment. It then feeds
     * that fragment a denied result with request code 1 and returns the message dialog shown in
     * reply.
     */
    PermissionMessageDialog refuse(String link) {
        activity = launch();
        download(link);
        PermissionDialogFragment fragment =
                (PermissionDialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_fragment");
        fragment.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        return (PermissionMessageDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void refusedPermissionExplainsThenAsksAgainOrToasts() {
        // With the rationale flag on, a denial shows the explain-and-ask-again message. Without
        // it, as in the next test, the settings message appears.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[0], true);
        PermissionMessageDialog rationale = refuse(base + "/pin/video");
        assertEquals("App Needs You to Grant the Permission.", rationale.txtPermissionMessage.getText().toString());
        // Drains the intents already started, so that the next check sees only the one started by
        // the grant tap.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the first permission request and the battery prompt
        }
        tap(rationale.txtGrantPermission);
        // Granting starts a new permission request and closes the message.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(rationale.isShowing());

        PermissionDialogFragment fragment =
                (PermissionDialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_fragment");
        // A second denial followed by cancel ends with a toast and nothing enqueued.
        fragment.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        tap(((PermissionMessageDialog) ShadowDialog.getLatestDialog()).txtCancel);
        assertEquals("Permission Not given!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void permissionRefusedForGoodOffersASingleOk() {
        // The rationale flag is left at its default, false, so the denial is treated as final.
        PermissionMessageDialog denied = refuse(base + "/pin/video");
        assertEquals("Grant the Permissions Inside Your App setting.", denied.txtPermissionMessage.getText().toString());
        assertEquals("Ok", denied.txtGrantPermission.getText().toString());
        assertEquals(View.GONE, denied.txtCancel.getVisibility());
        tap(denied.txtGrantPermission);
        assertEquals("Permission Not given!", ShadowToast.getTextOfLatestToast());
        assertFalse(denied.isShowing());
        // Ok both closes the dialog and removes the permission fragment.
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog_fragment"));
    }
}
