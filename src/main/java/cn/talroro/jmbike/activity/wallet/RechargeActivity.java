/*
 * Lets the user choose a recharge amount and a payment channel, starts the payment, and updates
 * the stored balance when it succeeds. The amount comes from three sources that are kept in step:
 * the four preset check boxes, the free-text field, and the adapter callback that sets
 * rechargeAmount directly. Tapping pay reads rechargeAmount, or the field text if that is zero,
 * and asks RechargeApi for an Alipay order or a WeChat request. The callbacks then launch the
 * matching payment screen with request code 1009 or 1010. A successful result adds the amount to
 * the balance in UserPrefs and closes the screen with RESULT_OK.
 */
package cn.talroro.jmbike.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.about.DescribeActivity;
import cn.talroro.jmbike.activity.about.guide.GuideIds;
import cn.talroro.jmbike.activity.alipay.PayDemoActivity;
import cn.talroro.jmbike.adapter.RechargeAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.ClearEditText;
import cn.talroro.jmbike.component.Custom_PayClickBtn;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.WxReq;
import cn.talroro.jmbike.http.recharge.RechargeApi;
import cn.talroro.jmbike.http.recharge.RechargeCallback;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.jmbike.wxapi.WXPayEntryActivity;

/**
 * Description:充值界面
 */
public class RechargeActivity extends BaseActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener,
        RechargeAdapter.OnAmountSelectedListener, RechargeCallback {


    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.edit_money)
    ClearEditText edit_money;
    @BindView(R.id.bt_alipay)
    Custom_PayClickBtn bt_alipay;
    @BindView(R.id.bt_wx)
    Custom_PayClickBtn bt_wx;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.bt_protocol)
    TextView bt_protocol;
    //普通充值
    @BindView(R.id.recharge_100)
    CheckBox recharge_100;
    @BindView(R.id.recharge_50)
    CheckBox recharge_50;
    @BindView(R.id.recharge_20)
    CheckBox recharge_20;
    @BindView(R.id.recharge_10)
    CheckBox recharge_10;

    /**
     * Created in onCreate; sends the order requests whose results come back through the
     * RechargeCallback methods below.
     */
    private RechargeApi payPresenter;

    /**
     * True for Alipay, false for WeChat; set only through selectPayType, so the two buttons'
     * highlights always match it.
     */
    private boolean useAlipay;
    /**
     * Amount to pay; zero means nothing was picked and the text field must be read. Set by
     * onAmountSelected, reset by every text edit, and read again after payment returns to credit
     * the balance.
     */
    private int rechargeAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_recharge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListeners();
        initPresenter();
        // Alipay is the default channel when the screen opens.
        selectPayType(true);
    }

    private void initPresenter() {
        payPresenter = new RechargeApi();
    }

    private void initListeners() {
        navigationBar.setNavigationBarListener(this);
        recharge_100.setOnCheckedChangeListener(this);
        recharge_50.setOnCheckedChangeListener(this);
        recharge_20.setOnCheckedChangeListener(this);
        recharge_10.setOnCheckedChangeListener(this);
        edit_money.addTextChangedListener(this);
    }


    /**
     * 响应RechargeAdapter中金额点击事件
     *
     * @param amount
     */
    @Override
    public void onAmountSelected(int amount) {
        // Stores the amount directly, so a later pay tap uses it instead of the field text until
        // the next edit to the field resets it to zero.
        rechargeAmount = amount;
        edit_money.setTextColor(getResources().getColor(R.color.gray_c8));
    }

    @OnClick({R.id.bt_protocol, R.id.bt_alipay, R.id.bt_wx, R.id.btn_pay, R.id.recharge_100, R.id.recharge_50, R.id.recharge_20, R.id.recharge_10})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_protocol:
                Intent intent = new Intent(this, DescribeActivity.class);
                intent.putExtra(GuideIds.TYPE_KEY, GuideIds.ITEM_RECHARGE);
                startActivity(intent);
                break;
            case R.id.bt_alipay:
                selectPayType(true);
                break;
            case R.id.bt_wx:
                selectPayType(false);
                break;
            case R.id.btn_pay:
                String rechargeMoney = edit_money.getText().toString().trim();
                //充值金额为空
                if (TextUtils.isEmpty(rechargeMoney) && rechargeAmount == 0) {
                    ToastUtils.show(R.string.recharge_money_desc);
                    return;
                } else {
                    if (rechargeAmount == 0 && !TextUtils.isEmpty(rechargeMoney)) {
                        rechargeAmount = Integer.parseInt(rechargeMoney);
                    }
                }
                //获取订单后跳转支付宝或微信支付
                if (useAlipay) {
                    payPresenter.getRecharge(rechargeAmount, RechargeApi.RECHARGE_TYPE_BALANCE, this);
                } else {
                    payPresenter.wxRechargePay(rechargeAmount, RechargeApi.RECHARGE_TYPE_BALANCE, this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result closes this screen with RESULT_OK, whatever the request code; only codes
        // 1009 and 1010 show the toast and credit the balance.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1009:
                    ToastUtils.show("\u652f\u4ed8\u6210\u529f");
                    // Adds the amount just paid, still held in rechargeAmount, to the locally
                    // stored balance.
                    UserPrefs.setUserBalance(rechargeAmount + UserPrefs.getUserBalance());
                    break;
                case 1010:
                    ToastUtils.show("\u652f\u4ed8\u6210\u529f");
                    UserPrefs.setUserBalance(rechargeAmount + UserPrefs.getUserBalance());
                    break;
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Exactly one of the two channel buttons is shown as selected.
     */
    private void selectPayType(boolean isAlipay) {
        useAlipay = isAlipay;
        bt_alipay.setSelect(isAlipay);
        bt_wx.setSelect(!isAlipay);
    }

    /**
     * Nothing to do on this screen.
     */
    @Override
    public void onDepositRefunded() {
    }

    /**
     * 跳转支付宝支付
     *
     * @param signedOrder 签名后的订单信息
     */
    @Override
    public void onRecharge(String signedOrder) {
        Intent intent = new Intent(this, PayDemoActivity.class);
        intent.putExtra("signedstr", signedOrder);
        // Request code 1009 is matched in onActivityResult.
        startActivityForResult(intent, 1009);
    }

    @Override
    public void onWxPay(WxReq wxReq) {
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        intent.putExtra("wxReq", wxReq);
        // Request code 1010 is matched in onActivityResult.
        startActivityForResult(intent, 1010);
    }

    /**
     * 充值金额选项切换，选中时填入对应金额
     *
     * @param compoundButton
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Clears every box first so at most one preset stays checked, then restores the tapped box
        // to its new state and, if it is checked, writes its amount into the field. That text
        // change in turn runs onTextChanged, which zeroes rechargeAmount.
        clearCheckedBoxes();
        switch (compoundButton.getId()) {
            case R.id.recharge_100:
                recharge_100.setChecked(isChecked);
                if (isChecked) {
                    edit_money.setText("100");
                }
                break;
            case R.id.recharge_50:
                recharge_50.setChecked(isChecked);
                if (isChecked) {
                    edit_money.setText("50");
                }
                break;
            case R.id.recharge_20:
                recharge_20.setChecked(isChecked);
                if (isChecked) {
                    edit_money.setText("20");
                }
                break;
            case R.id.recharge_10:
                recharge_10.setChecked(isChecked);
                if (isChecked) {
                    edit_money.setText("10");
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeps the cursor at the end, so a preset written by setText can be extended or erased
        // from the right.
        Selection.setSelection(editable, editable.length());
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any edit drops an amount picked through the adapter, so the typed text is what gets
        // paid.
        rechargeAmount = 0;
        if (!TextUtils.isEmpty(charSequence) && Integer.parseInt(charSequence.toString()) > 0) {
            int num = Integer.parseInt(charSequence.toString());
            clearCheckedBoxes();
            // Mirrors the typed value back onto the boxes: "50" checks recharge_50, while "55"
            // leaves all four unchecked.
            switch (num) {
                case 100:
                    recharge_100.setChecked(true);
                    break;
                case 50:
                    recharge_50.setChecked(true);
                    break;
                case 20:
                    recharge_20.setChecked(true);
                    break;
                case 10:
                    recharge_10.setChecked(true);
                    break;

            }
        }
    }

    /**
     * Each setChecked that changes a box's state calls onCheckedChanged again.
     */
    private void clearCheckedBoxes() {
        recharge_100.setChecked(false);
        recharge_50.setChecked(false);
        recharge_20.setChecked(false);
        recharge_10.setChecked(false);
    }
}
