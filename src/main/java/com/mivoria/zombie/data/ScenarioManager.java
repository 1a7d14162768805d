/*
 * Loads each scenario JSON file listed in files, once, and keeps the parsed scenarios in a lazily
 * created singleton. Each path is the assets_rep string resource, a slash, and the file name.
 */
package com.mivoria.zombie.data;

import android.content.Context;

import com.mivoria.zombie.R;
import com.mivoria.zombie.beans.Scenario;
import com.mivoria.zombie.parser.ScenarioParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton classe on recense les différents scenarii
 * Contained application data
 */
public class ScenarioManager {

    private static ScenarioManager ourInstance;

    /**
     * List of scenario
     */
    private List<Scenario> scenarios;

    /**
     * Files are parsed in this array order, which sets the order of getScenarios. A file whose
     * parse returns null is skipped, so the list can hold fewer than fifteen entries.
     */
    private String[] files = new String[]{
            "scenario1.json",
            "scenario2.json",
            "scenario3.json",
            "scenario4.json",
            "scenario5.json",
            "scenario6.json",
            "scenario7.json",
            "scenario8.json",
            "scenario9.json",
            "scenario10.json",
            "scenario11.json",
            "scenario12.json",
            "scenario13.json",
            "scenario14.json",
            "scenario15.json",
    };

    private ScenarioManager(Context c) {
        scenarios = new ArrayList<>();

        ScenarioParser scenarioParser = new ScenarioParser(c);
        String assets_rep = c.getString(R.string.assets_rep);
        for (String file : files) {
            Scenario s = scenarioParser.parse(assets_rep + "/" + file);
            if (null != s) {
                scenarios.add(s);
            }
        }
    }

    /**
     * The Context is used only on the first call, to build the parser and read the folder name.
     * Later calls ignore their argument and return the instance already built.
     */
    public static ScenarioManager getInstance(Context c) {
        if (null == ourInstance) {
            ourInstance = new ScenarioManager(c);
        }
        return ourInstance;
    }

    public List<Scenario> getScenarios() {
        return scenarios;
    }
}
