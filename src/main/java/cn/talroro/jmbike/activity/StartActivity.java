/*
 * Shows the full-screen splash and decides where the app goes next. Creation asks for the location
 * permissions through StartLocationPermissions, and permission results are forwarded back to it. A
 * grant runs startSplashAnimation, whose one-second fade ends in jumpToNext. That opens the
 * gallery on first run; otherwise it tries an auto-login, and both success and failure go to
 * HomeActivity.startHome, or it opens HomeActivity directly. A first denial asks once more, a
 * second closes the splash, and "never ask again" opens the system app settings.
 */
package cn.talroro.jmbike.activity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.http.account.AccountApi;
import cn.talroro.jmbike.http.account.LoginCallback;
import cn.talroro.jmbike.http.bean.LoginInfo;
import cn.talroro.jmbike.utils.UserPrefs;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 启动页面
 */
@RuntimePermissions
public class StartActivity extends BaseActivity implements LoginCallback {

    @BindView(R.id.LinearLayout1)
    View mStartView;

    /**
     * Stays true until the first denial has triggered the single repeat request.
     */
    private boolean firstLaunch = true;
    private AccountApi presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these lines come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        StartLocationPermissions.requestLocation(this);
        // This is created after the permission request, but jumpToNext, its only user, runs only
        // when the one-second fade ends, so the field is set by then even if the permission is
        // already held.
        presenter = new AccountApi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash;
    }

    private void jumpToNext() {
        if (UserPrefs.isFirstRun()) {
            startActivity(new Intent(this, GalleryImageActivity.class));
        } else {
            // Auto-login needs the logged-in flag, plus a stored mobile and session key that
            // differ from the two literals compared here. This path returns without finish, and
            // onLogin or onFailure closes the screen.
            if (UserPrefs.isLoggedIn() && !UserPrefs.getMobile().equals("00000000000") && !UserPrefs.getSessionKey().equals("1")) {
                presenter.autoLogin(UserPrefs.getMobile(), UserPrefs.getSessionKey(), this);
                return;
            }
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @NeedsPermission(value = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    })
    void startSplashAnimation() {
        // Fades the splash view from 30% to full opacity over 1000 ms.
        AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1f);
        fadeIn.setDuration(1000);
        mStartView.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                jumpToNext();
            }
        });
    }

    @OnShowRationale(value = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    })
    void showLocationRationale(PermissionRequest request) {
        this.showConfirmDialog(R.string.permission_location_denied, request);
    }

    @OnPermissionDenied(value = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    })
    void checkFirstLaunch() {
        if (this.firstLaunch) {
            StartLocationPermissions.requestLocation(this);
            this.firstLaunch = false;
        } else {
            this.finish();
        }
    }

    @OnNeverAskAgain(value = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    })
    void onLocationNeverAskAgain() {
        // Does not finish, so the splash stays open behind the settings page.
        openAppSettings(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StartLocationPermissions.handleRequestResult(this, requestCode, grantResults);
    }

    public static void openAppSettings(Context context) {
        Intent localIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two branches cover every SDK level. Level 9 and later open the app details page
        // through a "package:" URI; older levels name the settings class and pass the package as
        // an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction("android.intent.action.VIEW");
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(localIntent);
    }

    @Override
    public void onLogin(LoginInfo info) {
        HomeActivity.startHome(this);
        finish();
    }

    @Override
    public void onFailure(Call call, Response response, Exception e) {
        // A failed auto-login still goes on to the home screen, just like a success.
        super.onFailure(call, response, e);
        HomeActivity.startHome(this);
        finish();
    }
}
