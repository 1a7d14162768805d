package com.mivoria.zombie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.beans.Scenario;
import com.squareup.picasso.Picasso;

/**
 * Shows a scenario's map, an image stored beside the scenario files in the assets folder.
 */
public class ScenarioMapFragment extends ScenarioFragment {

    private static final String TAG = ScenarioMapFragment.class.getSimpleName();
    private static final String ARG_SCENARIO = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Scenario mScenario;
    private String mParam2;

    private ImageView mapImage;

    public ScenarioMapFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ScenarioMapFragment.
     */
    public static ScenarioMapFragment newInstance(Scenario param1, String param2) {
        ScenarioMapFragment fragment = new ScenarioMapFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SCENARIO, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mScenario = (Scenario)getArguments().getSerializable(ARG_SCENARIO);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_scenario_map, container, false);

        // The layout's root view is the ImageView.
        mapImage = (ImageView)root;
        // Picasso reads assets through file:///android_asset/, and loads the image off the main
        // thread.
        Picasso.with(getActivity())
                .load("file:///android_asset/" + getString(R.string.assets_rep) + "/" + mScenario.getMap())
                .into(mapImage);

        return root;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
