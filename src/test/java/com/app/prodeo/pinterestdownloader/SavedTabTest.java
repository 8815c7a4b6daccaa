/*
 * Tests the saved tab by writing files straight into StorageUtils' video and image folders,
 * opening the tab, and reading rows back from the MyCreationsFragment pages inside the
 * DownloadsFragment in the main container. It covers order by modified time, size and duration
 * text, a rebuilt page view, the image page, opening an image, deleting after a yes or no
 * question, and sharing through a chooser. Durations come from ShadowMediaMetadataRetriever
 * entries keyed by each file's Uri.
 */
package com.app.prodeo.pinterestdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.fragment.DownloadsFragment;
import app.fragment.MyCreationsFragment;
import app.util.StorageUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

public class SavedTabTest extends AppTest {

    /**
     * Writes the given number of zero bytes, creating the folder first, then sets the modified
     * time in milliseconds, which decides list order.
     */
    static File save(String folder, String name, int bytes, long modified) throws Exception {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        // Set after the stream is closed, since the write itself would move the time.
        file.setLastModified(modified);
        return file;
    }

    /**
     * Picks a page by its isVideo flag, not by pager position: 0 means the video page, any other
     * number the image page. Every child fragment is cast, so another fragment type there would
     * throw.
     */
    MyCreationsFragment page(MainActivity activity, int position) {
        DownloadsFragment saved = (DownloadsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment page : saved.getChildFragmentManager().getFragments()) {
            if (((MyCreationsFragment) page).isVideo == (position == 0)) {
                return (MyCreationsFragment) page;
            }
        }
        throw new AssertionError("no page " + position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void savedTabListsVideosNewestFirstWithSizeAndDuration() throws Exception {
        MainActivity activity = launch();
        File old = save(StorageUtils.videoFolder(activity), "old.mp4", 2048, 1_000_000L);
        File recent = save(StorageUtils.videoFolder(activity), "recent.mp4", 3 * 1048576, 2_000_000L);
        // A .txt file, newest of all, sits in the video folder yet must not be listed, so the
        // count stays 2.
        save(StorageUtils.videoFolder(activity), "notes.txt", 10, 3_000_000L);
        // Durations are millisecond strings keyed by the file's Uri.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(recent)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(old)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        tap(activity.findViewById(R.id.saved));

        DownloadsFragment saved = (DownloadsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Video", saved.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Image", saved.tabLayout.getTabAt(1).getText().toString());
        MyCreationsFragment videos = page(activity, 0);
        assertEquals(2, videos.adapter.getItemCount());
        View first = videos.recyclerView.getChildAt(0);
        // recent.mp4 has the later modified time, so it is row 0.
        assertEquals("recent.mp4", text(first, R.id.title));
        // 3 * 1048576 bytes reads 3.00 Mb and 2048 bytes reads 2.00 Kb, so sizes are divided by
        // 1024 once per unit.
        assertEquals("3.00 Mb", text(first, R.id.size));
        // 3725000 ms is 3725 s, or 1 h 2 min 5 s, giving 01:02:05; 125000 ms is under an hour and
        // shows as 02:05.
        assertEquals("01:02:05", text(first, R.id.duration));
        assertEquals("2.00 Kb", text(videos.recyclerView.getChildAt(1), R.id.size));
        assertEquals("02:05", text(videos.recyclerView.getChildAt(1), R.id.duration));
        // A page whose view is made again lists each file once.
        saved.getChildFragmentManager().beginTransaction().detach(videos).commitNow();
        saved.getChildFragmentManager().beginTransaction().attach(videos).commitNow();
        idle();
        assertEquals(2, videos.adapter.getItemCount());
        // No image is saved, so the image page shows its not-found view.
        assertEquals(View.VISIBLE, page(activity, 1).notFoundView.getVisibility());

        tap(saved.photoButton);
        assertEquals(1, saved.viewPager.getCurrentItem());
        // The chosen label turns white and the other black.
        assertEquals(activity.getColor(R.color.white), saved.photoText.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.black), saved.videoText.getCurrentTextColor());
    }

    @Test
    public void tappingASavedImageOpensItInAViewer() throws Exception {
        MainActivity activity = launch();
        save(StorageUtils.imageFolder(activity), "flower.jpg", 100, 1_000_000L);
        tap(activity.findViewById(R.id.saved));
        tap(activity.findViewById(R.id.photo_button));
        MyCreationsFragment images = page(activity, 1);

        // Only one image exists, so row 0 is flower.jpg.
        tap(images.recyclerView.getChildAt(0));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The file leaves as a content Uri under the app's provider authority, with read
        // permission granted, not as a file Uri.
        assertEquals("com.app.prodeo.pinterestdownloader.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deletingAfterYesShrinksTheListAndShowsNotFoundOnTheLast() throws Exception {
        MainActivity activity = launch();
        File a = save(StorageUtils.videoFolder(activity), "a.mp4", 100, 1_000_000L);
        File b = save(StorageUtils.videoFolder(activity), "b.mp4", 100, 2_000_000L);
        tap(activity.findViewById(R.id.saved));
        MyCreationsFragment videos = page(activity, 0);

        // b has the later time, so row 0 is b.mp4.
        tap(videos.recyclerView.getChildAt(0).findViewById(R.id.more));
        chooseMenuItem("Delete");
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button declines, so b must survive.
        tap(question.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(b.exists());

        tap(videos.recyclerView.getChildAt(0).findViewById(R.id.more));
        chooseMenuItem("Delete");
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(b.exists());
        // Yes deletes the file on disk and drops its row, leaving a.mp4 at row 0.
        assertEquals(1, videos.adapter.getItemCount());
        assertEquals("a.mp4", text(videos.recyclerView.getChildAt(0), R.id.title));

        tap(videos.recyclerView.getChildAt(0).findViewById(R.id.more));
        chooseMenuItem("Delete");
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(a.exists());
        // With the last file gone, the list is hidden and the not-found view takes its place.
        assertEquals(View.VISIBLE, videos.notFoundView.getVisibility());
        assertEquals(View.GONE, videos.recyclerView.getVisibility());
    }

    @Test
    public void sharingASavedVideoSendsItsProviderUriThroughAChooser() throws Exception {
        MainActivity activity = launch();
        save(StorageUtils.videoFolder(activity), "a.mp4", 100, 1_000_000L);
        tap(activity.findViewById(R.id.saved));

        tap(page(activity, 0).recyclerView.getChildAt(0).findViewById(R.id.more));
        chooseMenuItem("Share");
        // Looked up on the application's shadow rather than the activity's, where this start is
        // recorded.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send Intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The video folder maps to the provider's videos path, followed by the file name.
        assertEquals("content://com.app.prodeo.pinterestdownloader.provider/videos/a.mp4", stream.toString());
    }
}
