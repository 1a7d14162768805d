/*
 * Portrait scenario screen. It reads the Scenario that fillIntent placed in the intent, then
 * builds the toolbar, the tab bar, the launch button and the background. Tab handling, the
 * two-step launch button and the bonus/normal choice live in ZAppCompatScenarioActivity. This
 * class supplies setNewFragmentContent, which shows each tab's fragment in the scenario_content
 * frame. The four fragment interaction callbacks have empty bodies.
 */
package com.mivoria.zombie.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.beans.Scenario;
import com.mivoria.zombie.data.ScenarioColor;
import com.mivoria.zombie.fragment.ScenarioConditionsFragment;
import com.mivoria.zombie.fragment.ScenarioFragment;
import com.mivoria.zombie.fragment.ScenarioIntroFragment;
import com.mivoria.zombie.fragment.ScenarioRulesFragment;
import com.mivoria.zombie.fragment.ScenarioSetupFragment;
import com.mivoria.zombie.utils.BackgroundUtils;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_scenario)
public class ScenarioActivity extends ZAppCompatScenarioActivity implements
		ScenarioIntroFragment.OnIntroFragmentInteractionListener,
		ScenarioRulesFragment.OnRulesFragmentInteractionListener,
		ScenarioConditionsFragment.OnConditionsFragmentInteractionListener,
		ScenarioSetupFragment.OnSetupFragmentInteractionListener {

	private static final String TAG = ScenarioActivity.class.getSimpleName();

	/**
	 * Extra key shared by fillIntent and init; the scenario is only found when both use this same
	 * key.
	 */
	private static final String SCENARIO_CONTENT = "scenario_content";

	@ViewById
	ImageView scenarioBackground;

	@ViewById
	Toolbar scenarioToolbar;
	@ViewById
	TabLayout scenarioTabs;
	@ViewById
	FrameLayout scenarioContent;

	public static Intent fillIntent(Intent intent, Scenario scenario) {
		intent.putExtra(SCENARIO_CONTENT, scenario);
		return intent;
	}

	@AfterViews
	public void init() {
		// This must run first, because the title, toolbar colour and tabs below all read
		// mScenario. Without the extra, this is null and mScenario.getTitle() throws a
		// NullPointerException.
		mScenario = (Scenario) getIntent().getSerializableExtra(SCENARIO_CONTENT);
		// These base-class fields are not injected by @ViewById, so they are looked up by hand
		// before initGameButton attaches listeners to them.
		scenarioGameLaunchBtn = (FloatingActionButton) findViewById(R.id.scenario_game_launch_btn);
		choiceBonus = (TextView) findViewById(R.id.choice_bonus);
		choiceNormal = (TextView) findViewById(R.id.choice_normal);
		initGameButton();
		initToolbar(scenarioToolbar, mScenario.getTitle());
		initToolbarColor();
		// initTabs adds the intro tab already selected, and that selection puts the intro fragment
		// in the content frame.
		initTabs(scenarioTabs, mScenario);
		initBackground();
	}

	private void initBackground() {
		scenarioBackground.setImageAlpha(50);
		Picasso.with(this).load(BackgroundUtils.getRandomBackground()).into(scenarioBackground);
	}

	private void initToolbarColor() {
		if(scenarioToolbar != null && getSupportActionBar() != null) {
			// The toolbar and the tab bar share the colour chosen from the scenario level.
			// Colouring is skipped when no support action bar has been set.
			int backgroundColorId = ScenarioColor.getFromLevel(this, mScenario.getLevel()).getColorId();
			scenarioToolbar.setBackgroundResource(backgroundColorId);
			scenarioTabs.setBackgroundResource(backgroundColorId);
		}
	}

	@Override
	public void setNewFragmentContent(ScenarioFragment current) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// setCustomAnimations is called before replace so the animations apply to it. The tag from
		// getFragmentTag is attached to the fragment.
		fragmentTransaction.setCustomAnimations(R.anim.scenario_fragment_in, R.anim.scenario_fragment_out).replace(R.id.scenario_content, current, current.getFragmentTag());
		fragmentTransaction.commit();
	}

	@OptionsItem(android.R.id.home)
	public void homePressed() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_right);
	}

	/*
		<editor-fold desc="Fragment override">
	 */

	@Override
	public void onIntroInteraction(Uri uri) {

	}

	/**
	 * These fragment callbacks, like onIntroInteraction above, are required by the implemented
	 * listener interfaces and do nothing here.
	 */
	@Override
	public void onRulesInteraction(Uri uri) {

	}

	@Override
	public void onConditionsInteraction(Uri uri) {

	}

	@Override
	public void onSetupInteraction(Uri uri) {

	}

	/*
		</editor-fold>
	 */
}
