package cn.talroro.jmbike.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.WxReq;

import standin.Payment;

/**
 * 微信支付: hands the recharge order of the WxReq (extra "wxReq") to the payment service. The
 * caller (request 1010) gets RESULT_OK only when the order is paid.
 */
public class WXPayEntryActivity extends BaseActivity {

    private WxReq wxReq;

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_wx_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxReq = (WxReq) getIntent().getSerializableExtra("wxReq");
        ((NavigationBar) findViewById(R.id.navigationBar)).setNavigationBarListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        if (wxReq != null && Payment.pay(wxReq.orderNo)) {
            setResult(RESULT_OK);
        } else {
            Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
