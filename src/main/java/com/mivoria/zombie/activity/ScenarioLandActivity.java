/*
 * Landscape scenario screen that holds the scenario list on the left and the selected scenario's
 * tabs on the right, in one activity. No scenario is known at startup, so the tab bar is hidden
 * and the launch button is wired but hidden. A list click stores the scenario in mScenario,
 * rebuilds and shows the tabs, and recolours and retitles the toolbar. Fragments chosen by the
 * base tab logic go into the scenario_land_right pane.
 */
package com.mivoria.zombie.activity;

import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.adapter.ScenariiListViewAdapter;
import com.mivoria.zombie.beans.Scenario;
import com.mivoria.zombie.data.ScenarioColor;
import com.mivoria.zombie.fragment.ScenariiListFragment;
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

@EActivity(R.layout.activity_scenario_land)
public class ScenarioLandActivity extends ZAppCompatScenarioActivity implements
		ScenariiListViewAdapter.ScenariiClickListener,
		ScenarioIntroFragment.OnIntroFragmentInteractionListener,
		ScenarioRulesFragment.OnRulesFragmentInteractionListener,
		ScenarioConditionsFragment.OnConditionsFragmentInteractionListener,
		ScenarioSetupFragment.OnSetupFragmentInteractionListener {

	@ViewById
	ImageView scenarioBackground;

	@ViewById
	Toolbar scenarioToolbar;

	@ViewById
	TabLayout scenarioTabs;

	@AfterViews
	public void init() {
		// Base-class views are found by hand before initGameButton, which attaches listeners to
		// them and hides the button.
		scenarioGameLaunchBtn = (FloatingActionButton) findViewById(R.id.scenario_game_launch_btn);
		choiceBonus = (TextView) findViewById(R.id.choice_bonus);
		choiceNormal = (TextView) findViewById(R.id.choice_normal);
		initGameButton();
		// The generic list title stays until a scenario is picked; initToolbarScenario then
		// replaces it.
		initToolbar(scenarioToolbar, R.string.title_scenarios_list);
		initLeftPart();
		initBackground();
		// The tab bar stays hidden until a scenario exists to build tabs from; initTabs() makes it
		// visible again.
		scenarioTabs.setVisibility(View.GONE);
	}

	private void initBackground() {
		scenarioBackground.setImageAlpha(50);
		Picasso.with(this).load(BackgroundUtils.getRandomBackground()).into(scenarioBackground);
	}

	private void initLeftPart() {
		Fragment frag = ScenariiListFragment.newInstance();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.scenario_land_left, frag, null);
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

	@Override
	public void scenariiClicked(Scenario scenario, View v) {
		// Order matters here: initSelectedScenario sets mScenario, and initToolbarColor reads it.
		initSelectedScenario(scenario);
		initToolbarScenario(scenario);
	}

	private void initToolbarScenario(Scenario scenario) {
		initToolbarColor();
		getSupportActionBar().setTitle(scenario.getTitle());
	}

	private void initToolbarColor() {
		if(scenarioToolbar != null && getSupportActionBar() != null) {
			// The colour comes from mScenario, so this only runs once a scenario has been
			// selected.
			int backgroundColorId = ScenarioColor.getFromLevel(this, mScenario.getLevel()).getColorId();
			scenarioToolbar.setBackgroundResource(backgroundColorId);
			scenarioTabs.setBackgroundResource(backgroundColorId);
		}
	}

	private void initSelectedScenario(Scenario scenario) {
		mScenario = scenario;
		initTabs();
	}

	private void initTabs() {
		// Clears the previous scenario's tabs, otherwise the base initTabs would append another
		// set. initTabs also resets the visit mask, so the launch button hides until every tab of
		// the new scenario is visited.
		scenarioTabs.removeAllTabs();
		initTabs(scenarioTabs, mScenario);
		scenarioTabs.setVisibility(View.VISIBLE);
	}
	/*
		<editor-fold desc="Fragment part">
	 */

	@Override
	void setNewFragmentContent(ScenarioFragment frag) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Called from the base onTabSelected. It does the same as the portrait screen but targets
		// the right pane.
		fragmentTransaction.setCustomAnimations(R.anim.scenario_fragment_in, R.anim.scenario_fragment_out).replace(R.id.scenario_land_right, frag, frag.getFragmentTag());
		fragmentTransaction.commit();
	}

	@Override
	public void onIntroInteraction(Uri uri) {

	}

	/**
	 * Empty callbacks required by the fragment listener interfaces, as with onIntroInteraction
	 * above.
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
