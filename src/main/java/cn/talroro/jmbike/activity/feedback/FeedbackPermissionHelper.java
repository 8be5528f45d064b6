/*
 * Runs the runtime-permission checks for the feedback input screen and sends each outcome back to
 * FeedbackInputActivity. The photo path checks camera plus read and write storage and, once all
 * are held, calls onPhotoPermissionGranted. The scanner path checks camera alone and, before
 * asking, parks the scanner intent in the static pendingAction. The activity must pass its
 * onRequestPermissionsResult on to onPermissionsResult, which tells the two requests apart by
 * request codes 1 and 2. Every caller of requestCameraPermission shares pendingAction, so a second
 * camera request made before the first result replaces the first request's intent.
 */
package cn.talroro.jmbike.activity.feedback;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.GrantableRequest;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

/** 管理应用在反馈中所需要的权限. */
final class FeedbackPermissionHelper
{
	/**
	 *请求StoragePermission权限
	 */
	private static final int REQUEST_STORAGE_PERMISSION = 1;

	/**
	 *请求相机权限
	 */
	private static final int REQUEST_CAMERA_PERMISSION = 2;

	/**
	 *待定动作
	 */
	private static GrantableRequest pendingAction;

	/**
	 *存储权限
	 */
	private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission
			.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 *摄像权限
	 */
	private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

	/**
	 * Only static helpers; no instances are made.
	 */
	private FeedbackPermissionHelper()
	{
	}

	/**
	 * 请求 {@link Manifest.permission#CAMERA} ,
	 * {@link Manifest.permission#READ_EXTERNAL_STORAGE} and
	 * {@link Manifest.permission#WRITE_EXTERNAL_STORAGE}
	 * 权限.
	 */
	static void requestStoragePermissions(final FeedbackInputActivity activity)
	{
		// have permission, do the thing!
		if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS))
		{
			activity.onPhotoPermissionGranted();
		}
		else
		{
			//申请摄像头及存储权限
			ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
		}
	}

	/**
	 * *请求 {@link Manifest.permission#CAMERA} 权限
	 *  权限未授权时,显示提示申请原因
	 */
	static void requestCameraPermission(final FeedbackInputActivity activity, Intent intent)
	{
		// have permission, do the thing!
		if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS))
		{
			activity.openScanner(intent);
		}
		else
		{
			// Kept until the result arrives, so a grant can still open the scanner with this
			// intent; it is also the object handed to showCameraRationale.
			pendingAction = new PendingCameraAction(activity, intent);
			// we need to show rationale
			if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS))
			{
				activity.showCameraRationale(pendingAction);
			}
			// no rationale need, just request
			else
			{
				//请求回调在 onPermissionsResult() 中处理
				ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
			}
		}
	}

	/**
	 * 通过 {@link Activity#onRequestPermissionsResult(int, String[], int[])}
	 * 处理权限请求
	 */
	static void onPermissionsResult(FeedbackInputActivity activity, int requestCode, int[] grantResults)
	{
		switch (requestCode)
		{
			case REQUEST_STORAGE_PERMISSION:
				//检测权限是否被授予
				if (PermissionUtils.getTargetSdkVersion(activity) >= 23 ||
						PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS))
				{
					// Every entry must be a grant; a denial of any of the three permissions does
					// nothing here.
					if (PermissionUtils.verifyPermissions(grantResults))
					{
						activity.onPhotoPermissionGranted();
					}
				}
				break;
			case REQUEST_CAMERA_PERMISSION:
				//检测权限是否被授予
				if (PermissionUtils.getTargetSdkVersion(activity) >= 23 ||
						PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS))
				{
					if (PermissionUtils.verifyPermissions(grantResults))
					{
						// Null when no request went through requestCameraPermission, for example
						// when a result arrives after pendingAction was already cleared.
						if (pendingAction != null)
						{
							pendingAction.grant();
						}
					}
					else
					{
						// After a denial, true means the user can still be asked, so
						// onCameraDenied runs; false means the system will no longer show the
						// dialog, so onCameraNeverAskAgain runs. Example: results
						// {PERMISSION_DENIED} with rationale false go to onCameraNeverAskAgain.
						if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS))
						{
							activity.onCameraDenied();
						}
						else
						{
							activity.onCameraNeverAskAgain();
						}
					}
					// Cleared after each handled result, so a later grant in this branch finds
					// null and cannot replay an old intent.
					pendingAction = null;
				}
				else
				{
					activity.onCameraDenied();
				}
				break;
			default:
		}
	}

	/**
	 *待定相机执行
	 */
	private static final class PendingCameraAction implements GrantableRequest
	{
		/**
		 * Weak, so a pending request does not keep a closed activity alive; each method below
		 * returns without acting once the activity is collected.
		 */
		private final WeakReference<FeedbackInputActivity> activityRef;
		private final Intent intent;

		private PendingCameraAction(FeedbackInputActivity activity, Intent intent)
		{
			activityRef = new WeakReference<>(activity);
			this.intent = intent;
		}

		// 再次请求相机权限
		@Override
		public void proceed()
		{
			FeedbackInputActivity activity = activityRef.get();
			if (activity == null)
			{
				return;
			}

			ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
		}

		// 取消请求, 视为拒绝
		@Override
		public void cancel()
		{
			FeedbackInputActivity activity = activityRef.get();
			if (activity == null)
			{
				return;
			}

			activity.onCameraDenied();
		}

		// 权限已授予, 执行待定动作
		@Override
		public void grant()
		{
			FeedbackInputActivity activity = activityRef.get();
			if (activity == null)
			{
				return;
			}

			activity.openScanner(intent);
		}

	}
}
