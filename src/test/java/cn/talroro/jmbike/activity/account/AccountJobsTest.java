/*
 * Runs the account flows end to end on Robolectric: the first start's location prompts, automatic
 * sign-in, the SMS code, sign-in, identity check, deposit, logout and forced logout. Each test
 * starts the app through AppDriver, acts on real views, and reads results from UserPrefs, toasts,
 * started intents and AppDriver's api and push handles. The private helpers chain into one route:
 * loginScreen opens the login from home, signInThroughScreens signs in with the code the server
 * holds, and identify and pay carry the user further. The clock and main looper move only through
 * AppDriver's idle, advance and await calls, so waits are explicit steps.
 */
package cn.talroro.jmbike.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.talroro.jmbike.AppDriver;
import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.HomeActivity;
import cn.talroro.jmbike.activity.StartActivity;
import cn.talroro.jmbike.activity.profile.CouponInputActivity;
import cn.talroro.jmbike.protobuf.xcd;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.netty.NettyClient;
import standin.Payment;

/**
 * First start, sign-in, identity, deposit and logout, each from the launcher as a user goes,
 * against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * An 11-digit number the app accepts; "12345678901" is the same length but is refused, and
     * PHONE.substring(1) gives 10 digits to test the length rule.
     */
    private static final String PHONE = "13800000001";
    /**
     * LOCATION and DENIED are index-paired, two entries each, so every onRequestPermissionsResult
     * call below reports both location permissions as refused.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    /**
     * Every test runs between AppDriver.start here and AppDriver.stop in tearDown.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    @After
    public void tearDown() {
        AppDriver.stop();
    }

    /** Job 1: location denied once asks again, denied twice closes; "never ask again" opens the app's settings. */
    @Test
    public void firstStartWithoutLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Denying before launch makes the splash request the permissions instead of finding them
        // granted.
        shadowOf(app).denyPermissions(LOCATION);
        StartActivity splash = (StartActivity) AppDriver.launch();
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        // With the rationale flag set the app treats the refusal as a plain "no" and explains
        // itself, rather than as "never ask again".
        for (String p : LOCATION) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        // Request code 6 is what the splash used; the assertion after the dialog checks that the
        // re-request reuses it.
        splash.onRequestPermissionsResult(6, LOCATION, DENIED);
        // Runs the main looper so the explanation dialog is shown before it is read.
        AppDriver.idle();
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_location_denied), ((TextView) why.findViewById(android.R.id.message)).getText().toString());
        // The positive button must trigger a second request, which the next assertion detects
        // through its request code.
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(6, shadowOf(splash).getLastRequestedPermission().requestCode);
        splash.onRequestPermissionsResult(6, LOCATION, DENIED);
        assertTrue("denied twice: the app closes", splash.isFinishing());
        // Drains the application's queue of started intents, so the settings intent read after the
        // next launch comes from that launch alone; a non-null component would mean an app screen
        // was opened.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull("only the system's permission requests were started", i.getComponent());
        }

        // Rationale false after a denial is how Android reports "never ask again", which sends the
        // user to the system settings.
        for (String p : LOCATION) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        StartActivity again = (StartActivity) AppDriver.launch();
        again.onRequestPermissionsResult(6, LOCATION, DENIED);
        Intent settings = shadowOf(app).getNextStartedActivity();
        // The settings intent must name this package as a "package:" URI so it opens the app's own
        // detail page.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /** Job 2: a stored login signs in again at the start without a loading dialog; a refusal is shown, then home. */
    @Test
    public void autoSignIn() {
        // The server gets a session for PHONE, while the prefs hold the number and skip the guide,
        // so the launch has a stored login to reuse.
        AppDriver.signIn(PHONE);
        UserPrefs.setMobile(PHONE);
        UserPrefs.setFirstRun(false);
        Activity splash = AppDriver.launch();
        // Moves the scheduler 1500 ms forward, the time these tests give the splash before it
        // moves on.
        AppDriver.advance(1500);
        assertNull("no 加载中... over the splash", ShadowDialog.getLatestDialog());
        assertTrue(awaitNext() instanceof HomeActivity);
        assertTrue(splash.isFinishing());
        assertTrue(UserPrefs.isLoggedIn());

        String stale = UserPrefs.getSessionKey();
        // A second sign-in replaces the server's session; putting the old key back makes the
        // launch use a dropped session.
        AppDriver.signIn(PHONE); // signed in on another phone: the server drops the stored session
        UserPrefs.setSessionKey(stale);
        AppDriver.launch();
        AppDriver.advance(1500);
        assertTrue(awaitNext() instanceof HomeActivity);
        // The refusal's text ends in the server's code, -3, and home still opens after it.
        assertEquals("登录已失效,请重新登录[-3]", ShadowToast.getTextOfLatestToast());
    }

    /** Job 3: "get code" checks network, number and a running countdown, asks the server, counts 60 s down. */
    @Test
    public void smsCode() {
        Activity login = loginScreen();
        TextView getCode = (TextView) login.findViewById(R.id.bt_get_code);
        type(login, R.id.edit_mobile, PHONE);
        // With no active network the check fires before any request, so the toast is the only
        // result.
        network(false);
        assertEquals(string(R.string.error_no_network), clickToast(getCode));
        network(true);
        type(login, R.id.edit_mobile, "12345678901");
        assertEquals(string(R.string.check_mobile), clickToast(getCode));
        // The rejected number never reached the server: it holds no code for it.
        assertNull(AppDriver.api.smsCode("12345678901"));
        type(login, R.id.edit_mobile, PHONE);
        getCode.performClick();
        // The label only ends in "s" once the countdown runs, which happens after the server
        // answered.
        assertTrue(AppDriver.await(() -> getCode.getText().toString().endsWith("s")));
        assertNotNull(AppDriver.api.smsCode(PHONE));
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        // The button is disabled, yet performClick still calls its listener, so the next click
        // shows the countdown toast rather than nothing.
        assertFalse(getCode.isEnabled());
        String code = AppDriver.api.smsCode(PHONE);
        assertEquals(string(R.string.code_count_down), clickToast(getCode));
        // The code is unchanged, so the click during the countdown sent no new request.
        assertEquals("no second code while counting", code, AppDriver.api.smsCode(PHONE));
        AppDriver.advance(30_000);
        // Half of 60 s has passed; either 29s or 30s is accepted, since the label may be one tick
        // behind.
        assertTrue(getCode.getText().toString().matches("(29|30)s"));
        // 30 s plus 31 s passes the 60 s countdown, after which the button is enabled again with
        // its first label.
        AppDriver.advance(31_000);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    /** Job 4: the login button's checks; a wrong code shows the server's message; the right one signs in and connects. */
    @Test
    public void signIn() {
        Activity login = loginScreen();
        TextView button = (TextView) login.findViewById(R.id.btn_login);
        type(login, R.id.edit_mobile, PHONE);
        login.findViewById(R.id.bt_get_code).performClick();
        // Polls until the server holds a code, since the request runs off the main thread.
        assertTrue(AppDriver.await(() -> AppDriver.api.smsCode(PHONE) != null));
        String code = AppDriver.api.smsCode(PHONE);
        type(login, R.id.edit_code, "12");
        assertFalse("code of 4 digits only", button.isEnabled());
        // Picks a four-digit code that is never the real one: if the server sent "0000", "1111" is
        // typed.
        type(login, R.id.edit_code, code.equals("0000") ? "1111" : "0000");
        assertTrue(button.isEnabled());
        // Dropping the first digit leaves 10, which disables the button before any click.
        type(login, R.id.edit_mobile, PHONE.substring(1));
        assertFalse("mobile below 11 digits", button.isEnabled());
        type(login, R.id.edit_mobile, "12345678901");
        // An 11-digit number enables the button but fails the number check on click.
        assertEquals(string(R.string.check_mobile), clickToast(button));
        type(login, R.id.edit_mobile, PHONE);
        network(false);
        assertEquals(string(R.string.error_no_network), clickToast(button));
        network(true);
        button.performClick();
        // A wrong code reaches the server, which answers code 1; its message is shown as a toast
        // and the login is not stored.
        assertTrue(AppDriver.await(() -> "验证码错误[1]".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserPrefs.isLoggedIn());

        type(login, R.id.edit_code, code);
        button.performClick();
        // A fresh user with identity status 0 is sent to verification, and the login screen closes
        // behind.
        assertTrue("identity status 0: verification", awaitNext() instanceof AuthenticationActivity);
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals(PHONE, UserPrefs.getMobile());
        assertTrue(login.isFinishing());
        // Sign-in also opens the push connection, checked by polling NettyClient.
        assertTrue("push connection", AppDriver.await(() -> NettyClient.getInstance().isConnected()));
    }

    /** Job 5: name and ID number checked, sent, then the deposit; "no ID card" opens the foreigner's screen. */
    @Test
    public void identity() {
        Activity auth = signInThroughScreens();
        assertTrue(auth instanceof AuthenticationActivity);
        // The "no ID card" link opens another screen; the identity form stays and is used below.
        assertTrue(AppDriver.tap(auth, R.id.auth_tv_no_id) instanceof AuthenticationForeignerActivity);
        TextView send = (TextView) auth.findViewById(R.id.btn_auth);
        // An empty name is the first check, shown before the ID number is looked at.
        assertEquals(string(R.string.auth_remind_name), clickToast(send));
        type(auth, R.id.edit_real_name, "张三");
        type(auth, R.id.edit_code, "110105194912310021");
        // This number differs from the accepted one only in its last character and fails the ID
        // number check.
        assertEquals("身份证无效，不是合法的身份证号码", clickToast(send));
        type(auth, R.id.edit_code, "11010519491231002X");
        send.performClick();
        assertTrue(awaitNext() instanceof PayDepositActivity);
        // Once sent, the stored identity status becomes 1 and the deposit screen follows.
        assertEquals(1, UserPrefs.getIdentityStatus());
        assertTrue(auth.isFinishing());
    }

    /** Job 6 (and sign-in's other routes): unpaid the user stays; paid the deposit is stored, home follows. */
    @Test
    public void deposit() {
        // The first sign-in passes the identity step; clearing the device afterwards makes the
        // next sign-in route only on what the server keeps.
        identify(signInThroughScreens());
        freshDevice();
        Activity deposit = signInThroughScreens();
        assertTrue("verified, deposit unpaid: the deposit", deposit instanceof PayDepositActivity);
        // Payment is still unpaid, so the deposit screen stays open and the stored deposit remains
        // 0.
        pay(deposit);
        assertFalse(deposit.isFinishing());
        assertEquals(0f, UserPrefs.getUserCashMoney(), 0f);

        // With Payment set to paid, the same route stores 0.01 and opens AuthFinishActivity.
        Payment.setPaid(true);
        pay(deposit);
        assertEquals(0.01f, UserPrefs.getUserCashMoney(), 0f);
        Activity finish = AppDriver.next();
        assertTrue(finish instanceof AuthFinishActivity);
        assertTrue(AppDriver.tap(finish, R.id.btn_bike) instanceof HomeActivity);
        // Home, once open, also starts the coupon input screen for the invitation code.
        assertTrue("the open home brings the invitation code's entry", AppDriver.next() instanceof CouponInputActivity);

        freshDevice();
        NettyClient.getInstance().stop();
        // Waits until the push server counts no connections, so the count checked at the end
        // starts from zero.
        assertTrue(AppDriver.await(() -> AppDriver.push.connections() == 0));
        // a slow network: the connection is still being made when home opens
        java.util.concurrent.CountDownLatch slow = new java.util.concurrent.CountDownLatch(1);
        // Occupies a thread of the client's event-loop group until the latch opens, so a
        // connection attempt queued behind it stalls as on a slow network.
        NettyClient.getInstance().getGroup().execute(() -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the thread's owner instead of dropping it.
                Thread.currentThread().interrupt();
            }
        });
        // With the deposit kept on the server, this third sign-in routes straight home.
        assertTrue("the server keeps the deposit: home", signInThroughScreens() instanceof HomeActivity);
        // Home is given real time to open, and maybe to ask for a connection again, while the
        // first is still held.
        pause(300);
        slow.countDown();
        assertTrue(AppDriver.await(NettyClient.getInstance()::isConnected));
        pause(300);
        // After both waits exactly one push connection exists, so opening home during a pending
        // connect must not add a second.
        assertEquals("one push connection", 1, AppDriver.push.connections());
    }

    /** Job 7: Settings' logout ends the session on the server, clears it and opens the login; its back goes home. */
    @Test
    public void logout() {
        Activity home = AppDriver.home(PHONE);
        String session = UserPrefs.getSessionKey();
        // Each tap returns the screen it opened: the account screen, then its settings.
        Activity settings = AppDriver.tap(AppDriver.tap(home, R.id.img_account), R.id.bt_setting);
        settings.findViewById(R.id.bt_logout).performClick();
        Intent intent = awaitIntent();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Equality checks the exact flags: the login replaces the whole task and nothing else is
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertFalse(UserPrefs.isLoggedIn());
        assertTrue(settings.isFinishing());
        // The intent is opened by hand, since the test only received it.
        Activity login = AppDriver.open(intent);
        assertTrue(AppDriver.tap(login, R.id.login_back) instanceof HomeActivity);
        // the old session is gone on the server: a start with it is refused
        UserPrefs.setSessionKey(session);
        AppDriver.launch();
        AppDriver.advance(1500);
        awaitNext();
        assertEquals("登录已失效,请重新登录[-3]", ShadowToast.getTextOfLatestToast());
    }

    /** Job 8: a server answer -3 or a push ERR_INVREQ clears the session and opens the login. */
    @Test
    public void forcedLogout() {
        Activity home = AppDriver.home(PHONE);
        String stale = UserPrefs.getSessionKey();
        AppDriver.signIn(PHONE);
        // As in autoSignIn: a new sign-in drops the session, and the old key is restored so the
        // next request uses it.
        UserPrefs.setSessionKey(stale);
        AppDriver.tap(home, R.id.img_account); // the account screen asks the server with the dropped session
        Intent intent = awaitIntent();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("登录已失效,请重新登录[-3]", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.isLoggedIn());

        freshDevice();
        // A fresh device signs in again so the push path starts from a live session.
        AppDriver.home(PHONE);
        assertTrue(AppDriver.await(() -> NettyClient.getInstance().isConnected()));
        // The push server sends an ERR_INVREQ error; the app must react as it does to -3.
        AppDriver.push.pushError(xcd.BaseResponse.ErrorNumber.ERR_INVREQ);
        intent = awaitIntent();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(UserPrefs.isLoggedIn());
    }

    // ---- the steps a user takes

    /** The launcher, past the guide, signed out: home, then its account icon. */
    private static Activity loginScreen() {
        // Skipping the guide and starting signed out, home opens after the splash and its account
        // icon leads to the login.
        UserPrefs.setFirstRun(false);
        AppDriver.launch();
        AppDriver.advance(1500);
        Activity login = AppDriver.tap(awaitNext(), R.id.img_account);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Signs in on the login screen with the code the server sent; the screen the app routes to. */
    private static Activity signInThroughScreens() {
        Activity login = loginScreen();
        type(login, R.id.edit_mobile, PHONE);
        login.findViewById(R.id.bt_get_code).performClick();
        assertTrue(AppDriver.await(() -> AppDriver.api.smsCode(PHONE) != null));
        type(login, R.id.edit_code, AppDriver.api.smsCode(PHONE));
        login.findViewById(R.id.btn_login).performClick();
        // Returns whichever screen the app routes to, which depends on the identity and deposit
        // state the server keeps.
        return awaitNext();
    }

    /**
     * Fills in a name and the ID number the identity check accepts, sends it, and expects the
     * deposit screen.
     */
    private static void identify(Activity auth) {
        type(auth, R.id.edit_real_name, "张三");
        type(auth, R.id.edit_code, "11010519491231002X");
        auth.findViewById(R.id.btn_auth).performClick();
        assertTrue(awaitNext() instanceof PayDepositActivity);
    }

    /** Pays on the deposit screen through the payment screen, whose result comes back as the system brings it. */
    private static void pay(Activity deposit) {
        // The deposit screen starts the payment screen; awaitIntent reads that intent from the
        // application's queue.
        deposit.findViewById(R.id.btn_pay).performClick();
        Intent payment = awaitIntent();
        Activity pay = AppDriver.open(payment);
        pay.findViewById(R.id.btn_pay).performClick();
        ShadowActivity payShadow = shadowOf(pay);
        assertTrue(pay.isFinishing());
        // The activity's own record of the request supplies the intent the result is paired with.
        ShadowActivity.IntentForResult asked = shadowOf(deposit).getNextStartedActivityForResult();
        // Delivers the payment screen's result code and data back to the deposit screen, as the
        // system would after it finishes.
        shadowOf(deposit).receiveResult(asked.intent, payShadow.getResultCode(), payShadow.getResultIntent());
        // Runs the looper so the deposit screen acts on the result before the caller checks it.
        AppDriver.idle();
    }

    /** Another phone of the same user: nothing stored, past the guide. */
    private static void freshDevice() {
        ((SharedPreferences) ReflectionHelpers.getStaticField(UserPrefs.class, "sharedPreferences")).edit().clear().commit();
        // Clearing every preference also resets first run, so it is set again to keep the guide
        // out of the way.
        UserPrefs.setFirstRun(false);
    }

    /** Lets the app's threads and the servers run for that long. */
    private static void pause(long millis) {
        // Counts wall-clock time rather than the scheduler, so threads outside the main looper
        // really run for that long.
        long end = System.currentTimeMillis() + millis;
        AppDriver.await(() -> System.currentTimeMillis() > end);
    }

    private static Activity awaitNext() {
        // A one-element array lets the polling lambda hand its last value out.
        final Activity[] next = new Activity[1];
        // If nothing arrives before await gives up, the assertion fails instead of returning null.
        assertTrue(AppDriver.await(() -> (next[0] = AppDriver.next()) != null));
        return next[0];
    }

    private static Intent awaitIntent() {
        final Intent[] next = new Intent[1];
        // Takes the next intent started through the application; each call consumes one.
        assertTrue(AppDriver.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Runs pending main-looper work so the screen reacts to the new text, for example by
        // enabling a button, before the next step.
        AppDriver.idle();
    }

    private static String clickToast(TextView view) {
        // Resetting first means a missing toast returns null instead of an older one.
        ShadowToast.reset();
        view.performClick();
        AppDriver.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The network saved by network(false), which network(true) restores.
     */
    private static NetworkInfo network;

    /** The device's network on or off, as airplane mode would set it. */
    private static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only turning off saves the current network, so network(true) must follow network(false),
        // or null is set again.
        if (!on) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }
}
