/*
 * Logs a user in with a mobile number and a 4-character SMS code. The text watchers enable the
 * login button only when the mobile field has 11 characters and the code field has 4. "Get code"
 * requests an SMS through AccountApi and starts a 60-second countdown once onSmsCodeSent confirms
 * it. A successful login stores the mobile, routes to verification, deposit or home, and
 * broadcasts a ConnectStateEvent. The static source, set by start(), decides whether leaving the
 * screen reopens home.
 */
package cn.talroro.jmbike.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.event.ConnectStateEvent;
import cn.talroro.jmbike.activity.HomeActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.ClearEditText;
import cn.talroro.jmbike.http.account.AccountApi;
import cn.talroro.jmbike.http.account.AccountCallback;
import cn.talroro.jmbike.http.bean.LoginInfo;
import cn.talroro.jmbike.utils.AgeCalculator;
import cn.talroro.jmbike.utils.CodeCountDownTimer;
import cn.talroro.jmbike.utils.NetworkUtils;
import cn.talroro.jmbike.utils.SpanUtils;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.jmbike.utils.UserPrefs;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity implements AccountCallback {
    // 验证码总的时间和倒计时的时间
    public static final long TOTAL_MILLIS = 60 * 1000;
    public static final long TICK_MILLIS = 1000;

    /**
     * Static, so the value from the last start() call is shared by every LoginActivity instance,
     * and it stays set until start() is called again.
     */
    private static int source = 0;
    // 倒计时
    private CodeCountDownTimer countDownTimer;
    // view object
    @BindView(R.id.edit_mobile)
    ClearEditText edit_mobile;
    @BindView(R.id.edit_code)
    ClearEditText edit_code;
    @BindView(R.id.bt_get_code)
    TextView bt_get_code;
    @BindView(R.id.login_voice_code)
    TextView login_voice_code;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.login_protocal_agree)
    TextView login_protocal_agree;

    // server service
    private AccountApi presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The countdown receives bt_get_code, so it is built only after super.onCreate has set up
        // the views.
        initCountDown();
        initPresenter();
        initProtocolText();
        edit_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String mobile = editable.toString();
                // Once 11 characters are typed, focus jumps to the code field. The button is
                // enabled here only if a 4-character code is already present.
                if(mobile.length() == 11){
                    String code = edit_code.getText().toString();
                    if(code.length() == 4){
                        btn_login.setEnabled(true);
                    }
                    edit_code.requestFocus();
                } else {
                    btn_login.setEnabled(false);
                }
            }
        });

        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String code = editable.toString();
                // Any code length other than 4 disables the button. For example "123" disables it,
                // while "1234" with an 11-character mobile enables it and hides the keyboard.
                if(code.length() == 4){
                    String mobile = edit_mobile.getText().toString();
                    if(mobile.length() == 11) {
                        btn_login.setEnabled(true);
                        hideSoftInput();
                    }
                }else{
                    btn_login.setEnabled(false);
                }

            }
        });
        // 延时开启软键盘
        edit_mobile.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)edit_mobile.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(edit_mobile, 0);
            }
        }, 300);
    }

    private void initProtocolText(){
        // Each call colours two string resources differently in one TextView: the first in middle
        // black, the second in the app theme colour.
        SpanUtils.setTwoColorText(login_voice_code, getResources().getColor(R.color.font_color_black_middle),
                getResources().getString(R.string.login_voice_code_str1),
                getResources().getColor(R.color.color_app_theme),
                getResources().getString(R.string.login_voice_code_str2));

        SpanUtils.setTwoColorText(login_protocal_agree, getResources().getColor(R.color.font_color_black_middle),
                getResources().getString(R.string.login_agree_protocal1),getResources().getColor(R.color.color_app_theme),
                getResources().getString(R.string.login_agree_protocal2));
    }

    private void initPresenter() {
        presenter = new AccountApi();
    }

    private void initCountDown() {
        // 60000 ms in 1000 ms ticks gives the button 60 countdown steps.
        countDownTimer = new CodeCountDownTimer(TOTAL_MILLIS, TICK_MILLIS, bt_get_code);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_login;
    }

    /**
     * @param sourceType 来源类型，为 161 时清空任务栈并在返回时回到首页
     */
    public static void start(Context context, int sourceType) {
        // Stored statically before the intent is built, because the new instance reads source
        // rather than an intent extra.
        source = sourceType;
        Intent intent = new Intent(context, LoginActivity.class);
        if (source == 161) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @OnClick({R.id.bt_get_code, R.id.btn_login,R.id.login_back})
    public void onClick(View v) {
        // Both inputs are read and trimmed once, before the switch, for every click.
        String mobile = edit_mobile.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        switch (v.getId()) {
            // Value 161 means start() cleared the task, so leaving would show nothing below and
            // home is opened explicitly.
            case R.id.login_back:
                finish();
                if (source == 161) {
                    HomeActivity.startHome(this);
                }
                break;
            case R.id.bt_get_code:// 获取验证码
                // Checks run in order: network, mobile format, then a running countdown. The first
                // failure shows its toast and nothing is sent.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.error_no_network);
                    return;
                } else if (!AgeCalculator.isMobileNumber(mobile)) {
                    ToastUtils.show(R.string.check_mobile);
                    return;
                } else if (countDownTimer.isCounting) {
                    ToastUtils.show(R.string.code_count_down);
                    return;
                }
                // The countdown does not start here. It starts only when the server confirms, in
                // onSmsCodeSent.
                presenter.requestSmsCode(mobile, this);
                break;
            case R.id.btn_login:// 登录
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.error_no_network);
                    return;
                } else if (!AgeCalculator.isMobileNumber(mobile)) {
                    ToastUtils.show(R.string.check_mobile);
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(R.string.code_not_null);
                    return;
                }
                // An empty code is rejected above. Any other length than 4, for example "12345",
                // gets the error toast instead of a request.
                if (code.length() == 4) {
                    presenter.login(mobile, code, this);
                } else {
                    ToastUtils.show(R.string.code_error_msg);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.onFinish();
    }

    @Override
    public void onSmsCodeSent() {
        // This is the success callback for requestSmsCode. Starting the timer here is what makes
        // the isCounting guard in onClick block repeat requests.
        ToastUtils.show("获取验证码成功");
        countDownTimer.start();
    }

    @Override
    public void onLogin(LoginInfo info) {
        // The mobile is read from the field again, so editing it while the request runs would
        // store the edited value.
        UserPrefs.setMobile(edit_mobile.getText().toString().trim());
        ToastUtils.show("登录成功");
        // routeAfterLogin may already have started another screen; home opens only when it returns
        // true.
        if(routeAfterLogin()) {
            HomeActivity.startHome(this);
        }
        // Posted even when the user is routed to verification or deposit.
        EventBus.getDefault().post(new ConnectStateEvent(110));
        finish();
    }

    @Override
    public void onLogOut() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs first, then home is restored for a task cleared by
        // start().
        if (source == 161) {
            HomeActivity.startHome(this);
        }
    }

    // 登录后路由（到底是实名认证？还是押金操作？还是直接去骑车？）
    boolean routeAfterLogin(){
        // Returns true only when identity status is non-zero and the cash amount equals exactly
        // 0.01f. Otherwise it starts the missing step itself and returns false. Example: status 1
        // and cash 0.0f opens PayDepositActivity and returns false, so onLogin skips home.
        boolean allVerified = false;
        // 情况一：没有实名认证
        if(UserPrefs.getIdentityStatus() == 0){
            startActivity(new Intent(this, AuthenticationActivity.class));
        }
        // 情况二：没有交押金
        else if(UserPrefs.getUserCashMoney() != 0.01f){
            startActivity(new Intent(this, PayDepositActivity.class));
        }
        // 情况三：已经完成全部的认证
        else{
            allVerified =true;
        }
        return allVerified;
    }

}
