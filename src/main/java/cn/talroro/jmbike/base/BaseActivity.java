/*
 * Base class for the app's screens. It sets up the status bar and the layout binding, and shows a
 * spinning loading dialog around network requests. It also reacts to forced-logout and lock-state
 * push events, and checks the stored account state before a bike can be used. onCreate inflates
 * the subclass layout from getLayoutId and binds views with ButterKnife; onDestroy dismisses
 * dialogs and then unbinds. onRequestStart shows the loading dialog and onFinish hides it, and
 * finish and onDestroy hide it too, so it closes with the screen. Session data lives in UserPrefs
 * and the long connection in NettyClient; forceLogout clears both before it opens the login
 * screen.
 */
package cn.talroro.jmbike.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.event.ForceLogoutEvent;
import cn.talroro.jmbike.event.UnlockNotifyEvent;
import cn.talroro.jmbike.activity.HomeActivity;
import cn.talroro.jmbike.activity.account.AuthenticationActivity;
import cn.talroro.jmbike.activity.account.LoginActivity;
import cn.talroro.jmbike.activity.account.PayDepositActivity;
import cn.talroro.jmbike.activity.wallet.RechargeActivity;
import cn.talroro.jmbike.component.NavigationBar.NavigationBarListener;
import cn.talroro.jmbike.http.listener.CallbackListener;
import cn.talroro.jmbike.protobuf.xcd;
import cn.talroro.jmbike.utils.ActivityUtil;
import cn.talroro.jmbike.utils.DensityUtils;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.netty.NettyClient;
import cn.talroro.netty.protocol.ProtocolSender;

import com.lzy.okgo.request.BaseRequest;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import okhttp3.Call;
import okhttp3.Response;

import permissions.dispatcher.PermissionRequest;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationBarListener, CallbackListener {
    /**
     * The loading dialog last built by showLoading. dismissLoading sets it back to null, but only
     * if it was showing. A dialog closed with the back key stays referenced while not showing, and
     * showLoading then replaces it.
     */
    private Dialog loadingDialog;

    /**
     * Progress states for setAuthProcessImage. Any other value leaves the image unchanged.
     */
    protected static final int STATUS_UNSTART = 0;
    protected static final int STATUS_ING = 1;
    protected static final int STATUS_FINISH = 2;
    // 设置数字字体
    public static Typeface digitalFont;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy. It is only valid after
     * onCreate has run.
     */
    private Unbinder unbinder;

    /**
     * Window setup, layout inflation and view binding, in that order. Subclasses supply only the
     * layout id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A LayoutInflater accepts only one factory, and AppCompatActivity installs its own during
        // super.onCreate. So any font factory has to be set before that call. With false nothing
        // is installed.
        applyDigitalFont(false);
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out under the status bar, with stable insets, and the
        // bar is painted in navibar_color. setStatusBarColor only takes effect while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(uiVisibility);
            LogUtil.info("====", "uiVisibility" + uiVisibility);
            window.setStatusBarColor(getResources().getColor(R.color.navibar_color));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消透明状态栏
        }
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // just inflated.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
    }

    /**
     * 状态栏透明，带有NavigationBar的Activity，
     *
     * @param view 调整NavigationBar的高度
     */
    protected void setStatusBarPadding(View view) {
        // Pushes the bar's content below the status bar and grows the bar to match. Example: a
        // 72px status bar at density 3.0 gives 72px top padding and a height of 135 + 72 = 207px,
        // since 45dp is 135px. Below KitKat, or with a null view, nothing changes. The view must
        // already have layout params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view != null) {
                int height = DensityUtils.getStatusBarHeight(this);
                view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
                int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                        getResources().getDisplayMetrics());
                view.getLayoutParams().height = barHeight + height;
            }
        }
    }


    /**
     * Maps STATUS_UNSTART, STATUS_ING and STATUS_FINISH to their step images on the given
     * ImageView.
     */
    public void setAuthProcessImage(ImageView imageView, int status) {
        switch (status) {
            case STATUS_UNSTART:
                imageView.setImageResource(R.mipmap.auth_process_unstart);
                break;
            case STATUS_ING:
                imageView.setImageResource(R.mipmap.auth_process_ing);
                break;
            case STATUS_FINISH:
                imageView.setImageResource(R.mipmap.auth_process_finish);
                break;
            default:
                break;
        }
    }

    /**
     * 状态栏ColorRes
     *
     * @return 颜色资源
     */
    protected int getNavibarColor() {
        // Subclasses may override this. Within this class, onCreate reads R.color.navibar_color
        // directly rather than calling it.
        return R.color.navibar_color;
    }

    /**
     * The navigation bar's left button closes the screen by default.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * The right button does nothing unless a subclass overrides it.
     */
    @Override
    public void onRightClick() {}

    /**
     * MobclickAgent.onResume and onPause are paired here so every screen reports its sessions.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The layout resource that onCreate passes to setContentView.
     */
    protected abstract int getLayoutId();

    /**
     * Hides the keyboard and any loading dialog while the window is still there, then finishes.
     */
    @Override
    public void finish() {
        hideSoftInput();
        dismissLoading();
        super.finish();
    }

    /**
     * 隐藏系统键盘
     */
    public void hideSoftInput() {
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the window's soft input mode isn't already STATE_HIDDEN and
        // some view has focus. The focused view's window token is needed to hide it.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 显示加载数据Dialog
     *
     * @param msg
     */
    public void showLoading(String msg) {
        // When a loading dialog is already showing, the call does nothing, and its text keeps the
        // earlier message. Otherwise a new dialog is built each time.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new Dialog(this, R.style.Dialog);
            View view = getLayoutInflater().inflate(R.layout.pro_dialog_base, null);// 得到加载view
            ImageView progress = (ImageView) view.findViewById(R.id.img_wait);
            // Spins the wait image about its centre, one full turn every 500ms, forever, at
            // constant speed.
            Animation mHyperspaceJumpAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mHyperspaceJumpAnimation.setFillAfter(true);// 防止动画结束以后回到起始位置
            mHyperspaceJumpAnimation.setDuration(500); // 动画旋转周期
            mHyperspaceJumpAnimation.setRepeatCount(Animation.INFINITE);// 动画重复播放次数,设置为无限循环
            mHyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());// 设置匀速播放
            progress.startAnimation(mHyperspaceJumpAnimation);// 开始播放动画
            TextView viewById = (TextView) view.findViewById(R.id.txt_content);
            viewById.setText(msg);
            loadingDialog.addContentView(view, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // A touch outside doesn't close it. Only dismissLoading, or the back key, does.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    /**
     * Closes the loading dialog if it is showing. This is called on request finish, in finish and
     * in onDestroy.
     */
    public void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The most recent confirm dialog. Each call to showConfirmDialog replaces it, and onDestroy
     * dismisses it.
     */
    private AlertDialog dlg;

    /**
     * 显示确认或取消弹窗
     */
    public void showConfirmDialog(@StringRes int msgId, final PermissionRequest listener) {
        // Asks the user to allow a runtime permission request. Allow calls proceed and deny calls
        // cancel. The dialog can't be cancelled, so one of the two always runs before it closes.
        dlg = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        listener.proceed();
                    }
                }).setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                }).setCancelable(false).setMessage(msgId).show();
    }

    /**
     * Dialogs are dismissed before super.onDestroy so that no window stays attached to a destroyed
     * activity. The views are unbound only after that.
     */
    @Override
    protected void onDestroy() {
        if (null != dlg) {
            dlg.dismiss();
            dlg = null;
        }
        dismissLoading();
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Only type 3 leads to a forced logout; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ForceLogoutEvent event) {
        switch (event.type) {
            case 3:
                forceLogout();
                break;
            default:
                break;
        }
    }

    /**
     * 开关锁状态推送监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(UnlockNotifyEvent event) {
        xcd.UnlockedNotifyReq req = event.getData();
        // Action 1 (locked) is only acknowledged. Action 2 (unlocked) stores the device id,
        // acknowledges, stores the unlock time and switches the home screen to the unlocked state
        // with the remaining time. Any other action gets no reply.
        switch (req.getAction()) {
            case 1:
                LogUtil.info("netty", "上锁操作");
                // 直接回复成功
                ProtocolSender.getInstance().sendUnlockedNotifyReply(req.getPushId(), req.getMsgid());
                break;

            case 2:
                LogUtil.info("netty", "解锁操作");
                UserPrefs.setDeviceId(req.getDevId());
                // 直接回复成功
                ProtocolSender.getInstance().sendUnlockedNotifyReply(req.getPushId(), req.getMsgid());
                UserPrefs.setUnlockTime(req.getUnlockTime());
                // 修改状态
                HomeActivity.startUnlocked(this, true, req.getRemainTime());
                break;
            default:
                break;
        }
    }

    private void forceLogout() {
        // Runs only if a session exists and the login screen isn't already running, so repeated
        // triggers from several screens or events open at most one login screen. The long
        // connection is stopped before the session is cleared.
        if (UserPrefs.isLoggedIn() && !ActivityUtil.isActivityRunning(LoginActivity.class.getName())) {
            // 登出长连接
            NettyClient.getInstance().stop();
            UserPrefs.clearSession();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Shows the loading dialog for every request except three by exact base URL match: the
     * nearby-bikes poll, auto login and the app version check. Any change to those URLs' host,
     * port or path means the dialog shows for them too.
     */
    @Override
    public void onRequestStart(BaseRequest request) {
        // 轮询敏感接口屏蔽,自动登录,更新版本号
        if (!request.getBaseUrl().equals("http://api.rental.example:8080/bike-api/getAroundBikesNew.json")
                && !request.getBaseUrl().equals("http://www.rideshare.example:8080/bike-api/autoLogin.json")
                && !request.getBaseUrl().equals("http://api.rental.example:8080/bike-api/getAppVersion.json")) {
            showLoading("加载中...");
        }
    }

    /**
     * Every request end, success or failure, closes the loading dialog.
     */
    @Override
    public <T> void onFinish(T source, Exception e) {
        dismissLoading();
    }

    /**
     * Only IllegalStateException is handled. Its message must have the form "code&text". For
     * example, "-3&msg" shows the toast "msg[-3]" and then forces a logout; other codes only show
     * the toast. A message without "&", or without a number first, makes the split or the parse
     * throw.
     */
    @Override
    public void onFailure(Call call, Response response, Exception e) {
        // 强制登出
        if (e instanceof IllegalStateException) {
            String[] error = e.getMessage().split("&");
            int code = Integer.valueOf(error[0]);
            ToastUtils.show(error[1] + "[" + code + "]");
            switch (code) {
                case -3:
                    forceLogout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 检查账户信息
     *
     * @return
     */
    public boolean checkAccountState() {
        // Checks in order: login, identity, deposit, balance, credit score. The first check that
        // fails opens its screen, or for the score shows a toast, and the method returns false.
        // Only a user who passes every check gets true. Example: logged in, identity status 1,
        // cash 0.01f, balance -2 opens RechargeActivity and returns false. A deposit value other
        // than exactly 0.01f opens PayDepositActivity.
        LogUtil.error("====checkAccountState",
                "==login:" + UserPrefs.isLoggedIn() + "==Identity:" + UserPrefs.getIdentityStatus() + "==PayDeposit:" + UserPrefs.getUserCashMoney()
                        + "==UserBalance:" + UserPrefs.getUserBalance()
        );
        if (!UserPrefs.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (UserPrefs.getIdentityStatus() == 0) {
            // 待审核或者审核失败
            startActivity(new Intent(this, AuthenticationActivity.class));
        } else if (UserPrefs.getUserCashMoney() != 0.01f) {
            startActivity(new Intent(this, PayDepositActivity.class));
        } else if (UserPrefs.getUserBalance() < 0) {
            startActivity(new Intent(this, RechargeActivity.class));
        } else if (UserPrefs.getIntegral() < 80) {
            ToastUtils.show("您的信用分低于80分不能用车,如有问题请反馈客服");
        } else {
            return true;
        }
        return false;
    }

    /**
     * The typeface is loaded from assets once and kept in the static field, shared by all
     * activities. The factory lets AppCompat's delegate create each view, so AppCompat widgets are
     * still used, and then sets the font on text views. Views the delegate returns null for are
     * created by the inflater itself and don't get the font.
     */
    protected void applyDigitalFont(boolean applyDigitalFont) {
        if (applyDigitalFont) {
            if (digitalFont == null) {
                digitalFont = Typeface.createFromAsset(getAssets(), "DIGITAL-Regular.ttf");
            }
            LayoutInflaterCompat.setFactory(LayoutInflater.from(this),
                    new LayoutInflaterFactory() {
                        @Override
                        public View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
                            View view = getDelegate().createView(parent, name, context, attributeSet);
                            if (view != null && view instanceof TextView) {
                                ((TextView) view).setTypeface(digitalFont);
                            }
                            if (view != null && view instanceof EditText) {
                                ((EditText) view).setTypeface(digitalFont);
                            }
                            return view;
                        }
                    }
            );
        }
    }
}
