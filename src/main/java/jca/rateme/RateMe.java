package jca.rateme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class RateMe {

    private Activity mContext;
    private String mVersion;
    private String mAppPackageName;
    private RateMeConfig config;

    /**
     * @param context        the ui context where to show the PopUp
     * @param currentVersion the current versionName of the app (used to make a new Rate if a new version is installed)
     * @param appPackageName the packageName to open the marketplace applicatons
     * @param config         the texts and display period of the PopUp
     */
    public RateMe(Activity context, String currentVersion, String appPackageName, RateMeConfig config) {
        this.mContext = context;
        this.mVersion = currentVersion;
        this.mAppPackageName = appPackageName;
        this.config = config;
    }

    public void show() {
        RateMeDialogFragment popup = new RateMeDialogFragment();

        // Building the helper resets the stored state when the version changed. addOneLaunch
        // counts this call as a launch, so show() belongs once per app launch.
        final RateMeHelper rmh = new RateMeHelper(mContext, mVersion, config.getPeriod());
        rmh.addOneLaunch();

        popup.init(new RateMeDialogFragment.RateMeDialogListener() {

            @Override
            public void rateItNow() {
                rmh.setRated();
                try {
                    // Tries the store app first. If nothing handles the market scheme, it opens
                    // the web page instead.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mAppPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mAppPackageName)));
                }
            }

            @Override
            public void rateItNever() {
                rmh.setRefused();
            }

            // "Later" leaves every flag alone, so the popup can come back at a later multiple of
            // the period.
            @Override
            public void rateItLater() {
            }
        }, config);

        if (rmh.shouldDisplayRateMePopup()) {
            popup.show(mContext.getFragmentManager(), "popup");
            // Marked shown only when actually displayed; the next addOneLaunch clears the mark.
            rmh.setShown();
        }
    }
}
