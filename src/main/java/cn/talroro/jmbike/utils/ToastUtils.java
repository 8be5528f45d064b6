package cn.talroro.jmbike.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.talroro.jmbike.JMBikeApp;

/**
 * One short toast on the application's context, posted to the main thread so any thread may call
 * it. The screens call it under several names; they all end in {@link #show(String)}.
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

    public static void showText(String text) {
        show(text);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }
}
