package cn.talroro.jmbike.activity.feedback;

import permissions.dispatcher.PermissionUtils;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

/**
 * Same flow as the storage part of FeedbackPermissionHelper, but for the route-evaluation screen.
 */
final class RouteEvaluatePermissionHelper {
    /**
     * Must not clash with FeedbackPermissionHelper's codes 1 and 2.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 3;

    /**
     * The camera permission is included, so one prompt covers both capture and storage.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private RouteEvaluatePermissionHelper() {
    }

    /**
     * 请求 {@link Manifest.permission#CAMERA} ,
     * {@link Manifest.permission#READ_EXTERNAL_STORAGE} and
     * {@link Manifest.permission#WRITE_EXTERNAL_STORAGE} 权限
     */
    static void requestStoragePermissions(final RouteEvaluateInputActivity activity) {
        // have permission, do the thing!
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onPhotoPermissionGranted();
        } else {
            //申请摄像头及存储权限
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * 通过 {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     * 处理权限请求
     */
    static void onPermissionsResult(RouteEvaluateInputActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                //检测权限是否被授予
                if (PermissionUtils.getTargetSdkVersion(activity) >= 23 ||
                        PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
                    // onPhotoPermissionGranted runs only when every result is a grant; a denial does nothing
                    // here.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.onPhotoPermissionGranted();
                    }
                }
                break;
            default:
        }
    }
}
