/*
 * Scenario list screen. It puts the list fragment in its content frame and draws a faint random
 * background image. When a scenario is clicked it opens ScenarioActivity for that scenario, with
 * slide animations both on opening and on leaving.
 */
package com.mivoria.zombie.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.adapter.ScenariiListViewAdapter;
import com.mivoria.zombie.beans.Scenario;
import com.mivoria.zombie.fragment.ScenariiListFragment;
import com.mivoria.zombie.utils.BackgroundUtils;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_scenarii_list)
public class ScenariiListActivity extends ZAppCompatActivity implements ScenariiListViewAdapter.ScenariiClickListener {

	@ViewById
	ImageView scenariiListBackground;

	@ViewById
	Toolbar scenariiToolbar;

	@AfterViews
	public void init() {
		initToolbar(scenariiToolbar, R.string.title_scenarios_list);
		initContent();
		initBackground();
	}

	private void initBackground() {
		// An alpha of 50 out of 255 keeps the background at about a fifth of full opacity behind
		// the list.
		scenariiListBackground.setImageAlpha(50);
		// Picasso loads the image asynchronously, and a new background is picked each time the
		// screen is built.
		Picasso.with(this).load(BackgroundUtils.getRandomBackground()).into(scenariiListBackground);
	}

	private void initContent() {
		Fragment frag = ScenariiListFragment.newInstance();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.scenarii_list_content, frag, null);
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
		// Targets ScenarioActivity_, the subclass AndroidAnnotations generates, because that class
		// injects the views and calls init.
		Intent i = new Intent(this, ScenarioActivity_.class);
		// fillIntent stores the scenario as a serializable extra, which ScenarioActivity.init
		// reads back.
		i = ScenarioActivity.fillIntent(i, scenario);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.scale_down);
	}

}
