/*
 * Shows the rider's balance and deposit and handles recharge and deposit refund. On create and
 * resume, the deposit line is redrawn from the cached cash amount in UserPrefs. The user data that
 * comes back through onUserCash updates both the cache and the labels. Recharge and deposit
 * payment open other screens with request code 1012. An OK result sets fromActivityResult, and the
 * next onResume fetches the user cash again. The refund goes through the confirm dialog,
 * RechargeApi.exitChange and onDepositRefunded.
 */
package cn.talroro.jmbike.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.account.PayDepositActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.IdentityBean;
import cn.talroro.jmbike.http.bean.User;
import cn.talroro.jmbike.http.bean.WxReq;
import cn.talroro.jmbike.http.recharge.RechargeApi;
import cn.talroro.jmbike.http.recharge.RechargeCallback;
import cn.talroro.jmbike.http.user.UserApi;
import cn.talroro.jmbike.http.user.UserCallback;
import cn.talroro.jmbike.popup.SureOrCancelDialog;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.NetworkUtils;
import cn.talroro.jmbike.utils.SpanUtils;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.jmbike.utils.UserPrefs;

public class MyWalletActivity extends BaseActivity implements SureOrCancelDialog.SureOrCancelDialogListener, UserCallback, RechargeCallback {

    @BindString(R.string.wallet_already_pay)
    String already_pay;
    @BindString(R.string.recharge_unit)
    String price_unit;
    @BindString(R.string.wallet_back_deposit_remind)
    String deposit_remind;
    @BindString(R.string.wallet_back_deposit_enter)
    String deposit_enter;
    @BindString(R.string.wallet_back_deposit_cancel)
    String deposit_cancel;
    @BindString(R.string.wallet_before_recharge)
    String before_recharge;

    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.txt_deposit)
    TextView txt_deposit;
    @BindView(R.id.btn_recharge)
    Button btn_recharge;
    @BindView(R.id.bt_back_deposit)
    TextView bt_back_deposit;

    private UserApi userPresenter;
    private RechargeApi paymentPresenter;

    private SureOrCancelDialog depositDialog;
    /**
     * Set in showDepositDialog; onSure reads it to pick deposit payment (true) or a refund request
     * (false).
     */
    private boolean needsRechargeLimit;
    /**
     * Set by an OK result for request 1012 and consumed once by onResume.
     */
    boolean fromActivityResult = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadUser so the dialog and navigation listener exist before any response
        // can arrive.
        initDeposit();
        loadUser();
        StringBuilder buffer = new StringBuilder(getResources().getString(R.string.wallet_already_pay));
        // The cached amount is shown as it is, so 0.01 shows as "0.01" followed by "，" after the
        // already-paid text.
        txt_deposit.setText(buffer.append(String.valueOf(UserPrefs.getUserCashMoney()) + "，").toString());
    }

    private void loadUser() {
        userPresenter = new UserApi();
        paymentPresenter = new RechargeApi();
        if (NetworkUtils.isNetworkAvailable()) {
            userPresenter.getUserCash(this);
        } else {
            ToastUtils.show(R.string.error_no_network);
        }
    }

    private void initDeposit() {
        navigationBar.setNavigationBarListener(this);
        depositDialog = new SureOrCancelDialog(this);
        depositDialog.setContent(deposit_remind);
        depositDialog.setSureText(deposit_enter);
        depositDialog.setCancelText(deposit_cancel);
        depositDialog.setContentGravity(Gravity.LEFT);
        depositDialog.setListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_my_wallet;
    }

    @Override
    protected void onResume() {
        LogUtil.info("===", "====onResume");
        if (txt_deposit != null) {
            StringBuilder buffer = new StringBuilder(getResources().getString(R.string.wallet_already_pay));
            txt_deposit.setText(buffer.append(String.valueOf(UserPrefs.getUserCashMoney()) + "，").toString());
        }
        if (fromActivityResult) {
            LogUtil.info("===", "====isFromActivityResult");
            // onActivityResult runs before onResume, so a successful recharge or deposit payment
            // triggers exactly one fresh fetch here.
            userPresenter.getUserCash(this);
            fromActivityResult = false;
        }
        super.onResume();

    }

    @Override
    public void onRightClick() {
        startActivity(new Intent(this, BillDetailsActivity.class));
    }

    @OnClick({R.id.btn_recharge, R.id.bt_back_deposit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge:
                // RechargeActivity and PayDepositActivity both use request code 1012, so an OK
                // result from either triggers the refresh.
                startActivityForResult(new Intent(MyWalletActivity.this, RechargeActivity.class), 1012);
                break;
            case R.id.bt_back_deposit:
                // Exact float comparison with 0.01f. Only that cached amount opens the refund
                // dialog in refund mode; any other amount, 0 included, opens deposit payment.
                if (UserPrefs.getUserCashMoney() == 0.01f) {
                    showDepositDialog(false, deposit_remind);
                } else {
                    openPayDeposit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1012:
                    fromActivityResult = true;
                    LogUtil.info("===", "====result");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        LogUtil.info("===", "====onPause");
        super.onPause();
    }

    private void showDepositDialog(boolean needsRechargeLimit, String depositRemind) {
        this.needsRechargeLimit = needsRechargeLimit;
        depositDialog.setContent(depositRemind);
        depositDialog.show();
    }

    private void openPayDeposit() {
        Intent intent = new Intent(MyWalletActivity.this, PayDepositActivity.class);
        // Always passes isRechargeLimit true to the deposit screen.
        intent.putExtra("isRechargeLimit", true);
        startActivityForResult(intent, 1012);
    }

    @Override
    public void onUserCash(User userInfo) {
        if (userInfo != null) {
            UserPrefs.setUserCashMoney(userInfo.getUserCashMoney());
            UserPrefs.setUserBalance(userInfo.getUserBalance());
            txt_money.setText(SpanUtils.formatBalance(userInfo.getUserBalance()));
            // The label reads back-deposit when a positive deposit is cached, otherwise
            // recharge-deposit.
            bt_back_deposit.setText(UserPrefs.getUserCashMoney() > 0 ? R.string.wallet_back_deposit :
                    R.string.wallet_recharge_deposit);
            // The deposit line is redrawn from the new amount too.
            StringBuilder buffer = new StringBuilder(getResources().getString(R.string.wallet_already_pay));
            txt_deposit.setText(buffer.append(String.valueOf(UserPrefs.getUserCashMoney()) + "，").toString());
            UserPrefs.setUserBalance(userInfo.getUserBalance());
        }
    }

    @Override
    public void onUserInfo(User cash) {
    }

    @Override
    public void onIdentityVerified(IdentityBean idBean) {
    }

    @Override
    public void onSure() {
        if (needsRechargeLimit) {
            openPayDeposit();
        } else {
            // Refund requests land in onDepositRefunded on success.
            paymentPresenter.exitChange(this);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRecharge(String json) {
    }

    @Override
    public void onWxPay(WxReq wxpayInfo) {
    }

    @Override//退款成功
    public void onDepositRefunded() {
        ToastUtils.show(R.string.wallet_back_deposit_success);
        UserPrefs.setUserCashMoney(0);
        bt_back_deposit.setText(R.string.wallet_recharge_deposit);
        StringBuilder buffer = new StringBuilder(getResources().getString(R.string.wallet_already_pay));
        txt_deposit.setText(buffer.append(String.valueOf(UserPrefs.getUserCashMoney()) + "，").toString());
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it does not outlive the activity's window.
        depositDialog.dismiss();
        super.onDestroy();
    }
}
