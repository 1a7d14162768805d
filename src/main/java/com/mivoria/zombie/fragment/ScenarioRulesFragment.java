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
import com.mivoria.zombie.adapter.ScenarioRulesViewAdapter;
import com.mivoria.zombie.beans.Scenario;
import com.mivoria.zombie.beans.ScenarioRule;

/**
 * Shows a scenario's new rules and special rules in one vertical list, and receives the adapter's
 * rule clicks.
 */
public class ScenarioRulesFragment extends ScenarioFragment implements ScenarioRulesViewAdapter.ScenarioRulesClickListener {

    private static final String TAG = ScenarioRulesFragment.class.getSimpleName();
    private static final String ARG_SCENARIO = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Scenario mScenario;
    private String mParam2;

    private ScenarioRulesViewAdapter mRulesAdapter;

    private OnRulesFragmentInteractionListener mListener;

    private RecyclerView rulesList;

    public ScenarioRulesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ScenarioRulesFragment.
     */
    public static ScenarioRulesFragment newInstance(Scenario param1, String param2) {
        ScenarioRulesFragment fragment = new ScenarioRulesFragment();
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
            // Arguments are read again on every creation, including when the system recreates the
            // fragment.
            mScenario = (Scenario)getArguments().getSerializable(ARG_SCENARIO);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_scenario_rules, container, false);

        // The layout's root view is itself the RecyclerView. The cast fails if the layout gets
        // another root type.
        rulesList = (RecyclerView)root;

        fillFragmentContent();

        return root;
    }

    private void fillFragmentContent() {
        rulesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Both rule lists go to one adapter, with this fragment as the click callback. mScenario
        // must already be set through newInstance.
        mRulesAdapter = new ScenarioRulesViewAdapter(mScenario.getNewRules(), mScenario.getSpecialRules(), getActivity(), this);
        rulesList.setAdapter(mRulesAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnRulesFragmentInteractionListener. Otherwise attaching
        // throws a RuntimeException before any view is built.
        if (context instanceof OnRulesFragmentInteractionListener) {
            mListener = (OnRulesFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnIntroFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the activity it left.
        mListener = null;
    }

    @Override
    public String getFragmentTag() {
        // The simple class name, "ScenarioRulesFragment".
        return TAG;
    }

    @Override
    public void scenarioRuleClicked(ScenarioRule e, View v) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnRulesFragmentInteractionListener {
        void onRulesInteraction(Uri uri);
    }
}
