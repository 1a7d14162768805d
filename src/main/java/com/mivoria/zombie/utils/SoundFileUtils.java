/*
 * Keeps one boolean per SoundFile in a private SharedPreferences file, keyed by the enum
 * constant's name, recording whether that sound has been downloaded.
 */
package com.mivoria.zombie.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivoria.zombie.data.SoundFile;

public class SoundFileUtils {

    private static String PREF_NAME = "sound_utils";


    private static SharedPreferences getSharedPreferences(Context mContext) {
        return  mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    private static String prefName(SoundFile file) {
        return file.name();
    }

    public static void setFileDownloaded(Context mContext, SoundFile file, boolean status) {
        SharedPreferences prefs = getSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // later isFileDownloaded in the same process already sees the value.
        edit.putBoolean(prefName(file), status);
        edit.apply();
    }

    public static boolean isFileDownloaded(Context mContext, SoundFile file) {
        SharedPreferences prefs = getSharedPreferences(mContext);
        // A file never recorded reads as not downloaded.
        return prefs.getBoolean(prefName(file), false);
    }

    /**
     * True only when every SoundFile is flagged. The loop still checks the rest after a missing
     * one, and an enum with no constants yields true.
     */
    public static boolean isAllDownloaded(Context mContext) {
        boolean retour = true;
        for(SoundFile file : SoundFile.values()) {
            if(!isFileDownloaded(mContext, file)) {
                retour = false;
            }
        }
        return retour;
    }
}
