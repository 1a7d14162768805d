/*
 * Runs the home screen: onCreate starts Crashlytics through Fabric, shows the RateMe prompt, binds
 * the views and signs in to Firebase anonymously. A successful sign-in starts the sound download
 * through DownloadSoundIntentService, which reports back through done, progress and error.
 * updateLoadingLayout then shows the game button once SoundFileUtils.isAllDownloaded is true, a
 * progress bar while downloading, or a relaunch button after a failure. The other buttons open the
 * characters, scenarios, about and rules screens.
 */
package com.mivoria.zombie.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.mivoria.zombie.R;
import com.mivoria.zombie.data.SoundFile;
import com.mivoria.zombie.fragment.RulesDialogFragment;
import com.mivoria.zombie.service.DownloadSoundIntentService;
import com.mivoria.zombie.utils.DeviceUtils;
import com.mivoria.zombie.utils.FontManager;
import com.mivoria.zombie.utils.SoundFileUtils;

import io.fabric.sdk.android.Fabric;

import jca.rateme.RateMe;
import jca.rateme.RateMeConfig;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity
public class HomeActivity extends ZAppCompatActivity implements DownloadSoundIntentService.IDownloadSoundService {
    private static final String TAG = HomeActivity.class.getSimpleName();

    private Fabric fabric;

    private DownloadSoundIntentService dlService;
    /**
     * Set by a failed sign-in or download and cleared when a download starts; it decides between
     * the progress views and the relaunch button.
     */
    private boolean error;
    private ThreeBounce mThreeBounceDrawable;

    private View gameBtn;

    private ProgressBar downloadPercent;

    private TextView loadingText;
    private TextView relaunchBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fabric = Fabric.with(this, new Crashlytics());

        RateMeConfig config = new RateMeConfig();
        // RateMe receives this activity, a version string and the package name; whether the prompt
        // actually appears is left to that library.
        RateMe rateMe = new RateMe(HomeActivity.this, "1.1", getPackageName(),
                config);
        rateMe.show();

        setContentView(R.layout.activity_home);
        gameBtn = findViewById(R.id.home_game_btn);
        loadingText = (TextView) findViewById(R.id.home_loading);
        downloadPercent = (ProgressBar) findViewById(R.id.home_download_progress);
        relaunchBtn = (TextView) findViewById(R.id.home_relaunch_dl_btn);
        mThreeBounceDrawable = new ThreeBounce();
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to 100 by 100
        // first, otherwise the spinner would have no size.
        mThreeBounceDrawable.setBounds(0, 0, 100, 100);
        mThreeBounceDrawable.setColor(getResources().getColor(R.color.dark_grey));
        loadingText.setCompoundDrawables(null, null, mThreeBounceDrawable, null);

        downloadPercent.setProgress(0);
        initFont();
        // Sign-in comes after the views are bound, since its callback updates them.
        launchAuthent();
    }

    /**
     * Called from onCreate and from the relaunch button, so every retry signs in again before
     * downloading.
     */
    private void launchAuthent(){
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signInAnonymously()
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // The screen may be gone by now, e.g. after a rotation: nothing to do.
                        if (getSupportFragmentManager().isDestroyed()) {
                            return;
                        }
                        if (task.isSuccessful()) {
                            // Sign in success, start the sound download
                            Log.d(TAG, "signed in anonymously");
                            checkDownload();
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInAnonymously", task.getException());
                            // error is set before updateLoadingLayout so the relaunch button
                            // replaces the progress bar; error(null) then adds the failure
                            // Snackbar.
                            error = true;
                            updateLoadingLayout();
                            error(null);
                        }
                    }
                });
    }

    private void checkDownload(){
        // Cleared first so updateLoadingLayout shows the progress views rather than the relaunch
        // button during the new attempt.
        error = false;
        // A new service is made for each attempt, with this activity passed for both arguments.
        dlService = new DownloadSoundIntentService(this,this);
        dlService.handleActionDownloadSounds();
        // Runs right after the download starts, so the screen switches at once from the relaunch
        // button to progress, or to the game button if the files are already there.
        updateLoadingLayout();
    }

    private void updateLoadingLayout(){
        // The download state is checked first: once every file is reported downloaded, the game
        // button shows whatever error holds.
        if (SoundFileUtils.isAllDownloaded(this)) {
            gameBtn.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);
            downloadPercent.setVisibility(View.GONE);
            relaunchBtn.setVisibility(View.GONE);
        } else {
            if (!error) {
                relaunchBtn.setVisibility(View.GONE);
                loadingText.setVisibility(View.VISIBLE);
                downloadPercent.setVisibility(View.VISIBLE);
            } else {
                relaunchBtn.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
                downloadPercent.setVisibility(View.GONE);
            }
            gameBtn.setVisibility(View.GONE);
            mThreeBounceDrawable.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (fabric != null) {
            fabric = null;
        }
        // The download service gets its onDestroy before the activity's own teardown in
        // super.onDestroy.
        if (dlService != null){
            dlService.onDestroy();
            dlService = null;
        }
        super.onDestroy();
    }

    private void initFont(){
        TextView game = (TextView) findViewById(R.id.home_game_btn);
        TextView perso = (TextView) findViewById(R.id.home_perso_btn);
        TextView rule = (TextView) findViewById(R.id.home_rules_btn);
        TextView scenario = (TextView) findViewById(R.id.home_scenarios_btn);
        Typeface font = FontManager.getFont(this);
        game.setTypeface(font);
        perso.setTypeface(font);
        rule.setTypeface(font);
        scenario.setTypeface(font);
    }

    @Click(R.id.home_perso_btn)
    public void persoClicked(){
        // AndroidAnnotations generates the underscore-suffixed activity classes, which are the
        // ones to start; tablet screens get the landscape variant.
        Intent i = new Intent(this, PersoListActivity_.class);
        if (DeviceUtils.isTabletScreen(this)){
            i = new Intent(this, PersoLandActivity_.class);
        }
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.scale_down);
    }

    @Click(R.id.home_game_btn)
    public void gameClicked(){
        // No extras are added, so GameActivity opens with no level, auto-launch and bonus false
        // and the eight default backgrounds.
        Intent i = new Intent(this, GameActivity_.class);
        startActivity(i);
        // slide_in_from_right with scale_down is mirrored by scale_up with slide_out_to_right when
        // the opened screens go back.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.scale_down);
    }

    @Click(R.id.home_scenarios_btn)
    public void scenariosClicked(){
        Intent i = new Intent(this, ScenariiListActivity_.class);
        if (DeviceUtils.isTabletScreen(this)){
            i = new Intent(this, ScenarioLandActivity_.class);
        }
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.scale_down);
    }

    @Click(R.id.home_rules_btn)
    public void rulesClicked(){
        FragmentManager fm = getSupportFragmentManager();
        RulesDialogFragment newFragment = RulesDialogFragment.newInstance();
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_theme);
        newFragment.show(fm, "dialog");
    }

    @Click(R.id.home_relaunch_dl_btn)
    public void relaunchDownload(){
        // Retrying starts over from sign-in rather than calling checkDownload directly.
        launchAuthent();
    }

    @Click(R.id.home_about)
    public void aboutClicked(){
        Intent i = new Intent(this, AboutActivity_.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.scale_down);
    }

    @Override
    public void done(SoundFile file) {
        // Each done callback re-checks the state; the game button appears once isAllDownloaded
        // turns true.
        updateLoadingLayout();
    }

    @Override
    public void progress(int global) {
        Log.d(TAG, "progress global " + global);
            // global goes straight into the bar, so it must fit the bar's range.
            downloadPercent.setProgress(global);
    }

    @Override
    public void error(SoundFile fileError) {
        // The Snackbar needs a container view; without it only the layout state changes.
        View mainContainer = findViewById(R.id.home_main_container);
        if (mainContainer != null){
            Snackbar snackbar = Snackbar.make(mainContainer, getString(R.string.fail_to_download), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        // fileError is not read, so the null passed from the sign-in failure path behaves like a
        // download error.
        error = true;
        updateLoadingLayout();
    }
}
