package com.mivoria.zombie.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Util class that provide some generic helper methods
 */
public final class DeviceUtils {
    private static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * Static helpers only; not instantiated.
     */
    private DeviceUtils() {

    }

    /**
     * Check whether location capabilities are available on this device
     *
     * @return true wheter there are one location api at least that's available on this device
     */
    public static boolean isLocationAvailable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            // A provider that throws is logged and treated as disabled.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Log.e(TAG, "gps not available");
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Log.e(TAG, "network not available");
        }

        // Non-short-circuit OR of two values already computed. Either provider being enabled is
        // enough.
        return gps_enabled | network_enabled;
    }

    /**
     * Checks whether the current device is connected to internet or not
     *
     * @param context
     * @return true whether there is an active internet connection
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which is reported as not
        // connected.
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Checks whether the current device a tablet or not (else a smartphone)
     *
     * @param context
     * @return true whether the current device is a tablet
     */
    public static boolean isTabletScreen(Context context) {
        // Masks the size bits of screenLayout. The size classes are ordered constants, so LARGE
        // and XLARGE both count as tablet.
        boolean isTablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        Log.v(TAG, isTablet ? "Large screen : tablet device" : "Normal screen : smartphone device");

        return isTablet;
    }

    /**
     * Tests whether the device has capability to make phone calls, or it can be used as a device with no GSM
     * (but still can make sms, for example). That means it won't handle phone calls
     *
     * @return true if the device support calling, false otherwise.
     */
    public static boolean doesDeviceSupportCalling(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // PHONE_TYPE_NONE means the device has no telephony radio.
        return tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }
}
