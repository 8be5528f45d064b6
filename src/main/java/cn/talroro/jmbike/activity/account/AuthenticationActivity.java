/*
 * Collects a real name and an identity-card number and sends them to the server through UserApi.
 * The result comes back via UserCallback.onIdentityVerified. On success the code stores the
 * identity status, moves on to the deposit screen and closes this one. Each way out (back key,
 * navigation left button, a RESULT_OK from request 1007) sets RESULT_OK before closing.
 */
package cn.talroro.jmbike.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.popup.AuthSuccessDialog;
import cn.talroro.jmbike.component.ClearEditText;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.IdentityBean;
import cn.talroro.jmbike.http.bean.User;
import cn.talroro.jmbike.http.user.UserApi;
import cn.talroro.jmbike.http.user.UserCallback;
import cn.talroro.jmbike.utils.IdCardUtils;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.jmbike.utils.ToastUtils;

import java.text.ParseException;

public class AuthenticationActivity extends BaseActivity implements UserCallback {

    AuthSuccessDialog authSuccessDialog;

    private UserApi presenter;

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.edit_real_name)
    ClearEditText edit_real_name;
    @BindView(R.id.edit_code)
    ClearEditText edit_code;
    @BindView(R.id.btn_auth)
    Button btn_auth;
    @BindView(R.id.auth_tv_no_id)
    TextView auth_tv_no_id;
    @BindView(R.id.auth_iv_mobile)
    ImageView auth_iv_mobile;
    @BindView(R.id.auth_iv_deposit)
    ImageView auth_iv_deposit;
    @BindView(R.id.auth_iv_realname)
    ImageView auth_iv_realname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
        // A fresh UserApi per activity, which onClick() uses to send the verification request.
        presenter = new UserApi();
        initNoIdLink();
        // The process images start as mobile 2, deposit 0, realname 1, and realname is later set
        // to 2 when verification succeeds.
        setAuthProcessImage(auth_iv_mobile, 2);
        setAuthProcessImage(auth_iv_deposit,0);
        setAuthProcessImage(auth_iv_realname,1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_authentication;
    }

    @OnClick(R.id.btn_auth)
    public void onClick() {
        // Both inputs are trimmed, so a name made only of spaces counts as empty.
        String code = edit_code.getText().toString().trim();
        String realName = edit_real_name.getText().toString().trim();
        if(TextUtils.isEmpty(realName)){
            ToastUtils.show(R.string.auth_remind_name);
        }else{
            try {
                // checkIdCard returns a non-empty message when the number is rejected, and that
                // message is shown as is. A ParseException is only printed, and the request is
                // still sent.
                String result = IdCardUtils.checkIdCard(code);
                if(!TextUtils.isEmpty(result)){
                    ToastUtils.show(result);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 验证身份信息
            presenter.verifyIdentity(code, realName, this);
        }
    }

    @Override
    public void onLeftClick() {
        // The caller sees RESULT_OK however this screen is left, even without verification.
        setResult(RESULT_OK);
        super.onLeftClick();
    }

    private void initNoIdLink(){
        auth_tv_no_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AuthenticationActivity.this, AuthenticationForeignerActivity.class), 1007);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back behaviour so the same result is set before finishing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUserInfo(User user) {

    }

    @Override
    public void onUserCash(User user) {

    }

    @Override
    public void onIdentityVerified(IdentityBean result) {
        // On success, status 1 is saved first, so later checks such as
        // LoginActivity.routeAfterLogin see the user as verified.
        if(result.isok()){
            UserPrefs.setIdentityStatus(1);
            setAuthProcessImage(auth_iv_realname, 2);
            // The deposit screen replaces this one, because finish() follows right after.
            PayDepositActivity.start(this);
            finish();
        }else{
            // A failed check leaves the screen open with its inputs so the user can correct them.
            ToastUtils.show(getResources().getString(R.string.id_auth_failed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode){
                // Only RESULT_OK from request 1007 is passed up; any other request code or result
                // is ignored.
                case 1007:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
