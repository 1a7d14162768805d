/*
 * Holds a context and answers isOnline, which returns true every time.
 */
package jca.rateme;

import android.content.Context;

public class InfoUtils {
    private Context context;

    public InfoUtils(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        return true;
    }

}
