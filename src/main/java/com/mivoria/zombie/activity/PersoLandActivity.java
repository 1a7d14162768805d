/*
 * Landscape character screen with two panes. At startup a list fragment fills the left pane. The
 * activity is the list adapter's click listener, and each tile click replaces the right pane with
 * a detail fragment for the clicked character.
 */
package com.mivoria.zombie.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.mivoria.zombie.R;
import com.mivoria.zombie.adapter.PersoListViewAdapter;
import com.mivoria.zombie.beans.PersoBean;
import com.mivoria.zombie.fragment.PersoDetailFragment;
import com.mivoria.zombie.fragment.PersoListFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_perso_land)
public class PersoLandActivity extends ZAppCompatActivity implements PersoListViewAdapter.PersoClickListener {
    private static final String TAG = PersoLandActivity.class.getSimpleName();

    @ViewById
    Toolbar persoToolbar;

    /**
     * Runs after AndroidAnnotations has injected persoToolbar, so the toolbar is available here.
     */
    @AfterViews
    public void init() {
        initToolbar(persoToolbar, R.string.title_perso_list);
        initLeftPart();
    }

    private void initLeftPart() {
        PersoListFragment frag = PersoListFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses replace rather than add, so running this again still leaves exactly one list
        // fragment in the left pane.
        fragmentTransaction.replace(R.id.perso_land_left, frag, null);
        fragmentTransaction.commit();
    }

    @OptionsItem(android.R.id.home)
    public void homePressed() {
        onBackPressed();
    }

    @Override
    public void tileClicked(PersoBean perso, View v) {
        Log.d(TAG, "persoClicked " + getString(perso.getNameId()));
        // tileClicked is the only path that fills the right pane, which stays empty until the
        // first click.
        changeRightPartTo(perso);
    }

    private void changeRightPartTo(PersoBean perso) {
        PersoDetailFragment frag = PersoDetailFragment.newInstance(perso);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // No back-stack entry is recorded, so pressing back leaves the activity instead of
        // stepping back through earlier details.
        fragmentTransaction.replace(R.id.perso_land_right, frag, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is applied to the transition that super.onBackPressed has just
        // started.
        overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_right);
    }
}
