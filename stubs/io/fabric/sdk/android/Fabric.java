package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric, the launcher of the Crashlytics kit (not served here). Reporting goes
 * nowhere: starting it only logs that the kit runs.
 */
public class Fabric {

    public static Fabric with(Context context, Crashlytics kit) {
        Log.i("Fabric", "Crashlytics started (stand-in, reports nothing)");
        return new Fabric();
    }
}
