/*
 * Shows one character's details: the bean carried in the launching intent titles the toolbar and
 * is handed to a PersoDetailFragment placed in the content frame, and back or home leaves with the
 * slide-out animation.
 */
package com.mivoria.zombie.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.mivoria.zombie.R;
import com.mivoria.zombie.beans.PersoBean;
import com.mivoria.zombie.fragment.PersoDetailFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_perso_detail)
public class PersoDetailActivity extends ZAppCompatActivity {

    @ViewById
    Toolbar persoDetailToolbar;

    @ViewById
    FrameLayout persoDetailContent;

    private static final String PERSO_BEAN_KEY = "persoBeanKey";

    private PersoBean data;

    /**
     * Stores the bean under PERSO_BEAN_KEY; a null intent is returned as null with nothing stored.
     */
    public static Intent fillIntent(Intent i, PersoBean bean){
        if (i !=null) {
            i.putExtra(PERSO_BEAN_KEY, bean);
        }
        return i;
    }

    @AfterViews
    public void init(){
        // init needs a bean written by fillIntent, since data.getNameId() is called on it right
        // away.
        data = (PersoBean) getIntent().getSerializableExtra(PERSO_BEAN_KEY);
        initToolbar(persoDetailToolbar, data.getNameId());
        initFragment();
    }

    private void initFragment(){
        PersoDetailFragment frag = PersoDetailFragment.newInstance(data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so a single detail fragment
        // shows; commit schedules the change instead of running it at once.
        fragmentTransaction.replace(R.id.perso_detail_content, frag, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_right);
    }

    @OptionsItem(android.R.id.home)
    public void homePressed(){
        onBackPressed();
    }
}
