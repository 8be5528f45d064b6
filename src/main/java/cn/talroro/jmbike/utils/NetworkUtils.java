package cn.talroro.jmbike.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.talroro.jmbike.JMBikeApp;

/**
 * Reads the active network of the application's context. isConnected and isAvailable are other
 * names the screens use for isNetworkAvailable.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) JMBikeApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    /**
     * The type name of the active network for the heartbeat, for example "WIFI" or "MOBILE", and
     * "NONE" when there is none.
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info == null ? "NONE" : info.getTypeName();
    }
}
