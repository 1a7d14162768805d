/*
 * Maps a scenario level name to a display colour resource.
 */
package com.mivoria.zombie.data;

import android.content.Context;

import com.mivoria.zombie.R;

/**
 * Enumération couleur par rapport a un niveau
 */
public enum ScenarioColor {
    PROLOGUE(R.string.level_newbie, R.color.level_newbie),
    DEBUTANT(R.string.level_starter, R.color.level_starter),
    SURVIVANT(R.string.level_survivor, R.color.level_survivor),
    HEROS(R.string.level_hero, R.color.level_hero);

    private ScenarioColor(int nameId, int colorId) {
        this.nameId = nameId;
        this.colorId = colorId;
    }

    private int nameId;

    private int colorId;

    /**
     * Compares name, ignoring case, with each level's localized string in declaration order and
     * returns the first match. A null or unknown name falls back to PROLOGUE. The match therefore
     * depends on the Context's current language strings.
     */
    public static ScenarioColor getFromLevel(Context c, String name) {
        for (ScenarioColor color : values()) {
            if (c.getString(color.getNameId()).equalsIgnoreCase(name)) {
                return color;
            }
        }

        return PROLOGUE;
    }

    public int getNameId() {
        return nameId;
    }

    public int getColorId() {
        return colorId;
    }
}
