/*
 * Stand-in for the VPN service's status holder, with only the members MainFragment calls. No
 * tunnel is made: a VPN device is something this machine lacks, so the state is what the
 * stand-in OpenVPNService last reported.
 */
package ru.belrobex.vpnafty.service;

import android.util.Log;

public class VpnStatus {
    static String state = "NOPROCESS";
    static String lastConnectedProfile = "";
    /** Bytes in and out; no tunnel, so they stay 0. */
    static long[] trafficHistory = new long[2];

    public static void setConnectedVPNProfile(String profileUUID) {
        lastConnectedProfile = profileUUID;
    }

    public static void setTrafficHistory(long[] history) {
        trafficHistory = history;
    }

    public static boolean isVPNActive() {
        return "CONNECTED".equals(state);
    }

    public static void logException(Exception e) {
        Log.e("VpnStatus", "VPN error", e);
    }
}
