/*
 * Static helpers that query the device's connectivity and Wi-Fi state through the Android context
 * held by FrameworkFacade. Each query fetches that context fresh and returns a neutral value
 * (false, null, an empty string or a placeholder) when it is absent. The connection checks and
 * is2G read the active network from ConnectivityManager, while is3G and getNetworkState ask for
 * specific network types directly. The Wi-Fi address helpers go through getWifiManager, and the IP
 * helper formats the integer address with convertIntToIp.
 */
package org.zw.android.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.zw.android.framework.impl.FrameworkFacade;

/**
 * Network Util
 * 
 */
public final class NetworkUtil {

    public final static String WIFI = "Wi-Fi";
    
    public final static String TWO_OR_THREE_G = "2G/3G";
    
    public static final String UNKNOWN = "Unknown";
    
    public final static String DEFAULT_WIFI_ADDRESS = "00-00-00-00-00-00";
    
    private NetworkUtil() {
        
    }

    /**
     * Counts a network that is still connecting as connected, unlike isNetworkAvailable, which
     * requires a finished connection.
     */
    public static boolean isNetworkConnected() {
        Context cxt = FrameworkFacade.getFrameworkFacade().getContext();
        if (cxt == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, and that case falls
        // through to false.
        NetworkInfo curInfo = manager.getActiveNetworkInfo();
        if (curInfo != null && curInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * True only when the active (default) network is of Wi-Fi type; its connection state is not
     * checked.
     */
    public static boolean isWifi() {
        Context cxt = FrameworkFacade.getFrameworkFacade().getContext();
        if (cxt == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo curInfo = manager.getActiveNetworkInfo();
        if (curInfo != null && curInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Unlike is3G, this looks only at the active network's subtype and checks neither its type nor
     * whether it is connected.
     */
    public static boolean is2G() {
        boolean is2G = false;
        Context cxt = FrameworkFacade.getFrameworkFacade().getContext();
        if (cxt == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                is2G = true;
                break;
            default:
                is2G = false;
            }
        }

        return is2G;
    }

    public static boolean is3G() {
        boolean is3G = false;
        Context cxt = FrameworkFacade.getFrameworkFacade().getContext();
        if (cxt == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for the mobile network directly rather than the active one, so this can report 3G
        // even while another network is the default.
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetworkInfo == null) {
            return false;
        }
        State networkState = mobileNetworkInfo.getState();
        // The state is compared by its string name; a null state leaves the result false.
        String state = networkState != null ? networkState.toString() : null;
        if (state != null && state.equals(State.CONNECTED.toString())) {
            switch (mobileNetworkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                is3G = true;
                break;
            default:
                is3G = false;
            }
        }
        return is3G;
    }

    /**
     * 将Int类型的IP转换成String类型
     */
    public static String convertIntToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * Returns {type, subtype name}, both defaulting to UNKNOWN, or null instead of an array when
     * there is no context. Wi-Fi is checked first, so a connected Wi-Fi network wins over mobile.
     */
    public static String[] getNetworkState() {
        Context cxt = FrameworkFacade.getFrameworkFacade().getContext();
        if (cxt == null) {
            return null;
        }
        final String[] state = { UNKNOWN, UNKNOWN };
        // Without ACCESS_NETWORK_STATE, the queries are skipped and both slots stay UNKNOWN.
        final int result = cxt.getPackageManager().checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE,
                cxt.getPackageName());
        if (result == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager manager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo network = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (network != null && network.getState() == State.CONNECTED) {
                    state[0] = WIFI;
                    state[1] = network.getSubtypeName();
                } else {
                    network = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (network != null && network.getState() == State.CONNECTED) {
                        state[0] = TWO_OR_THREE_G;
                    }
                    // devices without a mobile radio have no mobile network info
                    if (network != null) {
                        // The subtype name is filled in even when mobile is not connected, so the
                        // result can be {UNKNOWN, subtype name}.
                        state[1] = network.getSubtypeName();
                    }
                }
            }
        }
        return state;
    }

    /**
     * A missing manager, missing connection info, or null or blank MAC all map to
     * DEFAULT_WIFI_ADDRESS, so the result is never null or blank.
     */
    public static String getWifiAddress() {
        WifiManager mgr = getWifiManager();
        if (mgr != null) {
            WifiInfo info = mgr.getConnectionInfo();
            if (info != null) {
                String address = info.getMacAddress();
                if (address != null && !address.trim().equals(""))
                    return address;
                else
                    return DEFAULT_WIFI_ADDRESS;
            }
        }
        return DEFAULT_WIFI_ADDRESS;
    }
    
    public static String getWifiIpAddress() {
        WifiManager mgr = getWifiManager();
        if (mgr != null) {
            WifiInfo wifiInfo = mgr.getConnectionInfo();
            if (wifiInfo != null) {
                return convertIntToIp(wifiInfo.getIpAddress());
            }
        }
        return "";
    }
    
    /**
     * Returns null when FrameworkFacade has no context; both address helpers check for that before
     * use.
     */
    public static WifiManager getWifiManager() {
        Context cxt = FrameworkFacade.getFrameworkFacade().getContext();
        if (cxt == null) {
            return null;
        }
        return (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 检测网络是否可用.
     */
    public static boolean isNetworkAvailable() {
        // Requires isConnected, so a network that is still connecting gives false here but true
        // from isNetworkConnected.
        Context cxt = FrameworkFacade.getFrameworkFacade().getContext();
        if (cxt == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }
}
