/*
 * Scans every network ConnectivityManager reports and returns true on the first one whose
 * capabilities include the VPN transport. It only reads state and keeps nothing.
 */
package com.evrovo.matka;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Tells whether a VPN is active: any network of the device runs over the VPN transport.
 */
public final class VpnDetectionHelper {

    private VpnDetectionHelper() {
    }

    public static boolean isVpnActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the answer is false, so an unknown state counts as no
        // VPN.
        if (cm == null) {
            return false;
        }
        for (Network network : cm.getAllNetworks()) {
            // Capabilities can be null for a network that has just gone away; such a network is
            // skipped.
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }
}
