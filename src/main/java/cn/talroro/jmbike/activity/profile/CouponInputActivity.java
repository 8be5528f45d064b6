/*
 * Takes an invite or exchange code from the user and submits it through CouponModel. The int extra
 * COUPON_TYPE chooses the title and hint. The submit button is enabled only while the field has
 * text, and a click sends the text with that type. A successful submission returns RESULT_OK with
 * the code under result and closes the screen; a failure shows a toast and keeps the screen open.
 */
package cn.talroro.jmbike.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.ClearEditText;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.CouponRecord;
import cn.talroro.jmbike.http.coupon.CouponCallback;
import cn.talroro.jmbike.http.coupon.CouponModel;
import cn.talroro.jmbike.utils.SpanUtils;
import cn.talroro.jmbike.utils.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CouponInputActivity extends BaseActivity implements CouponCallback{
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.bt_coupon_edit)
    Button bt_coupon_edit;
    @BindView(R.id.edit_content)
    ClearEditText edit_content;


    public static final int TYPE_INVITE = 0;//填写好友的邀请码
    /**
     * start also uses these values as request codes, so the caller sees 0 for invite and 1 for
     * exchange in onActivityResult.
     */
    public static final int TYPE_EXCHANGE = 1;//填写优惠券兑换码
    public static final String EXTRA_COUPON_TYPE = "COUPON_TYPE";
    public String couponCode;

    int couponType;
    private CouponModel presenter;

    public static void start(Activity activity, int couponType) {
        Intent intent = new Intent(activity, CouponInputActivity.class);
        intent.putExtra(EXTRA_COUPON_TYPE, couponType);
        // Launches for a result, so the caller must be an Activity rather than a plain Context.
        activity.startActivityForResult(intent, couponType);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
        presenter = new CouponModel();
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, including after the field is cleared, turns the button off again.
                if (s.toString().length() > 0) {
                    bt_coupon_edit.setEnabled(true);
                } else {
                    bt_coupon_edit.setEnabled(false);
                }
            }
        });
        // A missing extra gives -1, which matches neither type and leaves the layout's title and
        // hint in place.
        couponType = getIntent().getIntExtra(EXTRA_COUPON_TYPE,-1);
        if (couponType == TYPE_INVITE) {
            navigationBar.setNaviTitle("邀请码赢骑行券");
            edit_content.setHint("请输入您朋友的邀请码");
        } else {
            if (couponType == TYPE_EXCHANGE) {
                navigationBar.setNaviTitle("我的优惠");
                edit_content.setHint("请输入您的兑换码");
            }
        }
        // The keyboard is shown after a 300 ms delay, on the main thread through the field's own
        // queue, so no thread is left behind and a screen closed first shows none.
        edit_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) edit_content.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                // Flag 0 asks for the keyboard with no extra options.
                inputManager.showSoftInput(edit_content, 0);
            }
        }, 300);
    }

    @OnClick(R.id.bt_coupon_edit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_coupon_edit:
                String content = edit_content.getText().toString();
                // A second check at click time: content that SpanUtils.isEmpty rejects gets only a
                // toast and no request.
                if(SpanUtils.isEmpty(content)){
                    ToastUtils.show(R.string.coupon_edit_hint);
                    return;
                }
                // The model reports back to this activity; onCodeSubmitted below closes the screen
                // on success.
                presenter.submitCode(content,couponType,this);
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jm_activity_coupon_input;
    }


    @Override
    public void onLeftClick() {
        // The keyboard is hidden before the base class handles the left button.
        hideSoftInput();
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onCodeSubmitted(String discountCode) {
        Intent intent = new Intent();
        intent.putExtra("result", discountCode);
        // The returned code travels under the key result; CouponActivity reads only resultCode and
        // reloads.
        setResult(Activity.RESULT_OK, intent);
        hideSoftInput();
        finish();
    }

    @Override
    public void onCouponsLoaded(ArrayList<CouponRecord> coupons) {

    }
    @Override
    public void onFailure(Call call, Response response, Exception exception) {
        super.onFailure(call, response, exception);
        // Nothing is closed or reset, so the user can edit the code and submit it again.
        ToastUtils.show("出错了");

    }
}
