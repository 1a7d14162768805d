/*
 * Shared base for both scenario screens. It builds the scenario tabs and records in a bit mask
 * which tabs have been selected. The floating launch button shows only once every shown tab has
 * been visited and SoundFileUtils reports all sounds downloaded. The button works in two steps:
 * the first press reveals the bonus and normal choices, and the second plays an explode animation
 * and starts GameActivity for a result; returning from the game restores the button. Subclasses
 * must assign scenarioGameLaunchBtn, choiceBonus and choiceNormal before initGameButton, and
 * implement setNewFragmentContent.
 */
package com.mivoria.zombie.activity;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.beans.Scenario;
import com.mivoria.zombie.data.GameLevel;
import com.mivoria.zombie.fragment.ScenarioConditionsFragment;
import com.mivoria.zombie.fragment.ScenarioFragment;
import com.mivoria.zombie.fragment.ScenarioIntroFragment;
import com.mivoria.zombie.fragment.ScenarioMapFragment;
import com.mivoria.zombie.fragment.ScenarioRulesFragment;
import com.mivoria.zombie.fragment.ScenarioSetupFragment;
import com.mivoria.zombie.utils.SoundFileUtils;

public abstract class ZAppCompatScenarioActivity extends ZAppCompatActivity implements
		TabLayout.OnTabSelectedListener,
		View.OnClickListener {

	/**
	 * Each tab owns one distinct power-of-two bit, so visits can be accumulated with OR in
	 * tabNavigation.
	 */
	private static final int TAB_INTRO = 1;
	private static final int TAB_RULE = 2;
	private static final int TAB_CONDITION = 4;
	private static final int TAB_SETUP = 8;
	private static final int TAB_MAP = 16;
	/**
	 * All five bits together, which gives 31.
	 */
	private static final int TAB_FULL_TOUCHED = TAB_INTRO | TAB_CONDITION | TAB_MAP | TAB_RULE | TAB_SETUP;

	private TabLayout.Tab intro;
	private TabLayout.Tab rules;
	private TabLayout.Tab condition;
	private TabLayout.Tab setup;
	private TabLayout.Tab map;

	/**
	 * Bit mask of the tabs visited for the current scenario; initTabs resets it to 0.
	 */
	private int tabNavigation = 0;
	protected FloatingActionButton scenarioGameLaunchBtn;
	protected Scenario mScenario;
	protected TextView choiceBonus;
	protected TextView choiceNormal;

	/**
	 * True while the bonus choice is selected; the value is passed to GameActivity.fillData.
	 */
	private boolean mBonus;

	protected void initTabs(TabLayout scenarioTabs, Scenario mScenario) {
		scenarioTabs.addOnTabSelectedListener(this);
		tabNavigation = 0;

		// With the mask at 0 it cannot equal TAB_FULL_TOUCHED, so this hides the launch button.
		checkTabNavigation();

		intro = scenarioTabs.newTab();
		intro.setText(R.string.scenario_tab_intro);
		// Each tag is the tab's bit, which onTabSelected ORs into tabNavigation.
		intro.setTag(TAB_INTRO);
		rules = scenarioTabs.newTab();
		rules.setText(R.string.scenario_tab_rules);
		rules.setTag(TAB_RULE);
		condition = scenarioTabs.newTab();
		condition.setText(R.string.scenario_tab_conditions);
		condition.setTag(TAB_CONDITION);
		setup = scenarioTabs.newTab();
		setup.setText(R.string.scenario_tab_setup);
		setup.setTag(TAB_SETUP);
		map = scenarioTabs.newTab();
		map.setText(R.string.scenario_tab_map);
		map.setTag(TAB_MAP);

		boolean isThereRules = false;
		// The rules tab appears if either rule list has entries; a null list counts as empty.
		if(mScenario.getNewRules() != null && !mScenario.getNewRules().isEmpty()) {
			isThereRules = true;
		}
		if(mScenario.getSpecialRules() != null && !mScenario.getSpecialRules().isEmpty()) {
			isThereRules = true;
		}

		// Added already selected, which fires onTabSelected: the intro fragment is shown and the
		// intro bit is set.
		scenarioTabs.addTab(intro, true);
		if(isThereRules) {
			scenarioTabs.addTab(rules);
		} else {
			// With no rules tab, its bit is set up front so the mask can still reach full.
			// Visiting intro, conditions, setup and map gives 2|1|4|8|16 = 31.
			tabNavigation |= TAB_RULE;
		}
		scenarioTabs.addTab(condition);
		scenarioTabs.addTab(setup);
		scenarioTabs.addTab(map);
	}

	protected void initGameButton() {
		scenarioGameLaunchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Visible choices mean this is the second press, so the game starts; otherwise the
				// choices are revealed first.
				if(choiceBonus.getVisibility() == View.VISIBLE) {
					launchGame();
				} else {
				    displayTrackSeletion();
				}
			}
		});
		choiceBonus.setOnClickListener(this);
		choiceNormal.setOnClickListener(this);
		// The button stays hidden until checkTabNavigation sees every tab visited.
		scenarioGameLaunchBtn.hide();
	}

	private void displayTrackSeletion() {
		choiceBonus.setVisibility(View.VISIBLE);
		choiceNormal.setVisibility(View.VISIBLE);
		// Normal is selected by default each time the choices appear.
		mBonus = false;
		updateChoiceDisplay();
	}

	private void checkTabNavigation() {
		if(tabNavigation == TAB_FULL_TOUCHED) {
			// Even with every tab visited, the button stays hidden until all sound files are
			// downloaded; the check repeats on each tab selection.
			if(SoundFileUtils.isAllDownloaded(this)) {
				scenarioGameLaunchBtn.show();
			}
		} else {
			scenarioGameLaunchBtn.hide();
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		ScenarioFragment current = null;
		// Tags are the Integer bits set in initTabs. Because OR is idempotent, visiting a tab
		// again leaves the mask unchanged.
		tabNavigation |= (int) tab.getTag();
		if(tab.equals(intro)) {
			current = ScenarioIntroFragment.newInstance(mScenario, null);
		} else if(tab.equals(rules)) {
			current = ScenarioRulesFragment.newInstance(mScenario, null);
		} else if(tab.equals(condition)) {
			current = ScenarioConditionsFragment.newInstance(mScenario, null);
		} else if(tab.equals(setup)) {
			current = ScenarioSetupFragment.newInstance(mScenario, null);
		} else if(tab.equals(map)) {
			current = ScenarioMapFragment.newInstance(mScenario, null);
		}
		// current stays null only for a tab that is none of the five stored tabs.
		if(current != null) {
			setNewFragmentContent(current);
		}
		checkTabNavigation();
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	protected static final int GAME_REQUEST = 1245;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reverses what launchGame did, the explode animation and the cleared icon. It also hides
		// the choices so the next press reveals them again.
		if(requestCode == GAME_REQUEST) { // back from the game
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.fab_unexplode);
			scenarioGameLaunchBtn.startAnimation(anim);
			scenarioGameLaunchBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_game_launch));
			choiceBonus.setVisibility(View.GONE);
			choiceNormal.setVisibility(View.GONE);
		}
	}

	public void launchGame() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.fab_explode);
		anim.setFillAfter(true);  //To make view vanish
		anim.setFillEnabled(true);
		// The game activity starts only when the explode animation ends.
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				launchGameActivity();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		scenarioGameLaunchBtn.startAnimation(anim);
		// The icon stays cleared while the animation plays; onActivityResult restores it.
		scenarioGameLaunchBtn.setImageDrawable(null);
	}

	public void launchGameActivity() {
		Intent i = new Intent(this, GameActivity_.class);
		// The game level is derived from the audio value of the scenario's setup.
		GameLevel gl = GameLevel.getFromPiste(mScenario.getSetup().getAudio());
		i = GameActivity.fillData(i, gl, null, true, mBonus);
		// GAME_REQUEST is the code onActivityResult uses to recognise the return from this game.
		startActivityForResult(i, GAME_REQUEST);
		overridePendingTransition(R.anim.slide_in_from_right, -1);
	}

	@Override
	public void onClick(View view) {
		// Both choice views share this listener, and any other view is ignored; selecting a choice
		// does not start the game.
		if(view.equals(choiceBonus)) {
			mBonus = true;
			updateChoiceDisplay();
		} else if(view.equals(choiceNormal)) {
			mBonus = false;
			updateChoiceDisplay();
		}
	}

	private void updateChoiceDisplay() {
		// The two flags are always opposite, so exactly one choice appears selected.
		choiceBonus.setSelected(mBonus);
		choiceNormal.setSelected(!mBonus);

	}

	/**
	 * Each subclass places the tab's fragment into its own container.
	 */
	abstract void setNewFragmentContent(ScenarioFragment fragment);

}
