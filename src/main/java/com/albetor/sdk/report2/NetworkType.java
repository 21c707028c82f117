/*
 * Classifies the device's active connection into a label string. detect asks ConnectivityManager
 * for the active network and returns "WIFI" for Wi-Fi. For mobile networks it maps the
 * TelephonyManager network type code to "CDMA", "GPRS", "EDGE", "3G", "LTE" or "Unknown".
 * Instances are immutable and are made only through detect. getLevel and getSimplifiedType derive
 * a rank and a coarser label from that string, and isSameType compares two labels.
 */
package com.albetor.sdk.report2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.albetor.sdk.utils.SystemUtil;

public final class NetworkType {
    private static int TYPE_NONE = 0;
    private static int TYPE_WIFI = 1;
    private static int TYPE_2G = 2;
    private static int TYPE_3G = 3;
    private static int TYPE_LTE = 4;

    private String type = "Unknown";

    private NetworkType(String type) {
        this.type = type;
    }

    /**
     * Maps 1 to 4 to names; 0 and any other value give "UNKNOWN".
     */
    private static String toTypeName(int networkId) {
        switch (networkId) {
        case 0:
            return "UNKNOWN";
        case 1:
            return "WIFI";
        case 2:
            return "2G";
        case 3:
            return "3G";
        case 4:
            return "LTE";
        default:
            return "UNKNOWN";
        }
    }

    public static NetworkType detect(Context context) {
        ConnectivityManager connManager = SystemUtil.getConnectivityManager(context);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();

        // No active network, a disconnected one, or a connection type other than Wi-Fi or mobile
        // all yield "Unknown".
        if (netInfo != null && netInfo.isConnected()) {
            switch (netInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return new NetworkType("WIFI");
            case ConnectivityManager.TYPE_MOBILE:
                TelephonyManager mTelephony = SystemUtil.getTelephonyManager(context);
                int networkType = mTelephony.getNetworkType();
                String type = "Unknown";
                // Any code not listed here falls to "Unknown", which getLevel ranks 0.
                switch (networkType) {
                    case 4:
                    case 7:
                        type = "CDMA";
                        break;
                    case 1:
                        type = "GPRS";
                        break;
                    case 2:
                        type = "EDGE";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 15:
                        type = "3G";
                        break;
                    case 13:
                        type = "LTE";
                        break;
                    default:
                        type = "Unknown";
                }
                return new NetworkType(type);
            default:
                break;
            }
        }
        return new NetworkType("Unknown");
    }

    public final String getType() {
        return type;
    }

    /**
     * Exact, case-sensitive string comparison; a null argument throws NullPointerException.
     */
    public final boolean isSameType(NetworkType other) {
        return type.equals(other.type);
    }

    /**
     * Ranks WIFI 1, the three 2G labels 2, 3G 3 and LTE 4. Anything else, including "Unknown",
     * gets 0.
     */
    public final int getLevel() {
        if (type.equals("WIFI")) {
            return 1;
        } else if (type.equals("EDGE") || type.equals("GPRS") || type.equals("CDMA")) {
            return 2;
        } else if (type.equals("3G")) {
            return 3;
        } else if (type.equals("LTE")) {
            return 4;
        }
        return 0;
    }

    /**
     * E.g. "GPRS" gives "2G", while "LTE" and "WIFI" come back unchanged.
     */
    public final String getSimplifiedType() {
        if (type.equals("EDGE") || type.equals("GPRS") || type.equals("CDMA")) {
            return "2G";
        } else {
            return type;
        }
    }
}
