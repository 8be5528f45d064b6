/*
 * Gates the fault report's image picker on the CAMERA permission. requestCamera either opens the
 * picker at once, or saves a CameraPermissionRequest in the static pendingRequest and then either
 * calls showRationale with it or asks the system for the permission under request code 0.
 * handleCameraPermissionResult is fed from the activity's onRequestPermissionsResult. It resumes
 * the pending request to open the picker, or reports denial or never-ask-again through the
 * activity, then drops the pending request.
 */
package cn.talroro.jmbike.activity.about;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class CameraPermissionHelper {
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };
    /**
     * Shared by requestCamera and CameraPermissionRequest.proceed; handleCameraPermissionResult
     * ignores every other code.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 0;

    /**
     * Set before any rationale or system prompt so the answer can resume the picker with the
     * tapped position; being static, a newer request replaces an older one.
     */
    private static GrantableRequest pendingRequest;

    private CameraPermissionHelper() {
    }

    static void requestCamera(ReportFaultActivity target, int position) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.showImagePicker(position);
        } else {
            pendingRequest = new CameraPermissionRequest(target, position);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.showRationale(pendingRequest);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS, CAMERA_PERMISSION_REQUEST);
            }
        }
    }

    static void handleCameraPermissionResult(ReportFaultActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST:
                // Apps targeting below API 23: check the permission itself instead of the results
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
                    target.onCameraDenied();
                    break;
                }
                // On a grant, the pending request reopens the picker with the position saved when
                // the tap happened.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingRequest != null) {
                        pendingRequest.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
                pendingRequest = null;
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a request left pending does not keep a closed activity in
     * memory; every callback does nothing once the activity is gone.
     */
    private static final class CameraPermissionRequest implements GrantableRequest {
        private final WeakReference<ReportFaultActivity> targetRef;
        private final int position;

        private CameraPermissionRequest(ReportFaultActivity target, int position) {
            this.targetRef = new WeakReference<>(target);
            this.position = position;
        }

        @Override
        public void proceed() {
            ReportFaultActivity target = targetRef.get();
            if (target == null) return;
            // Asks again with the same code, so the answer comes back through
            // handleCameraPermissionResult.
            ActivityCompat.requestPermissions(target, PERMISSIONS, CAMERA_PERMISSION_REQUEST);
        }

        @Override
        public void cancel() {
            ReportFaultActivity target = targetRef.get();
            if (target == null) return;
            target.onCameraDenied();
        }

        @Override
        public void grant() {
            ReportFaultActivity target = targetRef.get();
            if (target == null) return;
            target.showImagePicker(position);
        }
    }
}
