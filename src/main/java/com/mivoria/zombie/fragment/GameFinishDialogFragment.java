/*
 * A confirmation dialog for ending the game, with a yes and a no button. newInstance stores an
 * optional title in the arguments, onCreate reads it back into mTitle, and onCreateView inflates
 * the layout, wires both buttons to this fragment and applies the title. Tapping yes calls the
 * listener's gameEnd when one has been set, and every tap closes the dialog. A non-empty title
 * replaces the layout's title and hides the no button, so only yes remains.
 */
package com.mivoria.zombie.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.utils.FontManager;

public class GameFinishDialogFragment extends DialogFragment implements View.OnClickListener{

    /**
     * Key that newInstance writes the title under and onCreate reads it from.
     */
    private static final String TITLE_KEY_OVERRIDE = "title_param";

    /**
     * Set only through setListener and not kept in the arguments, so it is null unless the host
     * calls setListener on this instance.
     */
    private IGameFinishDialog mListener;
    private TextView dialogFinishYes;
    private TextView dialogFinishNo;
    private TextView dialogTitle;
    private String mTitle;

    public GameFinishDialogFragment() {
    }

    /**
     * A null or empty title keeps the layout's own title and shows both buttons.
     */
    public static GameFinishDialogFragment newInstance(String title) {
        GameFinishDialogFragment frag = new GameFinishDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY_OVERRIDE, title);
        frag.setArguments(args);
        return frag;
    }

    public void setListener(IGameFinishDialog listener){
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(TITLE_KEY_OVERRIDE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_game_finish, container, false);

        dialogTitle = (TextView) rootView.findViewById(R.id.dialog_title);
        dialogTitle.setTypeface(FontManager.getFont(getContext()));
        dialogFinishYes = (TextView) rootView.findViewById(R.id.dialog_finish_yes);
        dialogFinishNo = (TextView) rootView.findViewById(R.id.dialog_finish_no);
        // Must run after both buttons are looked up, because init sets click listeners on them.
        init();

        // For example, newInstance(null) leaves mTitle null and both buttons stay visible, while
        // newInstance("Game over") shows that text with only the yes button.
        if(mTitle != null && !mTitle.isEmpty()){
            dialogTitle.setText(mTitle);
            dialogFinishNo.setVisibility(View.GONE);
        }

        return rootView;
    }

    public void init(){
        dialogFinishYes.setOnClickListener(this);
        dialogFinishNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Without a listener, a tap on yes only closes the dialog.
        if(view.equals(dialogFinishYes)){
            if(mListener != null)
                mListener.gameEnd();
        }else if(view.equals(dialogFinishNo)){
            // nothing to do here
        }
        // Reached for every tap, including the no button, so each click closes the dialog.
        dismiss();
    }

    /**
     * Implemented by whoever should react when the player confirms the end of the game.
     */
    public interface IGameFinishDialog {
        void gameEnd();
    }
}
