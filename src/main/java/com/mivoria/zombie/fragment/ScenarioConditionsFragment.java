/*
 * One scenario page showing a Scenario's victory and defeat conditions. newInstance puts the
 * Scenario into the arguments as a Serializable, onCreate reads it into mScenario, and
 * onCreateView finds the four text views before fillFragmentContent fills them. onAttach requires
 * the host context to implement OnConditionsFragmentInteractionListener and throws if it does not.
 * The listener reference is dropped again in onDetach. getFragmentTag returns the simple class
 * name, as the ScenarioFragment contract asks.
 */
package com.mivoria.zombie.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.beans.Scenario;
import com.mivoria.zombie.utils.FontManager;

public class ScenarioConditionsFragment extends ScenarioFragment {

    /**
     * The simple class name, "ScenarioConditionsFragment", returned by getFragmentTag.
     */
    private static final String TAG = ScenarioConditionsFragment.class.getSimpleName();
    /**
     * Argument key for the serialized Scenario.
     */
    private static final String ARG_SCENARIO = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Scenario mScenario;
    private String mParam2;

    /**
     * The host activity, held from onAttach until onDetach.
     */
    private OnConditionsFragmentInteractionListener mListener;

    private TextView victoryText;
    private TextView defeatText;
    private TextView victoryTextTitle;
    private TextView defeatTextTitle;

    public ScenarioConditionsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ScenarioConditionsFragment.
     */
    public static ScenarioConditionsFragment newInstance(Scenario param1, String param2) {
        ScenarioConditionsFragment fragment = new ScenarioConditionsFragment();
        Bundle args = new Bundle();
        // Whatever is stored here is cast back to Scenario in onCreate, so the object must be a
        // Scenario.
        args.putSerializable(ARG_SCENARIO, param1);
        // Read back into mParam2 in onCreate with the same key.
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mScenario stays null, and fillFragmentContent dereferences it, so
            // the fragment must be created through newInstance.
            mScenario = (Scenario)getArguments().getSerializable(ARG_SCENARIO);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_scenario_conditions, container, false);

        victoryText = (TextView)root.findViewById(R.id.scenario_conditions_victory);
        defeatText = (TextView)root.findViewById(R.id.scenario_conditions_defeat);
        victoryTextTitle = (TextView)root.findViewById(R.id.scenario_conditions_victory_title);
        defeatTextTitle = (TextView)root.findViewById(R.id.scenario_conditions_defeat_title);

        // Runs after all four views are found, because it writes to each of them.
        fillFragmentContent();

        return root;
    }

    private void fillFragmentContent() {
        // The values from getVictory and getDefeat go straight to setText.
        victoryText.setText(mScenario.getVictory());
        defeatText.setText(mScenario.getDefeat());
        // One Typeface is fetched and shared by both titles.
        Typeface font = FontManager.getFont(getActivity());
        victoryTextTitle.setTypeface(font);
        defeatTextTitle.setTypeface(font);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time with a RuntimeException when the host does not implement the
        // interface.
        if (context instanceof OnConditionsFragmentInteractionListener) {
            mListener = (OnConditionsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConditionsFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the field stops the fragment from holding on to the activity once detached.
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
    public interface OnConditionsFragmentInteractionListener {
        /**
         * Receives a Uri from this page for the host to handle.
         */
        void onConditionsInteraction(Uri uri);
    }
}
