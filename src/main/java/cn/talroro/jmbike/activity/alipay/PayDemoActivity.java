/*
 * Reads the signed order once in onCreate and pays it only when the pay button is tapped. The
 * screen closes after every attempt, so a failed payment leaves the caller with the default
 * cancelled result and needs a new visit to retry.
 */
package cn.talroro.jmbike.activity.alipay;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;

import standin.Payment;

/**
 * 支付宝支付: hands the signed order (extra "signedstr") to the payment service. The caller
 * (request 1009) gets RESULT_OK only when the order is paid.
 */
public class PayDemoActivity extends BaseActivity {

    private String signedStr;

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_pay_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signedStr = getIntent().getStringExtra("signedstr");
        ((NavigationBar) findViewById(R.id.navigationBar)).setNavigationBarListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // Only a true result from Payment.pay sets RESULT_OK; anything else shows a toast and
        // leaves the result unset.
        if (Payment.pay(signedStr)) {
            setResult(RESULT_OK);
        } else {
            Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches, so the screen never stays open after an attempt.
        finish();
    }
}
