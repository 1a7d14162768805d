/*
 * Reads a JSON asset from the app's assets and maps it onto a Scenario with Gson. parse gets a
 * reader from loadJSONFromAsset, which returns null instead of throwing when the asset can't be
 * opened. parse returns null in that case.
 */
package com.mivoria.zombie.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.mivoria.zombie.beans.Scenario;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ScenarioParser {
    private final Context mContext;

    private final Gson gson = new Gson();

    public ScenarioParser(Context context) {
        mContext = context;
    }

    /**
     * Logs the stack trace and returns null if opening fails. Otherwise the caller owns the
     * returned reader and must close it.
     */
    private InputStreamReader loadJSONFromAsset(String fileUrl) {
        InputStreamReader reader = null;
        try {
            InputStream is = mContext.getAssets().open(fileUrl);
            reader = new InputStreamReader(is);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return reader;
    }

    public Scenario parse(String fileUrl) {
        // The reader, and the asset under it, are closed once read.
        try (InputStreamReader json = loadJSONFromAsset(fileUrl)) {
            // Try-with-resources skips close for a null resource, so this check is the only
            // handling the missing-asset case needs.
            if (json != null) {
                return gson.fromJson(json, Scenario.class);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
