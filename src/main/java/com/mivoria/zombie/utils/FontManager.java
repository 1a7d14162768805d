package com.mivoria.zombie.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Gives the app's title font, read once from the assets and then shared.
 */
public class FontManager {

    private static final String FONT_PATH = "fonts/DejaVuSansCondensed-Bold.ttf";

    private static Typeface font;

    public static Typeface getFont(Context context) {
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }
        return font;
    }
}
