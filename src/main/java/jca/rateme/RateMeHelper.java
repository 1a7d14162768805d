/*
 * Keeps the rating prompt's state for one app version in the private SharedPreferences file
 * "RATER_ME": a launch counter and the shown, rated and refused flags. The constructor resets all
 * of them when the stored version differs from the given one, including the first run, when "none"
 * is read. addOneLaunch counts a launch and clears the shown flag. shouldDisplayRateMePopup allows
 * the prompt only when no flag is set and the count is a multiple of the period. RateMe calls them
 * in order: construct, addOneLaunch, check, then setShown.
 */
package jca.rateme;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class RateMeHelper {

    private static String TAG = RateMeHelper.class.getSimpleName();

    private static final String PREF_NAME = "RATER_ME";
    private static final String VERSION = "VERSION_RATER";
    private static final String IS_SHOWN = "IS_SHOWN";
    private static final String IS_RATED = "IS_RATED";
    private static final String IS_REFUSED = "IS_REFUSED";
    private static final String NB_LAUNCH = "NB_LAUNCH";

    private int DISPLAY_PERIOD = 15;

    private Context mContext;

    public RateMeHelper(Context context, String versionName, int displayPeriod) {
        mContext = context;
        SharedPreferences prefs = getSharedPreferences();
        String version = prefs.getString(VERSION, "none");

        // A new version name means a rating or refusal made on the older version no longer blocks
        // the prompt.
        if (!version.equals(versionName)) {
            initData(prefs, versionName);
        }
        DISPLAY_PERIOD = displayPeriod;
    }

    private void initData(SharedPreferences prefs, String versionName) {
        Log.d(TAG, "init Datas");
        // Each key is written through its own editor with apply(). apply() updates the in-memory
        // values at once, so reads through this helper see them right away, while the disk write
        // happens later.
        prefs.edit().putInt(NB_LAUNCH, 0).apply();
        prefs.edit().putBoolean(IS_RATED, false).apply();
        prefs.edit().putBoolean(IS_REFUSED, false).apply();
        prefs.edit().putBoolean(IS_SHOWN, false).apply();
        prefs.edit().putString(VERSION, versionName).apply();
    }

    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void addOneLaunch() {
        Log.d(TAG, "ajout d'un lancement");
        InfoUtils iu = new InfoUtils(mContext);
        if (iu.isOnline()) {
            SharedPreferences prefs = getSharedPreferences();
            int nb_launch = prefs.getInt(NB_LAUNCH, 0);
            nb_launch++;
            prefs.edit().putInt(NB_LAUNCH, nb_launch).apply();
            // Clearing the shown flag on every launch means it only blocks a second display within
            // the same launch.
            prefs.edit().putBoolean(IS_SHOWN, false).apply();
        } else {
            Log.d(TAG, "mais hors ligne...");
        }
    }

    public boolean shouldDisplayRateMePopup() {
        boolean shouldDisplay = false;
        SharedPreferences prefs = getSharedPreferences();
        InfoUtils iu = new InfoUtils(mContext);
        if (iu.isOnline()) {
            boolean is_refused = prefs.getBoolean(IS_REFUSED, false);
            boolean is_rated = prefs.getBoolean(IS_RATED, false);
            boolean is_shown = prefs.getBoolean(IS_SHOWN, false);
            Log.d(TAG, "shouldDisplayRateMePopup rated:" + is_rated + " refused:" + is_refused + " shown:" + is_shown);
            // A rating or a refusal blocks the prompt for good until the version name changes.
            if (!is_rated && !is_refused && !is_shown) {
                int nb_launch = prefs.getInt(NB_LAUNCH, 0);
                Log.d(TAG, "nombre de lancement " + nb_launch);
                // Example with a period of 5: the counter is at least 1 after addOneLaunch, so
                // counts 5, 10 and 15 show the prompt and counts 1 to 4 do not.
                if (nb_launch % DISPLAY_PERIOD == 0) {
                    shouldDisplay = true;
                }
            }
        }
        return shouldDisplay;
    }

    public void setRated() {
        Log.d(TAG, "évalué");
        SharedPreferences prefs = getSharedPreferences();
        prefs.edit().putBoolean(IS_RATED, true).apply();
    }

    public void setRefused() {
        Log.d(TAG, "refusé !!!");
        SharedPreferences prefs = getSharedPreferences();
        prefs.edit().putBoolean(IS_REFUSED, true).apply();
    }

    public void setShown() {
        Log.d(TAG, "shown");
        SharedPreferences prefs = getSharedPreferences();
        prefs.edit().putBoolean(IS_SHOWN, true).apply();
    }
}
