/*
 * Tests the home screen's download of the sound files. Firebase storage here reads from a
 * directory named by a system property. STORAGE keeps that first value, and restoreStorage puts it
 * back after each test because the retry test points it at a temporary copy. Each test calls
 * AppHost.runDownloads, then checks the progress bar, game button, retry button and copied files.
 */
package com.mivoria.zombie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.mivoria.zombie.AppHost;
import com.mivoria.zombie.R;
import com.mivoria.zombie.data.SoundFile;
import com.mivoria.zombie.service.MyDownloadService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Read once at class load, before any test changes the property.
     */
    private static final String STORAGE = System.getProperty(FirebaseStorage.DIR_PROPERTY);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreStorage() {
        // Without this, later tests would keep reading the retry test's temporary folder.
        System.setProperty(FirebaseStorage.DIR_PROPERTY, STORAGE);
    }

    @Test
    public void downloadsTheFiveTracksThenShowsTheGameButton() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.home_game_btn).getVisibility());

        AppHost.runDownloads(app);

        // The bar reaches 100 only when every file has been handled.
        assertEquals(100, ((ProgressBar) home.findViewById(R.id.home_download_progress)).getProgress());
        for (SoundFile file : SoundFile.values()) {
            File copy = new File(app.getFilesDir(), file.getLocalUrl());
            File stored = new File(STORAGE, file.getFirebaseUrl());
            // Each local copy must match its stored source byte for byte in length.
            assertEquals(stored.length(), copy.length());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_game_btn).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_download_progress).getVisibility());

        // A second start finds every file flagged: the game button shows at once, nothing is fetched.
        HomeActivity again = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // Runs whatever setup posted before checking that no download service was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(View.VISIBLE, again.findViewById(R.id.home_game_btn).getVisibility());

        // A download that an earlier screen asked for still reports its progress to this one,
        // which queued nothing.
        app.startService(new Intent(app, MyDownloadService.class).setAction(MyDownloadService.ACTION_DOWNLOAD)
                .putExtra(MyDownloadService.EXTRA_DOWNLOAD_PATH, SoundFile.EASY.getFirebaseUrl())
                .putExtra(MyDownloadService.EXTRA_SOUND_FILE, SoundFile.EASY));
        // The game button must stay visible even though this screen queued nothing.
        AppHost.runDownloads(app);
        assertEquals(View.VISIBLE, again.findViewById(R.id.home_game_btn).getVisibility());
    }

    @Test
    public void aMissingTrackShowsTheRetryButtonAndRetryCompletesIt() throws Exception {
        File storage = tmp.newFolder("storage");
        // Files.copy does not create parent folders, so the folder the tracks are copied into must
        // exist first.
        File tracks = new File(storage, "soundtracks");
        tracks.mkdirs();
        for (SoundFile file : SoundFile.values()) {
            // Every track but HARD is copied, so exactly one download fails.
            if (file != SoundFile.HARD) {
                copyTrack(file, storage);
            }
        }
        System.setProperty(FirebaseStorage.DIR_PROPERTY, storage.getPath());

        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // The snackbar leaves again once its time is up: catch it when it comes.
        final List<View> shown = new ArrayList<>();
        ((ViewGroup) home.findViewById(R.id.home_main_container)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        shown.add(child);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        AppHost.runDownloads(app);

        View retry = home.findViewById(R.id.home_relaunch_dl_btn);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_game_btn).getVisibility());
        // Exactly one view, the snackbar, is added to the container during the failed run.
        assertEquals(1, shown.size());
        TextView snackbar = (TextView) shown.get(0).findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(home.getString(R.string.fail_to_download), snackbar.getText().toString());
        // The failed download leaves no partial file behind.
        assertFalse(new File(app.getFilesDir(), SoundFile.HARD.getLocalUrl()).exists());

        // Once the hard track exists in storage, a retry followed by another run completes the
        // set.
        copyTrack(SoundFile.HARD, storage);
        retry.performClick();
        AppHost.runDownloads(app);

        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_game_btn).getVisibility());
        assertTrue(new File(app.getFilesDir(), SoundFile.HARD.getLocalUrl()).exists());
    }

    private static void copyTrack(SoundFile file, File storage) throws Exception {
        // Copies from the initial storage directory to the same relative path under storage,
        // replacing any earlier copy.
        Files.copy(new File(STORAGE, file.getFirebaseUrl()).toPath(),
                new File(storage, file.getFirebaseUrl()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
