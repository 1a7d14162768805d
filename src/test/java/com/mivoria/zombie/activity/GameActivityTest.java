/*
 * Exercises the game screen on Robolectric's paused main looper, where simulated time moves only
 * when run() idles the looper for a given span. setUp flags every sound file as downloaded and
 * records the shadow of each media player as it is created, so assertPlays can inspect the newest
 * one. Tests reach the game either from the home screen through fromHome or by building it
 * straight from an intent made by GameActivity.fillData. They then follow the countdown digits,
 * the playing track, vibrations, background images and quit dialogs as time is advanced.
 */
package com.mivoria.zombie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.data.GameLevel;
import com.mivoria.zombie.data.SoundFile;
import com.mivoria.zombie.utils.SoundFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Players are appended in creation order, so the last element is always the most recent one;
     * assertPlays and the pause test both read it.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // The overlay animates for ever: frames come only when run() moves the clock.
        ShadowChoreographer.setPaused(true);
        for (SoundFile file : SoundFile.values()) {
            SoundFileUtils.setFileDownloaded(app, file, true);
        }
        // Registered before any activity is built, so the game's own players are caught.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, for the dialogs' layout
    public void hardBonusGameCountsDownPlaysVibratesAndAsksBeforeLeaving() {
        GameActivity g = fromHome();
        View start = g.findViewById(R.id.game_start_btn);
        View counter = g.findViewById(R.id.game_countdown);
        start.performClick();
        // With no level chosen, a start only shows a toast; the same button is clicked again once
        // a level is picked.
        assertEquals("Choisissez d’abord un niveau", ShadowToast.getTextOfLatestToast());

        // The track's media info has to be registered before the game hands this data source to
        // its player, because ShadowMediaPlayer looks it up there.
        DataSource track = track("bonus_ost-zombie-15-40sec.mp3");
        g.findViewById(R.id.game_level_two).performClick();
        View bonus = g.findViewById(R.id.game_hard_bonus);
        assertEquals(View.VISIBLE, bonus.getVisibility());
        assertEquals(View.INVISIBLE, g.findViewById(R.id.game_medium_bonus).getVisibility());
        bonus.performClick();
        assertTrue(bonus.isSelected());
        start.performClick();
        assertEquals(View.GONE, g.findViewById(R.id.game_selection_level).getVisibility());
        assertEquals(View.VISIBLE, counter.getVisibility());
        // The countdown starts at 15:00 and drops one step per simulated second: 14:59 after 1000
        // ms, 14:58 after 2000 ms.
        run(1000);
        assertEquals("14:59", counter(g));
        run(1000);
        assertEquals("14:58", counter(g));
        assertPlays(track);
        View overlay = g.findViewById(R.id.game_slide_image_overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(overlay.getAnimation().hasStarted());
        assertEquals(View.VISIBLE, g.findViewById(R.id.game_backgound).getVisibility());

        ShadowVibrator vibrator = vibrator();
        // Elapsed time is 2000 + 37900 = 39900 ms with no buzz yet. 100 ms more reaches 40000 ms
        // and a 500 ms buzz, and the next buzz comes at 80000 ms.
        run(37900);
        assertEquals(0, vibrator.getMilliseconds());
        run(100);
        assertTrue(vibrator.isVibrating());
        assertEquals(500, vibrator.getMilliseconds());
        // At 79900 ms the 500 ms buzz from 40000 ms has long ended.
        run(39900);
        assertFalse(vibrator.isVibrating());
        run(100);
        assertTrue(vibrator.isVibrating());

        View eye = g.findViewById(R.id.game_toggle_display);
        eye.performClick();
        assertEquals(View.INVISIBLE, counter.getVisibility());
        eye.performClick();
        assertEquals(View.VISIBLE, counter.getVisibility());

        // Back during a game asks first; dialog() idles 1000 ms while it shows.
        g.onBackPressed();
        View dialog = dialog(g);
        assertEquals("Quitter la partie en cours ?", title(dialog));
        dialog.findViewById(R.id.dialog_finish_no).performClick();
        run(1000);
        // Answering no leaves the game running and removes the dialog fragment.
        assertFalse(g.isFinishing());
        assertNull(g.getSupportFragmentManager().findFragmentByTag("dialog"));

        // Elapsed time is 80000 ms, plus 1000 ms inside dialog(), plus 1000 ms here, for 82000 ms.
        // This step brings it to 899900 ms, 100 ms short of the 15 minutes counted down, and no
        // dialog may be up yet.
        run(900000 - 82000 - 100);
        assertNull(g.getSupportFragmentManager().findFragmentByTag("dialog"));
        // dialog() idles 1000 ms more, past the 900000 ms mark, where the time-up dialog appears
        // with only its yes button.
        dialog = dialog(g);
        assertEquals("Temps écoulé ! Quitter la partie ?", title(dialog));
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_finish_no).getVisibility());
        dialog.findViewById(R.id.dialog_finish_yes).performClick();
        assertTrue(g.isFinishing());
    }

    @Test
    public void aPausedGameGoesOnFromWhereItStopped() {
        DataSource track = track("ost_zombie_15_60sec.mp3");
        // These arguments make the game start without a click, about half a second after setup, as
        // the scenario test below shows.
        ActivityController<GameActivity_> controller = Robolectric.buildActivity(GameActivity_.class,
                GameActivity.fillData(new Intent(app, GameActivity_.class), GameLevel.NORMAL, null, true, false)).setup();
        GameActivity g = controller.get();
        // The first 500 ms cover the automatic start, so the next 30000 ms are all countdown and
        // end on 14:30.
        run(500);
        run(30000);
        assertEquals("14:30", counter(g));
        // While paused, a minute of simulated time neither moves the counter nor keeps the track
        // playing.
        controller.pause();
        run(60000);
        assertEquals("14:30", counter(g));
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(players.size() - 1).getState());
        controller.resume();
        run(1000);
        assertEquals("14:29", counter(g));
        assertPlays(track);
        // Play time is 30 s before the pause plus 1 s after it. 28900 ms more reaches 59.9 s with
        // no buzz, and the 60 s mark buzzes 100 ms later, so the paused minute is not counted.
        run(28900);
        assertEquals(0, vibrator().getMilliseconds());
        run(100);
        assertTrue(vibrator().isVibrating());
    }

    @Test
    public void aSingleBackgroundStaysOnScreen() throws Exception {
        List<Integer> one = new ArrayList<>(Collections.singletonList(R.drawable.josh_arbor));
        Intent intent = GameActivity.fillData(new Intent(app, GameActivity_.class), GameLevel.EASY, one, true, false);
        GameActivity g = Robolectric.buildActivity(GameActivity_.class, intent).setup().get();
        View overlay = g.findViewById(R.id.game_slide_image_overlay);
        // 510 ms lets the automatic start happen before the first check.
        run(510);
        for (int i = 0; i < 3; i++) { // the second repeat of the overlay shows the next one
            // With only one background in the list, every pass of the overlay lands on that same
            // image.
            assertEquals(R.drawable.josh_arbor, background(g, overlay));
            run(10000);
        }
    }

    @Test
    public void normalShowsOnlyItsTracksAndEasyNone() {
        GameActivity g = fromHome();
        View one = g.findViewById(R.id.game_level_one);
        View normal = g.findViewById(R.id.game_medium_normal);
        View bonus = g.findViewById(R.id.game_medium_bonus);
        one.performClick();
        assertTrue(one.isSelected());
        assertEquals(View.VISIBLE, bonus.getVisibility());
        assertEquals(View.INVISIBLE, g.findViewById(R.id.game_hard_normal).getVisibility());
        // A chosen level preselects normal; picking bonus moves the selection, so the two act as a
        // single choice.
        assertTrue(normal.isSelected());
        bonus.performClick();
        assertTrue(bonus.isSelected());
        assertFalse(normal.isSelected());
        // Switching to level zero clears level one and hides the medium bonus again.
        g.findViewById(R.id.game_level_zero).performClick();
        assertFalse(one.isSelected());
        assertEquals(View.INVISIBLE, bonus.getVisibility());

    }

    @Test
    public void scenarioGameStartsByItselfEasyNeverVibrates() throws Exception {
        DataSource track = track("ost_zombie_15_free.mp3");
        Intent intent = GameActivity.fillData(new Intent(app, GameActivity_.class), GameLevel.EASY, null, true, false);
        GameActivity g = Robolectric.buildActivity(GameActivity_.class, intent).setup().get();
        View counter = g.findViewById(R.id.game_countdown);
        // The automatic start happens between 400 ms and 600 ms: the counter is still hidden at
        // the first check and shown at the second.
        run(400);
        assertEquals(View.INVISIBLE, counter.getVisibility());
        run(200);
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertPlays(track);

        View overlay = g.findViewById(R.id.game_slide_image_overlay);
        // background() itself idles 500 ms, so the three checks end near 1.1 s, 11.6 s and 22.1 s,
        // and the image changes only between the last two.
        run(10);
        assertEquals(R.drawable.saifon_guetto, background(g, overlay));
        run(10000);
        assertEquals(R.drawable.saifon_guetto, background(g, overlay));
        run(10000);
        assertEquals(R.drawable.hazel_shop, background(g, overlay));
        // Easy play runs another 180 s without a single vibration.
        run(180000);
        assertEquals(0, vibrator().getMilliseconds());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenSlidesTheBackgrounds() throws Exception {
        GameActivity g = fromHome();
        View slide = g.findViewById(R.id.game_slide_image);
        g.findViewById(R.id.game_level_zero).performClick();
        g.findViewById(R.id.game_start_btn).performClick();
        run(100);
        assertEquals(View.VISIBLE, slide.getVisibility());
        // The shadow canvas's description names each bitmap drawn, by resource name, so a
        // substring check tells which background the slide shows.
        assertTrue(drawn(slide).contains("drawable/saifon_guetto"));
        Thread.sleep(200); // the next image is decoded off the main thread
        run(100);
        run(20000);
        assertTrue(drawn(slide).contains("drawable/hazel_shop"));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenWithOneBackgroundLeavesWhileTheNextIsDecoding() {
        List<Runnable> decodes = new ArrayList<>();
        // AsyncTask work is queued into decodes instead of run, so the decode is still pending
        // when the game finishes.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        List<Integer> one = new ArrayList<>(Collections.singletonList(R.drawable.josh_arbor));
        Intent intent = GameActivity.fillData(new Intent(app, GameActivity_.class), GameLevel.EASY, one, true, false);
        GameActivity g = Robolectric.buildActivity(GameActivity_.class, intent).setup().get();
        run(600);
        g.onBackPressed();
        dialog(g).findViewById(R.id.dialog_finish_yes).performClick();
        assertTrue(g.isFinishing());
        assertEquals(1, decodes.size());
        // The pending decode runs only after the activity is finishing. The test passes as long as
        // that completes without an exception.
        decodes.get(0).run();
    }

    private GameActivity fromHome() {
        // Goes through the home screen's game button and checks the intent names the game activity
        // before building it.
        Activity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        home.findViewById(R.id.home_game_btn).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GameActivity_.class, intent).setup().get();
    }

    private DataSource track(String file) {
        // The path must equal the one the game passes to its player, or assertPlays' data source
        // comparison fails.
        DataSource source = DataSource.toDataSource(app, Uri.parse(new File(app.getFilesDir(), file).getPath()));
        // MediaInfo takes a duration and a preparation delay: a 16-minute track outlasts the
        // 15-minute countdown and prepares at once.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(16 * 60000, 0));
        return source;
    }

    private void assertPlays(DataSource track) {
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(track, player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
    }

    /** Robolectric draws no window: this draws the overlay's frames now, then waits for Picasso. */
    private static int background(Activity g, View overlay) throws InterruptedException {
        // The first call fixes the animation's start time at the current clock if it has none; the
        // second advances it to the present frame.
        for (int i = 0; i < 2; i++) {
            overlay.getAnimation().getTransformation(SystemClock.uptimeMillis(), new Transformation());
        }
        // Each round sleeps 50 ms of real time for Picasso's threads, then idles 50 ms so their
        // posted results run, 500 ms of simulated time in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            run(50);
        }
        ImageView image = (ImageView) g.findViewById(R.id.game_backgound);
        // The shadow bitmap remembers the resource it was decoded from, which identifies the
        // background shown.
        return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    private static String drawn(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    private static View dialog(GameActivity g) {
        run(500); // shown, then laid out on the next frame
        run(500);
        DialogFragment d = (DialogFragment) g.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(d.getDialog().isShowing());
        View root = d.getView();
        int height = root.getHeight();
        // Re-measures the root at its laid-out width with unbounded height. An equal height means
        // the dialog had room for all its content.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals("the dialog shows all of its content", root.getMeasuredHeight(), height);
        return root;
    }

    private static String counter(Activity g) {
        // Joins the two switchers' digits as minutes:seconds, for example 14:59.
        return digits(g, R.id.minute_switcher) + ":" + digits(g, R.id.seconde_switcher);
    }

    /** Robolectric's TextSwitcher writes every text into its second child. */
    private static CharSequence digits(Activity g, int id) {
        return ((TextView) ((TextSwitcher) g.findViewById(id)).getChildAt(1)).getText();
    }

    private static String title(View dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
    }

    private static void run(long ms) {
        // Advances the paused looper's clock by ms and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
