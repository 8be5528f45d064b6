/*
 * Drives the wallet screens under Robolectric, where each screen is started for a result and its
 * result is handed back by hand. wallet() signs in, launches the app and walks from home through
 * the user centre to the wallet. open() builds each screen and records its controller. follow()
 * clicks a button, waits for the start-for-result, checks its request code, opens the target and
 * records the caller with the intent. back() closes that screen and delivers its result to the
 * caller between pause and resume. Payment.setPaid decides whether the payment screens report
 * success, and a screen reached through follow() must be closed with back(), which reads both
 * maps.
 */
package cn.talroro.jmbike.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import cn.talroro.jmbike.AppDriver;
import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.HomeActivity;
import cn.talroro.jmbike.activity.account.PayDepositActivity;
import cn.talroro.jmbike.component.Custom_PayClickBtn;
import cn.talroro.jmbike.http.bean.WxReq;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.jmbike.wxapi.WXPayEntryActivity;
import standin.Payment;

/**
 * The wallet's jobs from the launcher: home, the user centre, the wallet, and the screens it opens
 * (recharge, deposit payment, bills). Screens started for a result are opened and their result handed
 * back as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static final String PHONE = "13800000011";
    /**
     * Maps each screen built by open() to its controller so that back() can pause and resume the
     * caller; a caller that was not opened through open() has no entry here.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /**
     * The value holds two entries: the caller Activity, then the Intent it started, both cast back
     * in back().
     */
    private final Map<Activity, Object[]> callers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    @After
    public void tearDown() {
        AppDriver.stop();
    }

    @Test
    public void walletShowsBalanceAndDepositFromServer() {
        Activity wallet = wallet();
        // A fresh account shows a balance of 0.00 and the pay-deposit label on the deposit button.
        shows(wallet, R.id.txt_money, "0.00");
        shows(wallet, R.id.bt_back_deposit, "交押金");
        // follow() asserts each request code, so every screen is checked to be started for a
        // result with the code it uses.
        Activity recharge = follow(wallet, R.id.btn_recharge, 1012);
        ((EditText) recharge.findViewById(R.id.edit_money)).setText("25");
        // Payment is marked paid before the pay button is clicked, so the payment screen reports
        // success and the balance becomes 25.00.
        Payment.setPaid(true);
        back(follow(recharge, R.id.btn_pay, 1009), R.id.btn_pay);
        // Passing 0 clicks nothing: the recharge screen has already finished itself after the
        // payment result.
        back(recharge, 0);
        shows(wallet, R.id.txt_money, "25.00");
        assertEquals(25f, UserPrefs.getUserBalance(), 0f);

        // a deposit that the payment side confirms to the server only after the app was told unpaid
        Payment.setPaid(false);
        Activity alipay = follow(follow(wallet, R.id.bt_back_deposit, 1012), R.id.btn_pay, 1009);
        back(alipay, R.id.btn_pay);
        String order = alipay.getIntent().getStringExtra("signedstr");
        // The order number lies between "orderNo=" (8 characters, hence the +8) and the first '&',
        // so for "orderNo=X1&..." it is X1; this requires orderNo to come before any other
        // parameter.
        AppDriver.api.pay(order.substring(order.indexOf("orderNo=") + 8, order.indexOf('&')));
        // A newly opened wallet reloads from the server and must now show the refund label along
        // with the 0.01 deposit.
        Activity again = open(new Intent(wallet, MyWalletActivity.class));
        shows(again, R.id.bt_back_deposit, "退押金");
        shows(again, R.id.txt_deposit, "已交押金0.01，");
    }

    @Test
    public void depositIsPaidThenRefundedAfterConfirmation() {
        Activity wallet = wallet();
        Activity deposit = follow(wallet, R.id.bt_back_deposit, 1012);
        assertTrue(deposit instanceof PayDepositActivity);
        Payment.setPaid(true);
        back(follow(deposit, R.id.btn_pay, 1009), R.id.btn_pay);
        back(deposit, 0);
        shows(wallet, R.id.bt_back_deposit, "退押金");
        // The paid deposit of 0.01 is also stored in the prefs.
        assertEquals(0.01f, UserPrefs.getUserCashMoney(), 0f);
        shows(wallet, R.id.txt_deposit, "已交押金0.01，");

        click(wallet, R.id.bt_back_deposit);
        // Confirming the refund dialog must raise the refunded toast, reset the button label and
        // set the stored deposit to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        assertTrue(AppDriver.await(() -> "押金已退还".equals(ShadowToast.getTextOfLatestToast())));
        shows(wallet, R.id.bt_back_deposit, "交押金");
        shows(wallet, R.id.txt_deposit, "已交押金0.0，");
        assertEquals(0f, UserPrefs.getUserCashMoney(), 0f);
    }

    @Test
    public void rechargeSendsTheAmountShownAndGrowsTheBalanceOnlyWhenPaid() {
        Activity wallet = wallet();
        Activity recharge = follow(wallet, R.id.btn_recharge, 1012);
        EditText amount = (EditText) recharge.findViewById(R.id.edit_money);
        // Choosing a preset fills the amount field; typing 20 then checks the matching preset and
        // unchecks 50, so the boxes and the text stay in step in both directions.
        click(recharge, R.id.recharge_50);
        assertEquals("50", amount.getText().toString());
        amount.setText("20");
        assertTrue(((CheckBox) recharge.findViewById(R.id.recharge_20)).isChecked());
        assertTrue(!((CheckBox) recharge.findViewById(R.id.recharge_50)).isChecked());
        // With an empty amount, paying only shows a toast and starts no screen.
        amount.setText("");
        click(recharge, R.id.btn_pay);
        assertEquals("请选择或输入充值金额", ShadowToast.getTextOfLatestToast());

        amount.setText("20");
        Activity alipay = follow(recharge, R.id.btn_pay, 1009);
        assertTrue(alipay.getIntent().getStringExtra("signedstr").contains("recharge=20"));
        // The unpaid result brings a toast, and the recharge screen stays open for another try.
        back(alipay, R.id.btn_pay);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(!recharge.isFinishing());

        amount.setText("30");
        click(recharge, R.id.bt_wx);
        Custom_PayClickBtn wxRow = (Custom_PayClickBtn) recharge.findViewById(R.id.bt_wx);
        // A mark width above 1 px shows that the mark was laid out and not only selected;
        // img_select_mehtod is the row's field name as it stands.
        assertTrue("the chosen method's mark and both icons show", wxRow.img_select.isSelected() && wxRow.img_select.getWidth() > 1
                && wxRow.img_select_mehtod.getDrawable() != null && ((Custom_PayClickBtn) recharge.findViewById(R.id.bt_alipay)).img_select_mehtod.getDrawable() != null);
        Payment.setPaid(true);
        Activity wx = follow(recharge, R.id.btn_pay, 1010);
        assertTrue(wx instanceof WXPayEntryActivity);
        // The payment request carries the amount 30 that is shown in the field.
        assertEquals(30, ((WxReq) wx.getIntent().getSerializableExtra("wxReq")).recharge);
        back(wx, R.id.btn_pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        back(recharge, 0);
        shows(wallet, R.id.txt_money, "30.00");
    }

    @Test
    public void billsAreListedAPageAtATime() throws Exception {
        Activity wallet = wallet();
        click(wallet, R.id.topview_right_layout);
        final Activity empty = AppDriver.next();
        assertTrue(empty instanceof BillDetailsActivity);
        assertTrue(AppDriver.await(() -> empty.findViewById(R.id.error_page).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, empty.findViewById(R.id.swipeLayout).getVisibility());

        Payment.setPaid(true);
        // Thirteen recharges of 1 to 13 are made, so the newest, 13.0, heads the list.
        for (int i = 1; i <= 13; i++) {
            Activity recharge = follow(wallet, R.id.btn_recharge, 1012);
            ((EditText) recharge.findViewById(R.id.edit_money)).setText(String.valueOf(i));
            back(follow(recharge, R.id.btn_pay, 1009), R.id.btn_pay);
            back(recharge, 0);
        }
        click(wallet, R.id.topview_right_layout);
        Activity bills = AppDriver.next();
        final RecyclerView list = (RecyclerView) bills.findViewById(R.id.recy_bill);
        assertTrue(AppDriver.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13));
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("13.0元", ((TextView) first.itemView.findViewById(R.id.txt_money)).getText().toString());
        // the next page fails to come: the bills shown stay, and scrolling to the end asks that page again
        AppDriver.api.stop();
        // A loading dialog that is shown and then dismissed marks the failed load-more attempt.
        int dialogs = ShadowDialog.getShownDialogs().size();
        list.smoothScrollToPosition(12);
        assertTrue(AppDriver.await(() -> ShadowDialog.getShownDialogs().size() > dialogs && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.VISIBLE, bills.findViewById(R.id.swipeLayout).getVisibility());
        assertEquals(13, list.getAdapter().getItemCount());
        AppDriver.api.start();
        // Scrolling back to the top and then to the end again triggers the load-more a second
        // time, which must add one bill to make 14.
        list.scrollToPosition(0);
        AppDriver.advance(100);
        list.smoothScrollToPosition(12);
        assertTrue("the second page after scrolling to the end", AppDriver.await(() -> list.getAdapter().getItemCount() == 14));
        // and a pull refreshes them from the first page
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(bills.findViewById(R.id.swipeLayout), "mListener")).onRefresh();
        assertTrue(AppDriver.await(() -> list.getAdapter().getItemCount() == 13));
    }

    /** Signed in, the launcher through home and the user centre to the wallet. */
    private Activity wallet() {
        AppDriver.signIn(PHONE);
        // With the first-run flag cleared, the launch must reach HomeActivity, which the assertion
        // below checks.
        UserPrefs.setFirstRun(false);
        AppDriver.launch();
        AppDriver.advance(1500);
        Activity[] home = new Activity[1];
        // A one-element array holds the result because the lambda can only capture effectively
        // final variables.
        assertTrue(AppDriver.await(() -> (home[0] = AppDriver.next()) != null));
        assertTrue(home[0] instanceof HomeActivity);
        click(home[0], R.id.img_account);
        click(AppDriver.next(), R.id.rl_my_wallet);
        // The wallet's start is taken from the application queue and built through open() so that
        // it has a controller for back().
        Activity wallet = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(wallet instanceof MyWalletActivity);
        shows(wallet, R.id.bt_back_deposit, "交押金");
        return wallet;
    }

    private Activity open(Intent intent) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            controllers.put(c.get(), c);
            AppDriver.idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a button of `from` and opens the screen it starts for that request code. */
    private Activity follow(Activity from, int button, int requestCode) {
        click(from, button);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // plain starts (request -1) are listed there too
        assertTrue(AppDriver.await(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null && started[0].requestCode != -1));
        assertEquals(requestCode, started[0].requestCode);
        // The same start also sits in the application queue, so it is removed there too; otherwise
        // a later AppDriver.next() would find it again.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity opened = open(started[0].intent);
        callers.put(opened, new Object[]{from, started[0].intent});
        return opened;
    }

    /** Clicks the button (0: none) of a screen opened for a result, then hands its result back to its caller. */
    private void back(Activity screen, int button) {
        if (button != 0) click(screen, button);
        // The button, or the screen's own flow when no button is given, must already have finished
        // the screen.
        assertTrue(screen.isFinishing());
        Activity caller = (Activity) callers.get(screen)[0];
        ShadowActivity shadow = shadowOf(screen);
        // Pausing before delivering the result and resuming afterwards matches the system's order,
        // where onActivityResult runs before onResume.
        controllers.get(caller).pause();
        shadowOf(caller).receiveResult((Intent) callers.get(screen)[1], shadow.getResultCode(), shadow.getResultIntent());
        controllers.get(caller).resume();
        AppDriver.idle();
    }

    /** Runs the looper while the server answers, until the view shows that text. */
    private static void shows(Activity a, int id, String expected) {
        // The await's own result is ignored, so on a timeout the assertEquals below fails with the
        // actual text in its message.
        AppDriver.await(() -> expected.equals(text(a, id)));
        assertEquals(expected, text(a, id));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Draining the looper after the click runs the work the click posted before the caller
        // checks anything.
        AppDriver.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
