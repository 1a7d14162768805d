package com.mivoria.zombie.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.beans.Scenario;

/**
 * Shows a scenario's introduction text.
 */
public class ScenarioIntroFragment extends ScenarioFragment {

    private static final String TAG = ScenarioIntroFragment.class.getSimpleName();
    private static final String ARG_SCENARIO = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Scenario mScenario;
    private String mParam2;

    private OnIntroFragmentInteractionListener mListener;

    private TextView introText;

    public ScenarioIntroFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ScenarioIntroFragment.
     */
    public static ScenarioIntroFragment newInstance(Scenario param1, String param2) {
        ScenarioIntroFragment fragment = new ScenarioIntroFragment();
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
        View root = inflater.inflate(R.layout.fragment_scenario_intro, container, false);

        introText = (TextView)root.findViewById(R.id.scenario_intro_text);
        introText.setText(mScenario.getIntro());

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, as for the other scenario tabs.
        if (context instanceof OnIntroFragmentInteractionListener) {
            mListener = (OnIntroFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnIntroFragmentInteractionListener");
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

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnIntroFragmentInteractionListener {
        void onIntroInteraction(Uri uri);
    }
}
