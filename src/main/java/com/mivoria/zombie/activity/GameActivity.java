/*
 * Runs one timed game: the launching intent supplies a level, a list of background drawables, an
 * auto-launch flag and a bonus flag, and init reads them before building the background service
 * and the zombie service. Until the game starts the player picks a level and track variant;
 * startGame then hides the selection and starts the 15 minute countdown, the level's audio through
 * PlayerService and the zombie service. A back press during a game goes through
 * GameFinishDialogFragment with this activity as its listener, and gameEnd leaves the screen.
 */
package com.mivoria.zombie.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivoria.zombie.R;
import com.mivoria.zombie.data.GameLevel;
import com.mivoria.zombie.fragment.GameFinishDialogFragment;
import com.mivoria.zombie.service.IBackgroundImageService;
import com.mivoria.zombie.service.ImageGameService;
import com.mivoria.zombie.service.ImageSlideService;
import com.mivoria.zombie.service.PlayerService;
import com.mivoria.zombie.service.ZombieService;
import com.mivoria.zombie.utils.FontManager;
import com.mivoria.zombie.view.CountDownView;

import java.util.ArrayList;
import java.util.List;

import jca.slideimageview.SlideImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class GameActivity extends ZAppCompatActivity implements
        CountDownView.ICountDownListener, ZombieService.IZombieService, GameFinishDialogFragment.IGameFinishDialog {
    /**
     * Intent extra keys shared by fillData, which writes them, and init, which reads them back.
     */
    private static final String DEFAULT_LEVEL = "default_level";
    private static final String DEFAULT_PERSO_BACKGROUNDS = "default_perso_backgrounds";
    private static final String DEFAULT_AUTO_LAUNCH = "default_auto_launch";
    private static final String DEFAULT_BONUS = "default_bonus";
    /**
     * Game length in milliseconds: 15 * 60 * 1000 = 900000, which is 15 minutes.
     */
    private static final long GAME_DURATION = 15 * 60 * 1000;

    @ViewById(R.id.game_start_btn)
    TextView startButton;

    @ViewById(R.id.game_hard_normal)
    TextView hardNormal;

    @ViewById(R.id.game_hard_bonus)
    TextView hardBonus;

    @ViewById(R.id.game_medium_normal)
    TextView mediumNormal;

    @ViewById(R.id.game_medium_bonus)
    TextView mediumBonus;

    @ViewById
    View gameLevelZero;

    @ViewById
    View gameLevelOne;

    @ViewById
    View gameLevelTwo;

    @ViewById
    ImageView gameBackgound;

    @ViewById
    SlideImageView gameSlideImage;

    @ViewById
    ImageView gameSlideImageOverlay;

    @ViewById
    Toolbar gameToolbar;

    @ViewById(R.id.game_countdown)
    CountDownView countDownView;

    @ViewById
    LinearLayout gameSelectionLevel;

    /**
     * Set by initBackground to a slide or a single-image implementation, or left null when the
     * layout has neither view; gameEnd checks for null before using it.
     */
    IBackgroundImageService backgroundImageService;
    private Animation overlayAnimation;

    /**
     * Null until a level comes from the intent or from a click; startGame refuses to run while it
     * is null.
     */
    GameLevel levelSelected;

    ZombieService zombieService;

    private boolean autoLaunch;
    private boolean bonusTrack;

    /**
     * Created by startGame; whether it is non-null is how onPause, onResume, onDestroy and
     * onBackPressed tell that a game has begun.
     */
    PlayerService player;

    private List<Integer> backgrounds;

    private Vibrator vibrator;

    /**
     * Puts the game settings into the given intent and returns that same intent. persos must be an
     * ArrayList or null, because it is cast to ArrayList before it is stored; the level goes in as
     * a Serializable extra, which init casts back to GameLevel.
     */
    public static Intent fillData(Intent i, GameLevel level, List<Integer> persos, boolean autolaunch, boolean bonus){

        i.putExtra(DEFAULT_AUTO_LAUNCH, autolaunch);
        i.putExtra(DEFAULT_LEVEL, level);
        i.putExtra(DEFAULT_BONUS, bonus);
        i.putIntegerArrayListExtra(DEFAULT_PERSO_BACKGROUNDS, (ArrayList<Integer>) persos);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // @EActivity names no layout for this class, so this call supplies the views that init
        // works on.
        setContentView(R.layout.activity_game);
        // Keeps the display awake while this window is shown, so it does not sleep during the
        // countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @AfterViews
    public void init(){
        // Loaded first because initBackground hands this animation to ImageGameService and
        // startGame plays it on the overlay.
        overlayAnimation = AnimationUtils.loadAnimation(this, R.anim.game_background_overlay_animation);
        Typeface font = FontManager.getFont(this);
        startButton.setTypeface(font);

        // The countdown is preset to the full 900000 ms; no hour field is needed for 15 minutes.
        countDownView.setInitialValue(GAME_DURATION);
        countDownView.showHour(false);
        initToolbar(gameToolbar, R.string.title_game);

        // Each extra may be absent: the level then stays null, both flags default to false and the
        // background list is null.
        levelSelected = (GameLevel) getIntent().getSerializableExtra(DEFAULT_LEVEL);
        backgrounds = getIntent().getIntegerArrayListExtra(DEFAULT_PERSO_BACKGROUNDS);
        autoLaunch = getIntent().getBooleanExtra(DEFAULT_AUTO_LAUNCH, false);
        bonusTrack = getIntent().getBooleanExtra(DEFAULT_BONUS, false);
        // An absent or empty list falls back to the eight built-in drawables; this must happen
        // before initBackground passes the list on.
        if (backgrounds == null || backgrounds.isEmpty()){
            initDefaultBackgrounds();
        }
        updateLevelDisplay();
        initBackground();

        // Created before any launch, since startGame, onPause and onResume all call it, onPause
        // even when no game has started.
        zombieService = new ZombieService(this, this);

        // Auto-launch goes through launchGame, which runs startGame 500 ms later.
        if (autoLaunch){
            launchGame();
        }
    }

    /**
     * Prefers the slide view when both views exist; the chosen service gets the background list
     * before its init is called.
     */
    private void initBackground(){
        // The layout provides either a slide view or a single image view
        if (gameSlideImage != null){
            backgroundImageService = new ImageSlideService(this, gameSlideImage);
        } else if (gameBackgound != null){
            backgroundImageService = new ImageGameService(this, gameBackgound);
            ((ImageGameService) backgroundImageService).setAnimation(overlayAnimation);
        }
        if (backgroundImageService != null) {
            backgroundImageService.setBackgrounds(backgrounds);
            backgroundImageService.init();
        }
    }

    @UiThread(delay = 500)
    public void launchGame(){
        startGame();
    }

    private void initDefaultBackgrounds(){
        // Capacity 8 matches the eight drawables added below.
        backgrounds = new ArrayList<>(8);
        backgrounds.add(R.drawable.saifon_guetto);
        backgrounds.add(R.drawable.hazel_shop);
        backgrounds.add(R.drawable.josh_arbor);
        backgrounds.add(R.drawable.severity_suburban);
        backgrounds.add(R.drawable.snow_railway);
        backgrounds.add(R.drawable.trevor_school);
        backgrounds.add(R.drawable.vance_beach);
        backgrounds.add(R.drawable.will_factory);
    }

    /**
     * Clears all three level views before selecting the one for levelSelected, so at most one is
     * marked and none when it is null, then refreshes the track buttons.
     */
    private void updateLevelDisplay(){
        gameLevelZero.setSelected(false);
        gameLevelOne.setSelected(false);
        gameLevelTwo.setSelected(false);

        if (levelSelected != null){
            switch (levelSelected){
                case EASY:
                    gameLevelZero.setSelected(true);
                    break;
                case NORMAL:
                    gameLevelOne.setSelected(true);
                    break;
                case HARD:
                    gameLevelTwo.setSelected(true);
                    break;

            }
        }

        updateSelectionTrack();
    }

    private void updateSelectionTrack(){
        // EASY hides all four track buttons, NORMAL shows only the medium pair and HARD only the
        // hard pair; INVISIBLE keeps their place in the layout, and with no level their visibility
        // is left as it was.
        if (levelSelected != null) {
            switch (levelSelected){
                case EASY:
                    mediumBonus.setVisibility(View.INVISIBLE);
                    mediumNormal.setVisibility(View.INVISIBLE);
                    hardBonus.setVisibility(View.INVISIBLE);
                    hardNormal.setVisibility(View.INVISIBLE);
                    break;
                case NORMAL:
                    hardBonus.setVisibility(View.INVISIBLE);
                    hardNormal.setVisibility(View.INVISIBLE);
                    mediumBonus.setVisibility(View.VISIBLE);
                    mediumNormal.setVisibility(View.VISIBLE);
                    break;
                case HARD:
                    hardBonus.setVisibility(View.VISIBLE);
                    hardNormal.setVisibility(View.VISIBLE);
                    mediumBonus.setVisibility(View.INVISIBLE);
                    mediumNormal.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        // Selection follows bonusTrack whatever the level: when true both bonus buttons are
        // selected and both normal ones cleared, and the reverse when false.
        mediumBonus.setSelected(bonusTrack);
        hardBonus.setSelected(bonusTrack);
        mediumNormal.setSelected(!bonusTrack);
        hardNormal.setSelected(!bonusTrack);
    }

    /**
     * Bonus buttons set the level together with bonusTrack = true; the plain level and normal
     * buttons below reset bonusTrack to false.
     */
    @Click(R.id.game_hard_bonus)
    public void setHardBonus(){
        levelSelected = GameLevel.HARD;
        bonusTrack = true;
        updateLevelDisplay();
    }

    @Click(R.id.game_medium_bonus)
    public void setMediumBonus(){
        levelSelected = GameLevel.NORMAL;
        bonusTrack = true;
        updateLevelDisplay();
    }

    @Click(R.id.game_level_zero)
    public void setLevelZeroSelected(){
        levelSelected = GameLevel.EASY;
        bonusTrack = false;
        updateLevelDisplay();
    }

    /**
     * One handler serves both the medium normal button and the second level button, so either
     * picks NORMAL without the bonus track.
     */
    @Click({R.id.game_medium_normal, R.id.game_level_one})
    public void setLevelOneSelected(){
        levelSelected = GameLevel.NORMAL;
        bonusTrack = false;
        updateLevelDisplay();
    }

    @Click({R.id.game_hard_normal, R.id.game_level_two})
    public void setLevelTwoSelected(){
        levelSelected = GameLevel.HARD;
        bonusTrack = false;
        updateLevelDisplay();
    }

    @Click(R.id.game_start_btn)
    public void startGame(){
        if (levelSelected != null) {
            countDownView.setVisibility(View.VISIBLE);
            gameSelectionLevel.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            gameToolbar.setVisibility(View.GONE);
            if (gameSlideImage != null) {
                gameSlideImage.setVisibility(View.VISIBLE);
            } else if (gameBackgound != null){
                gameBackgound.setVisibility(View.VISIBLE);
            }
            gameSlideImageOverlay.setVisibility(View.VISIBLE);
            gameSlideImageOverlay.startAnimation(overlayAnimation);
            countDownView.start(this);
            // The audio file depends on both the level and bonusTrack, through
            // GameLevel.getAudioFile.
            player = new PlayerService(this, levelSelected.getAudioFile(bonusTrack));
            player.start();
            // The zombie service is given the level right before start, so a level changed on the
            // selection screen is the one used.
            zombieService.setLevel(levelSelected);
            zombieService.start();
        } else {
            Toast.makeText(this, getString(R.string.game_select_a_level), Toast.LENGTH_LONG).show();
        }
    }

    @Click(R.id.game_toggle_display)
    public void toggleCounterVisibility(){
        if (countDownView.getVisibility() == View.VISIBLE){
            countDownView.setVisibility(View.INVISIBLE);
        } else {
            countDownView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // player is null if no game was started. Paused, the track keeps its place for onResume.
        if (player != null) {
            player.pause();
        }
        // Music, zombie alerts and the countdown are stopped here; onResume starts them again.
        zombieService.stop();
        countDownView.stop();
        if (gameSlideImage != null){
            gameSlideImage.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A game in progress goes on from the time that was left when it was paused.
        long timeLeft = countDownView.getTimeLeft();
        // Nothing restarts when no game has started or the countdown has run out.
        if (player != null && timeLeft > 0) {
            countDownView.setInitialValue(timeLeft);
            countDownView.start(this);
            player.start();
            // The zombie service resumes from elapsed time: with 600000 ms left it gets 900000 -
            // 600000 = 300000 ms, five minutes into the game.
            zombieService.resume(GAME_DURATION - timeLeft);
        }
        // The slide view gets its own resume call, matching the onPause call in onPause.
        if (gameSlideImage != null){
            gameSlideImage.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the track that onPause only paused.
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onFinish() {
        // Shown with the timer message; onBackPressed builds the same dialog with a null message
        // instead.
        FragmentManager fm = getSupportFragmentManager();
        GameFinishDialogFragment newFragment = GameFinishDialogFragment.newInstance(getString(R.string.game_finish_timer));
        // The style is set before show so the dialog is built untitled with dialog_theme.
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_theme);
        newFragment.setListener(this);
        newFragment.show(fm, "dialog");
    }

    @OptionsItem(android.R.id.home)
    public void homePressed(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // During a game, back asks for confirmation through the dialog instead of leaving; before
        // one starts it leaves at once through gameEnd.
        if (player != null){
            FragmentManager fm = getSupportFragmentManager();
            GameFinishDialogFragment newFragment = GameFinishDialogFragment.newInstance(null);
            newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_theme);
            newFragment.setListener(this);
            newFragment.show(fm, "dialog");
        } else {
            gameEnd();
        }
    }

    @Override
    public void ZombieArrived() {
        // Vibrates for 500 ms on each zombie arrival; the vibrator was fetched in onCreate.
        vibrator.vibrate(500);
    }

    @Override
    public void gameEnd() {
        // Calls the superclass back handling directly, since this class's onBackPressed would show
        // the dialog again while a game runs.
        super.onBackPressed();
        // An auto-launched game leaves with no enter animation for the screen below, only the
        // slide-out; otherwise scale_up is played as well.
        if (!autoLaunch) {
            overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_right);
        } else {
            overridePendingTransition(0, R.anim.slide_out_to_right);
        }
        // The background service is released last; it is null when the layout had no background
        // view.
        if (backgroundImageService != null){
            backgroundImageService.onDestroy();
        }
    }
}
