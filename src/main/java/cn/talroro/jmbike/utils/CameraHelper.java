/*
 * Turns the torch of the first camera ID that CameraManager lists on or off; below API 23 (M) the
 * call returns at once, and a CameraAccessException is only printed.
 */
package cn.talroro.jmbike.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * Switches the flashlight of the first camera (Android 6 and later).
 */
public class CameraHelper {

    public static void setTorch(Context context, boolean on) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            // With no camera IDs the torch is left alone.
            if (ids.length > 0) {
                manager.setTorchMode(ids[0], on);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
