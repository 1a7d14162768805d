/*
 * Base class for scenario pages, each supplying its own tag string.
 */
package com.mivoria.zombie.fragment;

import android.support.v4.app.Fragment;

public abstract class ScenarioFragment extends Fragment {
    public abstract String getFragmentTag();
}
