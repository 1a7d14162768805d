package com.mivoria.zombie.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base of every screen: each layout holds its own Toolbar, set here as the action bar with a title
 * and the up arrow, which the screens handle as android.R.id.home.
 */
public abstract class ZAppCompatActivity extends AppCompatActivity {

    protected void initToolbar(Toolbar toolbar, int titleRes) {
        initToolbar(toolbar, getString(titleRes));
    }

    protected void initToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
