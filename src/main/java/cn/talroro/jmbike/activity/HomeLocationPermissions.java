/*
 * Requests coarse and fine location for HomeActivity and returns the outcome to it.
 * requestLocation calls the activity at once when both permissions are held. Otherwise it stores a
 * callback in the static pendingCallback and asks the system. The activity must then pass its
 * permission result to handleRequestResult, which fires that callback's grant when every result is
 * granted and then clears it. The callback holds the activity only weakly, so an activity that has
 * been collected gets no call.
 */
package cn.talroro.jmbike.activity;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class HomeLocationPermissions {

  /**
   * Marks a permission answer as belonging to this request; handleRequestResult ignores answers
   * with any other code.
   */
  private static final int REQUEST_CODE = 4;

  private static final String[] PERMISSIONS = new String[] {
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION,
  };

  /**
   * Shared across calls, so a second request made before the first result arrives replaces the
   * first callback.
   */
  private static GrantableRequest pendingCallback;
  private HomeLocationPermissions() {
  }

  static void requestLocation(HomeActivity target, PermissionRequest listener) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.onLocationPermissionDenied(listener);
    } else {
      pendingCallback = new HomeLocationCallback(target, listener);
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
    }
  }

  static void handleRequestResult(HomeActivity target, int requestCode, int[] grantResults) {
    switch(requestCode) {
      case REQUEST_CODE:
        // The result is acted on when the app targets API 23 or higher, or when the permissions
        // are in fact held; otherwise pendingCallback is left in place.
        if (PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
          // verifyPermissions needs every entry granted, so one denial skips grant, though
          // pendingCallback is still cleared below.
          if (PermissionUtils.verifyPermissions(grantResults) && pendingCallback != null) {
            pendingCallback.grant();
          }
          pendingCallback = null;
        }
        break;
    }
  }

  private static final class HomeLocationCallback implements GrantableRequest {
    private final WeakReference<HomeActivity> activityRef;
    private final PermissionRequest listener;

    private HomeLocationCallback(HomeActivity activity, PermissionRequest listener) {
      this.activityRef = new WeakReference(activity);
      this.listener = listener;
    }

    @Override
    public void proceed() {
      HomeActivity activity = this.activityRef.get();
      if (activity != null) {
        ActivityCompat.requestPermissions(activity, HomeLocationPermissions.PERMISSIONS, HomeLocationPermissions.REQUEST_CODE);
      }
    }

    /**
     * Cancelling does nothing, so the activity gets no call on this path.
     */
    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      HomeActivity activity = this.activityRef.get();
      if (activity != null) {
        activity.onLocationPermissionDenied(listener);
      }
    }
  }
}
