/*
 * Asks for fine and coarse location for StartActivity and picks the activity method to call from
 * the answer. requestLocation goes straight to startSplashAnimation when both permissions are held. When
 * the system says a rationale should be shown, it hands a StartLocationCallback to
 * showLocationRationale. Otherwise it asks the system directly. handleRequestResult, given the
 * activity's permission result, calls startSplashAnimation on success, onLocationNeverAskAgain when no
 * rationale flag remains, and checkFirstLaunch in the other cases; no state is kept between calls.
 */
package cn.talroro.jmbike.activity;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class StartLocationPermissions {

  private static final int REQUEST_CODE = 6;

  private static final String[] PERMISSIONS = new String[] {
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION,
  };

  private StartLocationPermissions() {
  }

  static void requestLocation(StartActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.startSplashAnimation();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)){
      target.showLocationRationale(new StartLocationCallback(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
    }
  }

  static void handleRequestResult(StartActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE :
        if (PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.startSplashAnimation();
          } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)){
            target.onLocationNeverAskAgain();
          } else {
            target.checkFirstLaunch();
          }
        } else {
          // Targets below 23 without the permissions held also fall back to checkFirstLaunch.
          target.checkFirstLaunch();
        }
        break;
    }
  }

  private static final class StartLocationCallback implements PermissionRequest {
    private final WeakReference<StartActivity> activityRef;
    private StartLocationCallback(StartActivity activity) {
      // Held weakly so a pending explanation does not keep a finished activity alive; both proceed
      // and cancel do nothing once it is gone.
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
      StartActivity activity = null;

      if ((activity = activityRef.get()) != null) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
      }
    }

    @Override
    public void cancel() {
      StartActivity activity = null;

      if ((activity = activityRef.get()) != null) {
        activity.checkFirstLaunch();
      }
    }
  }
}
