package com.mivoria.zombie.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivoria.zombie.R;
import com.mivoria.zombie.adapter.ScenarioSetupViewAdapter;
import com.mivoria.zombie.beans.Scenario;
import com.mivoria.zombie.beans.ScenarioRule;

/**
 * Lists a scenario's setup values, one row each, and receives the adapter's row clicks.
 */
public class ScenarioSetupFragment extends ScenarioFragment implements ScenarioSetupViewAdapter.ScenarioSetupClickListener {

    private static final String TAG = ScenarioSetupFragment.class.getSimpleName();
    private static final String ARG_SCENARIO = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Scenario mScenario;
    private String mParam2;

    private OnSetupFragmentInteractionListener mListener;

    private RecyclerView setupList;

    public ScenarioSetupFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ScenarioSetupFragment.
     */
    public static ScenarioSetupFragment newInstance(Scenario param1, String param2) {
        ScenarioSetupFragment fragment = new ScenarioSetupFragment();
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
        View root = inflater.inflate(R.layout.fragment_scenario_setup, container, false);

        // As for the rules tab, the layout's root view is the RecyclerView.
        setupList = (RecyclerView)root;
        setupList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setupList.setAdapter(new ScenarioSetupViewAdapter(mScenario.getSetup(), getActivity(), this));

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, as for the other scenario tabs.
        if (context instanceof OnSetupFragmentInteractionListener) {
            mListener = (OnSetupFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSetupFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void scenarioSetupClicked(ScenarioRule e, View v) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnSetupFragmentInteractionListener {
        void onSetupInteraction(Uri uri);
    }
}
