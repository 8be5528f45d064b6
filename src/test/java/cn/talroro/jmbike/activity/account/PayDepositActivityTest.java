package cn.talroro.jmbike.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.alipay.PayDemoActivity;
import cn.talroro.jmbike.http.account.AccountApi;
import cn.talroro.jmbike.http.account.AccountCallback;
import cn.talroro.jmbike.http.bean.LoginInfo;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.request.BaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.Call;
import okhttp3.Response;
import standin.BikeApiServer;
import standin.Payment;

/** Paying the deposit: ordered from the server, paid through PayDemoActivity, then stored. */
@RunWith(RobolectricTestRunner.class)
public class PayDepositActivityTest {

    private static final String PHONE = "13800000002";
    private BikeApiServer server;
    private int finished;

    private final AccountCallback callback = new AccountCallback() {
        public void onButtonClick() { }
        public void onLogin(LoginInfo info) { }
        public void onLogOut() { }
        public void onStart2(BaseRequest request) { }
        public <T> void onFinish(T t, Exception e) { finished++; }
        public void onFailure(Call call, Response response, Exception e) { }
    };

    @Before public void login() throws Exception {
        server = new BikeApiServer();
        server.start();
        AccountApi api = new AccountApi();
        api.requestSmsCode(PHONE, callback);
        waitFor(1);
        api.login(PHONE, server.smsCode(PHONE), callback);
        waitFor(2);
        UserPrefs.setUserCashMoney(0);
    }

    @After public void stop() {
        server.stop();
        Payment.setPaid(false);
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 500 && finished < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, finished);
    }

    /** Orders the deposit and answers the payment screen's result with what PayDemoActivity returned. */
    private ShadowActivity payDeposit() throws InterruptedException {
        Activity deposit = Robolectric.buildActivity(PayDepositActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(deposit);
        deposit.findViewById(R.id.btn_pay).performClick();
        ShadowActivity.IntentForResult payment = null;
        for (int i = 0; i < 500 && payment == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            payment = shadow.getNextStartedActivityForResult();
        }
        assertNotNull(payment);
        assertEquals(1009, payment.requestCode);
        assertEquals(payment.intent, shadow.getNextStartedActivity());
        Activity pay = Robolectric.buildActivity(PayDemoActivity.class, payment.intent).setup().get();
        pay.findViewById(R.id.btn_pay).performClick();
        ShadowActivity payShadow = shadowOf(pay);
        shadow.receiveResult(payment.intent, payShadow.getResultCode(), payShadow.getResultIntent());
        return shadow;
    }

    @Test public void unpaidDepositIsNotStored() throws Exception {
        ShadowActivity shadow = payDeposit();
        assertEquals(0f, UserPrefs.getUserCashMoney(), 0f);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test public void paidDepositIsStoredAndEndsWithAuthFinish() throws Exception {
        Payment.setPaid(true);
        ShadowActivity shadow = payDeposit();
        assertEquals(0.01f, UserPrefs.getUserCashMoney(), 0f);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent next = shadow.getNextStartedActivity();
        assertEquals(AuthFinishActivity.class.getName(), next.getComponent().getClassName());
    }
}
