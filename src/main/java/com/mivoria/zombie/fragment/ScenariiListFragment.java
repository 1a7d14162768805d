/*
 * Shows the scenarios from the ScenarioManager singleton as a vertical list. onCreateView inflates
 * the layout, finds the RecyclerView and calls initContent, which fetches the manager with the
 * activity as context and attaches the adapter.
 */
package com.mivoria.zombie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivoria.zombie.R;
import com.mivoria.zombie.adapter.ScenariiListViewAdapter;
import com.mivoria.zombie.data.ScenarioManager;

public class ScenariiListFragment extends Fragment {

    private RecyclerView scenariiList;

    public ScenariiListFragment() {
    }

    public static ScenariiListFragment newInstance() {
        return new ScenariiListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_scenarii_list, container, false);

        scenariiList = (RecyclerView)root.findViewById(R.id.scenarii_list);

        // Needs scenariiList, which is assigned on the line above.
        initContent();

        return root;
    }

    private void initContent() {
        // The manager is fetched on every view creation with the activity as context, so the
        // fragment must be attached here.
        ScenarioManager mScenariiManager = ScenarioManager.getInstance(getActivity());
        // Vertical and not reversed, so the scenarios appear top to bottom in list order.
        scenariiList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the list returned by getScenarios together with the activity.
        ScenariiListViewAdapter scenariiAdapter = new ScenariiListViewAdapter(mScenariiManager.getScenarios(), getActivity());
        scenariiList.setAdapter(scenariiAdapter);
    }
}
