/*
 * Shows the rating prompt as an alert dialog and turns each choice into a call on a
 * RateMeDialogListener. init must run before the dialog is created, because onCreateDialog reads
 * the title, texts and listener that init copies into fields. These fields are not saved in the
 * arguments or the saved state, so a fragment created without init has null texts and no listener.
 * The null checks then let clicks and cancels pass silently.
 */
package jca.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class RateMeDialogFragment extends DialogFragment {

    public interface RateMeDialogListener {
        void rateItNow();

        void rateItNever();

        void rateItLater();
    }

    private RateMeDialogListener listener;

    private String title;
    private String okText;
    private String noText;
    private String laterText;


    public void init(RateMeDialogListener listener, RateMeConfig conf) {
        this.listener = listener;
        this.title = conf.getTitle();
        this.okText = conf.getOkText();
        this.noText = conf.getNoText();
        this.laterText = conf.getLaterText();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() applies the fragment's own dialog theme to the builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), getTheme());
        // okText is mapped to rateItNow, noText to rateItNever and laterText to rateItLater.
        // noText is the neutral button and laterText the negative one.
        builder.setTitle(title)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            listener.rateItNow();
                        }
                    }
                })
                .setNeutralButton(noText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            listener.rateItNever();
                        }
                    }
                })
                .setNegativeButton(laterText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            listener.rateItLater();
                        }
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Dismissing the dialog with back or an outside touch counts as "later", so no flag is set and
     * the prompt can come back.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.rateItLater();
        }
    }
}
