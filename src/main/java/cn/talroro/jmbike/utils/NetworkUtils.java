package cn.talroro.jmbike.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.talroro.jmbike.JMBikeApp;

/**
 * Reads the active network of the application's context.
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

    /**
     * The type name of the active network for the heartbeat, for example "WIFI" or "MOBILE", and
     * "NONE" when there is none.
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info == null ? "NONE" : info.getTypeName();
    }
}
