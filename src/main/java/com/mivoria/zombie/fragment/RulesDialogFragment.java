/*
 * A dialog listing the three rule documents of the Rules enum: main, campaign and extra. Each
 * label shows its titleId text, and tapping a label sends its urlId to itemClicked. itemClicked
 * first asks for a PDF viewer, then for any app that can view the link, and shows a toast if
 * neither exists. The dialog closes after any of these outcomes.
 */
package com.mivoria.zombie.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivoria.zombie.R;
import com.mivoria.zombie.data.Rules;
import com.mivoria.zombie.utils.FontManager;

public class RulesDialogFragment extends DialogFragment implements View.OnClickListener {

    TextView dialogTitle;
    TextView dialogRules;
    TextView dialogCampaign;
    TextView dialogExtra;

    public static RulesDialogFragment newInstance() {
        return new RulesDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.dialog_rules, container, false);

        dialogTitle = (TextView) rootView.findViewById(R.id.dialog_title);
        // Only the title gets the custom font.
        dialogTitle.setTypeface(FontManager.getFont(getContext()));
        dialogRules = (TextView) rootView.findViewById(R.id.dialog_rules);
        dialogCampaign = (TextView) rootView.findViewById(R.id.dialog_campaign);
        dialogExtra = (TextView) rootView.findViewById(R.id.dialog_extra);
        // Must follow the lookups, since init sets text and click listeners on the three views.
        init();

        return rootView;
    }

    public void init() {
        // setText receives a string resource id from the enum.
        dialogRules.setText(Rules.MAIN.getTitleId());
        dialogCampaign.setText(Rules.CAMPAIGN.getTitleId());
        dialogExtra.setText(Rules.EXTRA.getTitleId());
        dialogRules.setOnClickListener(this);
        dialogCampaign.setOnClickListener(this);
        dialogExtra.setOnClickListener(this);
    }

    /**
     * id is a string resource whose text is a URL, not a view id.
     */
    public void itemClicked(int id) {

        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Giving the MIME type limits the match to apps that declare they can open
            // application/pdf for this URI.
            i.setDataAndType(Uri.parse(getString(id)), "application/pdf");
            startActivity(i);
        }catch (ActivityNotFoundException e){
            try {
                // Open browser to open pdf doc
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Without a type, any app that handles the URI, such as a browser, can answer.
                i.setData(Uri.parse(getString(id)));
                startActivity(i);
            } catch ( ActivityNotFoundException e1 ) {
                // Shown only when both intents fail to find an activity.
                Toast.makeText(getActivity(),getString(R.string.error_no_pdf_app), Toast.LENGTH_SHORT).show();
            }
        }
        // Runs after success, after the fallback and after the toast alike.
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // A view that is none of the three labels does nothing and does not close the dialog.
        if(view.equals(dialogCampaign)) {
            itemClicked(Rules.CAMPAIGN.getUrlId());
        }else if(view.equals(dialogExtra)) {
            itemClicked(Rules.EXTRA.getUrlId());
        }else if(view.equals(dialogRules)) {
            itemClicked(Rules.MAIN.getUrlId());
        }
    }
}
