package com.mivoria.zombie.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One scenario as read by Gson from its JSON asset. The level is the text of one of the level_*
 * strings, and the map is the name of an image beside the JSON in the assets folder.
 */
public class Scenario implements Serializable {

    private String title;

    private String level;

    private String intro;

    private String victory;

    private String defeat;

    private String map;

    private ScenarioSetup setup;

    /**
     * Either list is null when its key is absent from the JSON.
     */
    @SerializedName("new_rules")
    private List<ScenarioRule> newRules;

    @SerializedName("special_rules")
    private List<ScenarioRule> specialRules;

    public String getTitle() {
        return title;
    }

    public String getLevel() {
        return level;
    }

    public String getIntro() {
        return intro;
    }

    public String getVictory() {
        return victory;
    }

    public String getDefeat() {
        return defeat;
    }

    public String getMap() {
        return map;
    }

    public ScenarioSetup getSetup() {
        return setup;
    }

    public List<ScenarioRule> getNewRules() {
        return newRules;
    }

    public List<ScenarioRule> getSpecialRules() {
        return specialRules;
    }
}
