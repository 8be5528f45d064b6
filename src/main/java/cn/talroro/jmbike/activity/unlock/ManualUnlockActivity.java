/*
 * Lets the rider type a bike's ten-digit code by hand instead of scanning it. The digit grid swaps
 * its hint text as soon as ten digits are present. Both the enter button and the hardware Enter
 * key check the length and then send the number through UnlockRequest, with this activity as the
 * callback. A true result opens UnlockingActivity with the typed code and closes this screen.
 * ConnectStateEvents from the event bus close the loading state and, for some states, the screen,
 * and the torch is forced off whenever the activity pauses.
 */
package cn.talroro.jmbike.activity.unlock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.event.ConnectStateEvent;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.gridpasswordview.GridPasswordView;
import cn.talroro.jmbike.component.gridpasswordview.PasswordType;
import cn.talroro.jmbike.http.request.unlock.UnlockCallback;
import cn.talroro.jmbike.http.request.unlock.UnlockRequest;
import cn.talroro.jmbike.utils.CameraHelper;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class ManualUnlockActivity extends BaseActivity implements UnlockCallback {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.img_light) ImageView img_light;
    @BindView(R.id.pwdView)
    GridPasswordView pwdView;
    @BindView(R.id.code_hint) TextView code_hint;
    @BindView(R.id.manual_unlock_enter) Button manual_unlock_enter;

    /**
     * Mirrors both the torch and the selected state of the light icon; flipped on each tap and
     * reset in onPause.
     */
    private boolean light_on;
    /**
     * Created once in onCreate and reused for every send, including repeated attempts after a
     * wrong code.
     */
    private UnlockRequest unlockRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_manual_unlock;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view fields are used by initViews right after this call, so they must already be
        // bound when super.onCreate returns; the EventBus registration here is balanced by the
        // unregister in onDestroy.
        super.onCreate(savedInstanceState);
        initViews();
        EventBus.getDefault().register(this);
        unlockRequest = new UnlockRequest();
    }

    private void initViews() {
        navigationBar.setNavigationBarListener(this);
        pwdView.togglePasswordVisibility();
        pwdView.setPasswordType(PasswordType.NUMBER);
        pwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String s) {
                // Exactly ten digits shows the warning-coloured description and hides the
                // keyboard; any other length, such as after a deletion, restores the normal hint
                // and theme colour.
                if(s.length() == 10){
                    code_hint.setText(R.string.decode_desc);
                    code_hint.setTextColor(getResources().getColor(R.color.law_warning_color));
                    hideSoftInput();
                }else{
                    code_hint.setText(R.string.decode_hint);
                    code_hint.setTextColor(getResources().getColor(R.color.color_app_theme));
                }
            }

            @Override
            public void onInputFinish(String s) {

            }
        });
    }

    @OnClick({R.id.img_light, R.id.manual_unlock_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_light:
                light_on = !light_on;
                img_light.setSelected(light_on);
                CameraHelper.setTorch(this, light_on);
                break;
            case R.id.manual_unlock_enter:
                String text = pwdView.getPassWord();
                // Codes shorter than ten digits are rejected with a toast and nothing is sent.
                if(TextUtils.isEmpty(text) || text.length() < 10){
                    ToastUtils.show(R.string.decode_correct_hint);
                }else{
                    // Parsed as a Long because ten digits can exceed the int range, for example
                    // 9999999999 > 2147483647; leading zeros do not survive the conversion, so
                    // "0012345678" is sent as 12345678.
                    unlockRequest.send(Long.valueOf(text), this);
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.info(ManualUnlockActivity.class.getSimpleName(), "key code = " + KeyEvent.KEYCODE_ENTER);
        // Enter runs the same length check as the button and returns true, so the key is consumed
        // here; every other key goes to the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String text = pwdView.getPassWord();
            if (event.getAction() != KeyEvent.ACTION_UP) {
                // the key's down half: its up half acts
            } else if(TextUtils.isEmpty(text) || text.length() < 10){
                ToastUtils.show(R.string.decode_correct_hint);
            }else{
                unlockRequest.send(Long.valueOf(text), this);
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Subscribe
    public void onEventMainThread(ConnectStateEvent event) {
        // States 2 and 8 close the loading indicator and finish the screen, states 3 and 5 only
        // close the loading indicator, and any other state is ignored.
        switch (event.state) {
            case 2:
            case 8:
                dismissLoading();
                finish();
                break;
            case 3:
            case 5:
                dismissLoading();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Turns the torch off on every pause so it does not stay lit after leaving the screen;
        // resetting light_on keeps the next tap consistent with the real torch state.
        light_on = false;
        CameraHelper.setTorch(this, light_on);
        img_light.setSelected(light_on);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onUnlockResult(boolean unlocked) {
        if(unlocked){
            // Passes the typed string rather than the parsed Long, so any leading zeros reach the
            // next screen intact.
            UnlockingActivity.start(this, pwdView.getPassWord());
            finish();
        }else{
            ToastUtils.show(R.string.decode_wrong_hint);
        }
    }
}
