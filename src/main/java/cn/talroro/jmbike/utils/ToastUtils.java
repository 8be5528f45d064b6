package cn.talroro.jmbike.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.talroro.jmbike.JMBikeApp;

/**
 * One short toast on the application's context, posted to the main thread so any thread may call
 * it.
 */
public class ToastUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(JMBikeApp.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        show(JMBikeApp.getInstance().getString(resId));
    }
}
