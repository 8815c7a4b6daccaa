/*
 * Hosts a one-container screen that takes a shared or copied address into HomeFragment, swaps
 * fragments from the bottom tab bar, and runs the fetch-then-download flow. accept keeps the
 * address, asks for storage permission and then a check whose true result starts FetchVideoTask.
 * That task parses the page and either starts one download or opens a choice dialog. Downloads are
 * recorded in DatabaseHelper and mirrored in activeItems, which DownloadedFragment and the badge
 * display. The Downloader callbacks below keep the list, fragment and badge in step on the UI
 * thread, and on start RestoreDownloadsTask rebuilds activeItems from stored rows still
 * downloading.
 */
package com.app.prodeo.pinterestdownloader;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.callback.TextListener;
import app.database.DatabaseHelper;
import app.dialog.AutoStartPermissionDialog;
import app.dialog.DownloadDialog;
import app.download.Downloader;
import app.fragment.BrowserFragment;
import app.fragment.DownloadCallback;
import app.fragment.DownloadedFragment;
import app.fragment.DownloadsFragment;
import app.fragment.HomeFragment;
import app.fragment.PermissionDialogFragment;
import app.main.DownloadStartListener;
import app.main.InvalidUrlRunnable;
import app.main.MainActivityCallback;
import app.model.CacheItem;
import app.model.MediaInfo;
import app.model.MediaResult;
import app.ui.base.MediaParser;
import app.ui.base.RateDialogHelper;
import app.ui.list.DownloadAdapter;
import app.util.StorageUtils;

import c.g.b.a.b.c_2;
import c.g.b.a.b.d_2;
import c.g.b.a.b.e_2;
import c.g.b.a.b.h;

import com.fxn.BubbleTabBar;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements TextListener, Downloader.DownloadListener {
    /**
     * Static, so every instance shares it; onCreate offers the auto-start dialog only while it is
     * true.
     */
    public static boolean autoPermissionEnabled = true;
    public BubbleTabBar bottomTabBar;
    public BrowserFragment browserFragment;
    public AutoStartPermissionDialog autoPermissionDialog;
    /**
     * Replaced by a new Downloader on each successful fetch, while downloadStore is the single one
     * made in onCreate that restores and tracks earlier downloads.
     */
    public Downloader activeDownloader;
    public DownloadDialog qualityDialog;
    public NotificationBadge downloadBadge;
    public DownloadedFragment downloadingFragment;
    /**
     * Downloads shown as in progress; RestoreDownloadsTask hands this same list object to
     * downloadingFragment, so adds and removals here act on the fragment's list.
     */
    public ArrayList<CacheItem> activeItems;
    public Downloader downloadStore;
    public DatabaseHelper downloadDatabase;
    /**
     * Rows read from the database in onCreate; only RestoreDownloadsTask reads them, to decide
     * which belong in activeItems.
     */
    public ArrayList<CacheItem> storedItems;
    public SharedPreferences prefs;
    public e_2 bannerAd;
    public h interstitialAd;
    public MediaParser pinFetcher;
    public ProgressDialog loadingDialog;
    /**
     * Full path of the latest single-file download, set in FetchVideoTask.onPostExecute.
     */
    public String videoPath;
    /**
     * Address from the latest accept call; the callbacks read it when they fire, so a newer call
     * replaces the address an earlier, still pending request will fetch.
     */
    public String pendingUrl;
    public LinearLayout adContainer;
    public String[] storagePermissions;
    public MainActivityCallback autoStartCallback;

    /** What a permission request reports back; every call site casts its callback to this. */
    public interface PermissionResultCallback extends PermissionDialogFragment.PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * The address is kept in pendingUrl and a PermissionDialogFragment asks for
     * storagePermissions; only the grant path can lead on to a fetch.
     */
    @Override
    public void accept(String url) {

        pendingUrl = url;
        PermissionDialogFragment dialog = new PermissionDialogFragment();
        dialog.callback = new PermissionResultCallback() {
            @Override
            public void onPermissionGranted() {
                if (c.d.d_2.h == null) {
                    throw new IllegalStateException("call init(Context) in your application class before calling getInstance()");
                }
                c.d.d_2.h.a(new c.d.b_2() {
                    @Override
                    public void a(boolean connected) {
                        // A false result only shows a toast; nothing is fetched and pendingUrl
                        // stays as it was.
                        if (connected) {
                            new FetchVideoTask().execute(pendingUrl);
                        } else {
                            Toast.makeText(MainActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(MainActivity.this, "Permission Not given!", Toast.LENGTH_SHORT).show();
            }
        };
        dialog.permissions = storagePermissions;
        dialog.rationaleMessage = "App Needs You to Grant the Permission.";
        dialog.deniedMessage = "Grant the Permissions Inside Your App setting.";
        // Shown through the framework fragment manager, while showFragment uses the support
        // manager.
        dialog.show(getFragmentManager(), "dialog_fragment");
    }

    /**
     * Each lifecycle hook forwards to bannerAd behind a null check; destroy and pause forward
     * before super, resume after it.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.c();
        }
    }


    /**
     * Builds both lists and the one-entry permission array; onCreate then replaces storedItems
     * with the database rows.
     */
    public MainActivity() {
        storedItems = new ArrayList<>();
        activeItems = new ArrayList<>();
        storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Order matters: downloadStore gets this activity as listener and downloadingFragment exists
     * before RestoreDownloadsTask starts, and storedItems is loaded just before that task walks
     * it.
     */
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setContentView(R.layout.activity_main);


        this.adContainer = findViewById(R.id.admobbanner_container);
        this.bannerAd = new e_2(this);
        this.bannerAd.setAdSize(d_2.d);
        this.bannerAd.setAdUnitId(getString(R.string.banner_home_footer));
        this.adContainer.addView(this.bannerAd);
        c_2 adRequest = new c_2.a_2().a();
        this.bannerAd.a(adRequest);
        this.interstitialAd = new h(this);

        interstitialAd.a(getString(R.string.interstitial_full_screen));

        // load the interstitial with a fresh request
        c_2 interstitialRequest = new c_2.a_2().a();
        this.interstitialAd.a.a(interstitialRequest.a);
        interstitialAd.a(new c.g.b.a.b.a_2() {
            @Override
            public void a() {
                showFragment(new DownloadsFragment());
            }

            @Override
            public void a(int errorCode) {

            }

            @Override
            public void d() {

            }
        });
        prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);

        c.d.d_2.a(this);

        downloadDatabase = new DatabaseHelper(this);
        downloadStore = new Downloader(this);
        downloadStore.listener = this;
        // Created once and reused by the downloading tab, so the list bound to it by
        // RestoreDownloadsTask survives tab switches.
        downloadingFragment = new DownloadedFragment();
        downloadBadge = findViewById(R.id.badge);
        bottomTabBar = findViewById(R.id.bubbleTabBar);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // One non-cancellable dialog shared by every FetchVideoTask.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Fetching details...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        // Any launch that is not an ACTION_SEND with a type opens HomeFragment, passing a
        // copiedData extra on as its url argument when present.
        if (!(Intent.ACTION_SEND.equals(action) && type != null)) {

            String copiedData = intent.getStringExtra("copiedData");

            if (copiedData == null) {
                Fragment fragment = new HomeFragment();
                showFragment(fragment);
            } else {
                Fragment fragment = new HomeFragment();
                Bundle args = new Bundle();
                args.putString("url", copiedData);
                fragment.setArguments(args);
                showFragment(fragment);
            }
        } else if ("text/plain".equals(type)) {
            String sharedUrl = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (sharedUrl != null) {
                if (Patterns.WEB_URL.matcher(sharedUrl).matches()) {
                    if (sharedUrl.contains("pin")) {
                        Fragment home = new HomeFragment();

                        Bundle args = new Bundle();
                        args.putString("url", sharedUrl);
                        home.setArguments(args);
                        showFragment(home);

                    } else {
                        showFragment(new HomeFragment());
                        Toast.makeText(this, "Not a valid Pinterest url!", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    showFragment(new HomeFragment());
                    Toast.makeText(this, "Not a valid Pinterest url!", Toast.LENGTH_SHORT).show();
                }

            }
        }

        // Must come before the task below, which iterates this list.
        storedItems = downloadDatabase.getDownloads();

        new RestoreDownloadsTask().execute();

        if (autoPermissionEnabled) {
            // Limited to one device brand, matched without regard to case.
            if (Build.BRAND.equalsIgnoreCase("vivo")) {
                if (c.h.a.a_2.K.a().b(MainActivity.this)) {
                    int timesShown = prefs.getInt("NO_OF_TIMES_SHOWN_AUTO_PERMISSION", 0);
                    autoPermissionDialog = new AutoStartPermissionDialog(this, timesShown, autoStartCallback = new MainActivityCallback(this));
                    if (!autoPermissionDialog.dialog.isShowing()) {
                        // Shown while SHOW_AUTO_PERMISSION is true and the stored count is at most
                        // 3; the count rises by one on each pass, so stored counts 0 to 3 give
                        // four showings at most and a stored 4 ends them.
                        if ((prefs.getBoolean("SHOW_AUTO_PERMISSION", true) && timesShown <= 3)) {

                            Dialog dialog = autoPermissionDialog.dialog;
                            if (dialog != null) {
                                dialog.show();
                            }

                            prefs.edit().putInt("NO_OF_TIMES_SHOWN_AUTO_PERMISSION", timesShown + 1).apply();
                        }
                    }

                }
            }
        }

        bottomTabBar.a(new c.e.b_2() {

            public void a(int id) {

                // Home and browser build a new fragment on every tap; browserFragment keeps the
                // latest so onBackPressed can reach its WebView, while the downloading tab reuses
                // downloadingFragment.
                switch (id) {
                    case R.id.home:
                        showFragment(new HomeFragment());
                        break;
                    case R.id.browser:
                        browserFragment   = new BrowserFragment();
                        showFragment(browserFragment);
                        break;
                    case R.id.downloading:
                        showFragment(downloadingFragment);
                        break;
                    case R.id.saved:
                        // show the interstitial when it is loaded, else open the saved list directly
                        if (interstitialAd.a()) {
                            interstitialAd.a.b();
                        } else {
                            showFragment(new DownloadsFragment());
                        }
                        break;
                }


            }
        });

        // Runs on every onCreate at API 23 and up, recreation included, opening the system prompt
        // to exempt this package from battery optimization.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent batteryIntent = new Intent();
            String packageName = getPackageName();
            batteryIntent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            batteryIntent.setData(Uri.parse("package:" + packageName));
            startActivity(batteryIntent);
        }

    }

    /**
     * Replaces whatever is in R.id.container; commit is queued, not run at once, so
     * findFragmentById may still return the old fragment until the transaction executes.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // replace the container's fragment and commit
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Never calls super: the browser steps back through WebView history, the home screen opens a
     * rate or exit dialog, and any other case, including a browser with no history, reaches the
     * final bottomTabBar call.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof BrowserFragment) {
            if (browserFragment.webView.canGoBack()) {
                browserFragment.webView.goBack();
                return;
            }
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment) {
            // A separate preference file from the prefs field, which this local shadows.
            SharedPreferences prefs = this.getSharedPreferences("app_rater", MODE_PRIVATE);

            int launchCount = prefs.getInt("total_launch_count", 1);
            int neverCount = prefs.getInt("never_count", 1);
            int remindCount = prefs.getInt("rate_count", 1);
            long firstLaunchTime = prefs.getLong("first_launch_date_time", 0);
            long lastLaunchTime = prefs.getLong("launch_date_time", 0);


            // For example launchCount 3, neverCount 1, rate_count 2 and a last launch 25 hours ago
            // bring up the rate dialog, while launchCount 6 with the same values gives the exit
            // dialog.
            if (firstLaunchTime == 0 || (System.currentTimeMillis() >= (lastLaunchTime + DateUtils.DAY_IN_MILLIS) && launchCount <= 5 && neverCount <= 2 && remindCount <= 2)) {
                RateDialogHelper.showRateDialog(this, R.layout.rate_us, R.id.never, R.id.remindme, R.id.rate_now);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage("Do you want to exit?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface v, int id) {
                        // Finishes this activity and those below it in the task that share its
                        // affinity.
                        MainActivity.this.finishAffinity();
                        v.dismiss();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface v, int id) {
                        v.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                // The dialog's buttons can only be looked up after show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
            }
            return;
        }

        bottomTabBar.a(0, true);
    }

    /**
     * onPreExecute runs on the UI thread and binds the fragment to the same activeItems list that
     * doInBackground then fills through the UI thread.
     */
    public class RestoreDownloadsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            // Runs off the UI thread; for example three stored rows of which one is still
            // downloading leave one item in activeItems and delete the other two rows.
            for (int i = 0; i < storedItems.size(); i++) {
                // Entries are matched by their downloadId, the id the DownloadManager gave them.
                if (downloadStore.isDownloading(storedItems.get(i).downloadId)) {
                    storedItems.get(i).setProgress(downloadStore.getProgress(storedItems.get(i).downloadId));
                    final CacheItem restored = storedItems.get(i);
                    // Added on the UI thread, which reads the list, before the poller can report.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            activeItems.add(restored);
                        }
                    });
                    downloadStore.track(storedItems.get(i).downloadId);
                } else {
                    downloadDatabase.deleteDownload(storedItems.get(i).downloadId);
                }
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DownloadedFragment df = downloadingFragment;
            df.downloads = activeItems;
            df.adapter = new DownloadAdapter(MainActivity.this, df.downloads, new DownloadCallback(df, MainActivity.this));
            df.adapterAttached = true;
        }
    }

    /**
     * The downloader may call back on a worker thread, so the list, the fragment and the badge are
     * changed only on the UI thread.
     */
    @Override
    public void onCancelled(final long id) {
        runOnUiThread(new Runnable() {
            public void run() {
                CacheItem theItem = null;
                // The first item with the id wins; an unknown id leaves the list and database
                // alone but still refreshes the fragment and badge.
                for (int i = 0; i < activeItems.size(); i++) {
                    if (activeItems.get(i).downloadId == id) {
                        theItem = activeItems.get(i);
                        break;
                    }
                }

                if (theItem != null) {
                    activeItems.remove(theItem);
                    downloadDatabase.deleteDownload(theItem.downloadId);
                }

                // Unlike onProgress and onComplete, this refresh does not check which fragment is
                // in the container.
                downloadingFragment.setDownloads(activeItems);
                downloadBadge.setNumber(activeItems.size());
            }
        });
    }

    @Override
    public void onFailed(long id) {

        runOnUiThread(new Runnable() {
            public void run() {


            }
        });


    }


    @Override
    public void onRunning(long id) {


        runOnUiThread(new Runnable() {
            public void run() {


            }
        });

    }

    @Override
    public void onPaused(long id) {

        runOnUiThread(new Runnable() {
            public void run() {


            }
        });

    }

    @Override
    public void onProgress(final long id, final int progress) {

        runOnUiThread(new Runnable() {
            public void run() {
                // Every matching item is updated, with no break; the badge is left alone because
                // the count does not change.
                for (CacheItem item : activeItems) {
                    if (item.downloadId == id) {
                        item.progress = progress;
                    }
                }
                // Refreshed only when the downloading screen is in the container, so off-screen
                // updates change just the list.
                if ((getSupportFragmentManager().findFragmentById(R.id.container) instanceof DownloadedFragment)) {
                    downloadingFragment.setDownloads(activeItems);
                }

            }
        });
    }

    @Override
    public void onComplete(final String file, final long id) {

        runOnUiThread(new Runnable() {
            public void run() {
                CacheItem removeItem = null;

                // First match only; if none is found, removing null changes nothing in a list
                // without null entries.
                for (CacheItem activeItem : activeItems) {
                    if (activeItem.downloadId == id) {
                        removeItem = activeItem;
                        break;
                    }
                }

                activeItems.remove(removeItem);
                downloadDatabase.deleteDownload((int) id);
                // Asks the media scanner to index the path; both callbacks are null, so its result
                // is not observed.
                MediaScannerConnection.scanFile(MainActivity.this,
                        new String[]{Environment.getExternalStorageDirectory() + "/TiktokVideo/" + file}, null, null);

                if ((getSupportFragmentManager().findFragmentById(R.id.container) instanceof DownloadedFragment)) {
                    downloadingFragment.setDownloads(activeItems);
                }
                // The badge is updated whatever screen is showing.
                downloadBadge.setNumber(activeItems.size());
            }
        });

    }

    /**
     * onPreExecute shows loadingDialog, doInBackground parses the address and records failure in
     * success, and onPostExecute on the UI thread starts one download or offers the items in
     * DownloadDialog.
     */
    public class FetchVideoTask extends AsyncTask<String, String, Void> {
        public final MainActivity activity = MainActivity.this;
        public MediaResult fetchedInfo;
        /**
         * Starts true and is only cleared by doInBackground's catch; onPostExecute reads it after
         * the background step ends.
         */
        public boolean success = true;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Overlapping tasks share one dialog; this check avoids a second show, and the first
            // task to finish dismisses it for all.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public Void doInBackground(String... urls) {
            String url = urls[0];
            try {
                // pinFetcher is a single field, so a later task replaces an earlier task's parser.
                pinFetcher = new MediaParser(url);
                fetchedInfo = pinFetcher.parse();
                // A page that could not be read or held no media gives no items to offer.
                if (fetchedInfo.items.isEmpty()) {
                    throw new IllegalStateException("no media found at " + url);
                }
            } catch (Exception e) {
                Log.e("error", String.valueOf(e.getMessage()));
                success = false;
                runOnUiThread(new InvalidUrlRunnable(this));
            }
            return null;

        }

        @Override
        public void onPostExecute(Void result) {
            ArrayList<MediaInfo> items;
            super.onPostExecute(result);
            if (success) {
                // Each successful fetch gets its own Downloader with this activity as listener.
                activeDownloader = new Downloader(MainActivity.this);
                activeDownloader.listener = MainActivity.this;
                boolean isVideo = fetchedInfo.video;
                items = fetchedInfo.items;

                if (isVideo) {

                    // A video result downloads only its first item.
                    MediaInfo media = items.get(0);
                    // Current time in milliseconds plus the item's extension; for example a time
                    // of 1234 and an extension of .mp4 give 1234.mp4 inside the folder from
                    // StorageUtils.videoFolder.
                    String fileName = System.currentTimeMillis() + media.extension;

                    Log.e("url 2",media.url);

                    String filepath = StorageUtils.videoFolder(MainActivity.this);

                    videoPath = filepath + "/" + fileName;

                    Log.e("videoPath",videoPath);


                    activeDownloader.configure(media.url, fileName, filepath);
                    // The id returned by start becomes the item's downloadId, which later
                    // callbacks use to find it.
                    CacheItem item = new CacheItem(activeDownloader.start(), 0, fileName, media.thumbnail);
                    // Also saved to the database, so RestoreDownloadsTask can pick it up again if
                    // the activity is created anew while it runs.
                    activeItems.add(item);
                    downloadDatabase.saveDownload(item);

                    downloadingFragment.setDownloads(activeItems);
                    downloadBadge.setNumber(activeItems.size());

                } else {
                    // Other results list every item in DownloadDialog and leave starting a
                    // download to DownloadStartListener, which is given this task.
                    qualityDialog = new DownloadDialog(MainActivity.this, items, new DownloadStartListener(this));
                    Dialog dialog=qualityDialog.dialog;
                    if (dialog!=null) {
                        dialog.show();
                    }
                }
            }
            // Closes the dialog on success and failure alike.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    }
}
