/*
 * Puts StartScanRideActivity's openCapture behind the camera permission. openCamera opens the
 * capture at once if the permission is held. Otherwise it stores a CameraCallback carrying the
 * Intent in the static pendingCallback, then either lets the activity show a rationale with that
 * callback or asks the system. handleRequestResult must receive the activity's permission result.
 * On success it replays the stored Intent through grant; on denial it calls onCameraDenied or
 * onCameraNeverAskAgain, and it clears pendingCallback on these paths.
 */
package cn.talroro.jmbike.activity;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class CameraPermissions {

  private static final int REQUEST_CODE = 7;

  private static final String[] PERMISSIONS = new String[] {
          Manifest.permission.CAMERA,
  };

  /**
   * Carries the Intent from the request to its result; a new openCamera call replaces it.
   */
  private static GrantableRequest pendingCallback;

  private CameraPermissions() {
  }

  static void openCamera(StartScanRideActivity target, Intent i) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.openCapture(i);
    } else {
      // Created before the branch so the rationale path and the direct request share the same
      // callback.
      pendingCallback = new CameraCallback(target, i);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
        target.showCameraRationale(pendingCallback);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
      }
    }
  }

  static void handleRequestResult(StartScanRideActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE:
        if (PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            if (pendingCallback != null) {
              pendingCallback.grant();
            }
          } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.onCameraDenied();
          } else {
            target.onCameraNeverAskAgain();
          }
          pendingCallback = null;
        } else {
          // On targets below 23 with the permission absent, pendingCallback is not cleared on this
          // path.
          target.onCameraDenied();
        }
        break;
    }
  }


  private static final class CameraCallback implements GrantableRequest {
    private final WeakReference<StartScanRideActivity> activityRef;
    private final Intent intent;

    private CameraCallback(StartScanRideActivity activity, Intent i) {
      this.activityRef = new WeakReference<>(activity);
      this.intent = i;
    }

    @Override
    public void proceed() {
      StartScanRideActivity activity = null;
      if ((activity = activityRef.get()) != null) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
      }
    }

    @Override
    public void cancel() {
      StartScanRideActivity activity = null;
      if ((activity = activityRef.get()) != null) {
        activity.onCameraDenied();
      }
    }

    /**
     * Reuses the Intent captured when openCamera ran, so the capture opens with the caller's
     * original extras.
     */
    @Override
    public void grant() {
      StartScanRideActivity activity = null;
      if ((activity = activityRef.get()) != null) {
        activity.openCapture(intent);
      }
    }
  }
}
