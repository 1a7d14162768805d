/*
 * Shows every perso from the PersoManager singleton as a two-column grid. onCreate fetches the
 * manager, and onCreateView inflates the layout, finds the RecyclerView and calls initContent to
 * attach the layout manager and the adapter. The list is read from the manager each time the view
 * is created.
 */
package com.mivoria.zombie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivoria.zombie.R;
import com.mivoria.zombie.adapter.PersoListViewAdapter;
import com.mivoria.zombie.data.PersoManager;

public class PersoListFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    private PersoManager mPersoManager;

    private RecyclerView persoList;

    public PersoListFragment() {
        // Required empty public constructor
    }

    public static PersoListFragment newInstance() {
        return new PersoListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched in onCreate so the manager is ready when initContent runs during view creation.
        mPersoManager = PersoManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_perso_list, container, false);

        persoList = (RecyclerView)root.findViewById(R.id.perso_list);

        // Needs persoList, which is assigned on the line above.
        initContent();

        return root;
    }

    private void initContent() {
        // A span count of 2 places the persos two per row.
        persoList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter gets the list returned by getPersos together with the activity.
        PersoListViewAdapter persoAdapter = new PersoListViewAdapter(mPersoManager.getPersos(), getActivity());
        persoList.setAdapter(persoAdapter);
    }
}
