/*
 * Gates opening the avatar picker on UserInfoActivity behind camera, read-storage and
 * write-storage permissions. checkCameraPermission opens the picker at once when all three are
 * held and otherwise asks the system with request code 5. The activity forwards the outcome to
 * handlePermissionResult, which acts only on that code.
 */
package cn.talroro.jmbike.activity.profile;

import permissions.dispatcher.PermissionUtils;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

final class CameraPermissionHelper {

    private static final int CAMERA_REQUEST_CODE = 5;
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private CameraPermissionHelper() {
    }

    static void checkCameraPermission(final UserInfoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.openAvatarPicker();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    static void handlePermissionResult(final UserInfoActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // For a target SDK below 23 the three permissions must already be held as well,
                // and in every case verifyPermissions must accept grantResults before the picker
                // opens.
                if ((PermissionUtils.getTargetSdkVersion(activity) >= 23 || PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) && PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openAvatarPicker();
                }
                break;
            default:
                break;
        }
    }
}
