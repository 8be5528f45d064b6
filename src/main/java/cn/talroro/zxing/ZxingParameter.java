package cn.talroro.zxing;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Settings of the scanner screen.
 */
public final class ZxingParameter {

    public enum ZxingOrientation {
        Portrait
    }

    private ZxingParameter() {
    }

    /**
     * Locks the scanner screen to the orientation; CameraManager turns the preview to match.
     */
    public static void setOrientation(Activity activity, ZxingOrientation orientation) {
        if (orientation == ZxingOrientation.Portrait) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
