package cn.talroro.jmbike.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the connectivity broadcasts a screen registers it for; the screen's subclass decides
 * what a change means for it.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
