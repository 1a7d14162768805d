/*
 * Picks one of a fixed set of sixteen drawables uniformly at random.
 */
package com.mivoria.zombie.utils;

import android.support.annotation.DrawableRes;

import com.mivoria.zombie.R;

public class BackgroundUtils {
    @DrawableRes
    private static int[] backgrounds = new int[]{
            R.drawable.saifon_guetto,
            R.drawable.saifon_gloves,
            R.drawable.hazel_guitar,
            R.drawable.hazel_shop,
            R.drawable.josh_arbor,
            R.drawable.josh_bow,
            R.drawable.severity_sabre,
            R.drawable.severity_suburban,
            R.drawable.snow_baseball,
            R.drawable.snow_railway,
            R.drawable.trevor_double_barreled,
            R.drawable.trevor_school,
            R.drawable.vance_beach,
            R.drawable.vance_machete,
            R.drawable.will_chains,
            R.drawable.will_factory
    };

    @DrawableRes
    public static int getRandomBackground() {
        double val = Math.random();
        // Math.random() lies in [0, 1), so index falls in 0..15. For example, 0.5 gives 16 * 0.5 =
        // 8.
        int index = (int) (backgrounds.length * val);
        // Clamps to the last entry should the product ever reach the array length.
        if(index >= backgrounds.length) {
            index = backgrounds.length - 1;
        }
        return backgrounds[index];

    }
}
