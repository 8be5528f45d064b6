package cn.talroro.jmbike.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.alipay.PayDemoActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.WxReq;
import cn.talroro.jmbike.http.recharge.RechargeApi;
import cn.talroro.jmbike.http.recharge.RechargeCallback;
import cn.talroro.jmbike.utils.UserPrefs;

/**
 * 交押金: orders the deposit through the recharge call and pays it with PayDemoActivity. Once it
 * is paid the deposit is stored (BaseActivity.checkAccountState tests it), the caller gets
 * RESULT_OK and AuthFinishActivity ends the sign-up steps.
 */
public class PayDepositActivity extends BaseActivity implements RechargeCallback {

    /**
     * 押金(元); checkAccountState and LoginActivity treat exactly this amount as paid.
     */
    public static final float DEPOSIT = 0.01f;

    private RechargeApi payPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PayDepositActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_pay_deposit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((NavigationBar) findViewById(R.id.navigationBar)).setNavigationBarListener(this);
        payPresenter = new RechargeApi();
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One deposit, ordered with the second pay mode (押金); its price is the server's.
                payPresenter.getRecharge(1, RechargeApi.RECHARGE_TYPE_DEPOSIT, PayDepositActivity.this);
            }
        });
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
        startActivityForResult(intent, 1009);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            UserPrefs.setUserCashMoney(DEPOSIT);
            setResult(RESULT_OK);
            startActivity(new Intent(this, AuthFinishActivity.class));
            finish();
        }
    }

    @Override
    public void onWxPay(WxReq wxReq) {
    }

    @Override
    public void onDepositRefunded() {
    }
}
