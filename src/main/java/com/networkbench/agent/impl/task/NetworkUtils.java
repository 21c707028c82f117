/*
 * Turns the device's active network into a short label for the agent. "00000" is returned both
 * when the network-state permission is missing and when no network is connected. Every mobile link
 * type gives the operator name, and Wi-Fi, WiMAX, Bluetooth and Ethernet all give "wifi". Any
 * other type is logged and returns "Other". On an emulator, an operator name equal to "Android" is
 * also changed to "wifi".
 */
package com.networkbench.agent.impl.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.text.MessageFormat;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.LogManager;

public final class NetworkUtils {

    private final static String PLATFORM = "Android";
    private static AgentLogger LOG = LogManager.getLogger();


    public static String getNetworkType(Context appContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;

        try {
            // A SecurityException is thrown here when the manifest lacks ACCESS_NETWORK_STATE, as
            // the log message below says.
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            LOG.e(e.toString());
            LOG.e("Cannot determine network state. Enable android.permission.ACCESS_NETWORK_STATE in your manifest.");
            // Returns the same value as the disconnected case, so callers can't tell a missing
            // permission from no connection.
            return "00000";
        }

        // A network that exists but is still connecting fails isConnected and is treated as having
        // no connection.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "00000";
        }

        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                return getCarrierName(appContext);
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_BLUETOOTH:
            case ConnectivityManager.TYPE_ETHERNET:
                // Every non-mobile link type returns the same fixed label rather than a carrier
                // name.
                return "wifi";
            default:
                // Both the type name and the numeric type are logged, so network types not listed
                // above can be identified from the log.
                LOG.e(MessageFormat.format
                        (
                                "Unknown network type: {0} [{1}]",
                                networkInfo.getTypeName(),
                                networkInfo.getType()
                        ));
                return "Other";
        }
    }

    private static String getCarrierName(Context appContext) {
        String carrierName = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        // Counts the device as an emulator when the product is one of the SDK product names or the
        // build fingerprint starts with "generic".
        boolean emulator = Build.PRODUCT.equals("google_sdk") || Build.PRODUCT.equals("sdk") || Build.PRODUCT.equals("sdk_x86") || Build.FINGERPRINT.startsWith("generic");
        // Both conditions must hold: a real device whose operator is named "Android" keeps that
        // name, but PRODUCT "sdk" with operator "Android" gives "wifi".
        if (carrierName.equals(PLATFORM) && emulator) {
            carrierName="wifi";
        }
        return carrierName;
    }

}
