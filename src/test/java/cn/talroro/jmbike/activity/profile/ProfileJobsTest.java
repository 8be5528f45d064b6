/*
 * Robolectric tests that run the app from its start and check the user centre and each screen its
 * rows open. Every test begins with AppDriver.start and ends with AppDriver.stop. A test seeds
 * data on the test server through api, opens the centre from the home screen, and taps through to
 * other screens. It waits on asynchronous loads with await, then checks views, toasts and the
 * intents that were started. The static helpers read views, count list rows and pop started
 * intents, and the network helper fakes connectivity changes that the screens react to.
 */
package cn.talroro.jmbike.activity.profile;

import static cn.talroro.jmbike.AppDriver.api;
import static cn.talroro.jmbike.AppDriver.await;
import static cn.talroro.jmbike.AppDriver.idle;
import static cn.talroro.jmbike.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import cn.talroro.jmbike.AppDriver;
import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.account.AuthFinishActivity;
import cn.talroro.jmbike.activity.account.AuthenticationActivity;
import cn.talroro.jmbike.activity.feedback.MyHistoryFeedbackActivity;
import cn.talroro.jmbike.activity.feedback.MyHistoryRouteActivity;
import cn.talroro.jmbike.component.Custom_ProfileClickBtn;
import cn.talroro.jmbike.component.Custom_UserinfoClickBtn;
import cn.talroro.jmbike.http.bean.Bike;
import cn.talroro.jmbike.utils.UserPrefs;

/** The jobs of the user centre and the screens its rows open, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * PHONE is the account every test uses; FRIEND is used only as a second account that redeems
     * PHONE's invitation code.
     */
    static final String PHONE = "13900000001", FRIEND = "13900000002";
    /**
     * Set by centre() or directly by a test, and read again later, for example to reopen the
     * centre from the same home screen.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // Each test needs a fresh app and server, started here and torn down after it.
        AppDriver.start();
    }

    @After
    public void tearDown() {
        AppDriver.stop();
    }

    /**
     * Signs in as PHONE through AppDriver.home and taps the account icon. The failure message
     * names both screens, so a wrong screen can be told apart from a failed tap.
     */
    private Activity centre() {
        home = AppDriver.home(PHONE);
        Activity centre = tap(home, R.id.img_account);
        assertTrue(home + " -> " + centre, centre instanceof UserCenterActivity);
        return centre;
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view is absent.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int rows(Activity a, int id) {
        RecyclerView list = (RecyclerView) a.findViewById(id);
        // Returns 0 while no adapter is set, so await can poll a list that has not loaded yet
        // without a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String started() {
        // Pops the next intent from the application's started list. Each call consumes one intent,
        // so repeated calls see the launches in order.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when nothing was started or the intent has no explicit component, so a comparison
        // with a class name then fails instead of throwing.
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /**
     * Fakes a connectivity change and lets receivers run before returning. For up, it lists a
     * connected Wi-Fi network, reusing the active Network object or making one with id 1. For
     * down, it lists none and has no active info.
     */
    private static void broadcastNetwork(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Clearing first means a down state leaves no network listed, and an up state lists
        // exactly one.
        shadowOf(cm).clearAllNetworks();
        if (up) {
            shadowOf(cm).addNetwork(cm.getActiveNetwork() != null ? cm.getActiveNetwork() : org.robolectric.shadows.ShadowNetwork.newInstance(1), info);
        }
        shadowOf(cm).setActiveNetworkInfo(up ? info : null);
        // Idling after the broadcast lets the receiver update the screen before the caller
        // asserts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    static String toast() {
        // Runs pending main-thread work so a toast just posted is counted. Returns null when no
        // toast has been shown.
        AppDriver.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void userCentreShowsTheServersUserGoesOfflineAndOpensEachRow() {
        // Signing in first creates the account on the server, so the credit and message below
        // attach to it.
        AppDriver.signIn(PHONE);
        api.addCredit(PHONE, 1, 7);
        api.sendMessage(PHONE, 1, "coupon arrived");
        Activity centre = centre();
        // The score arrives asynchronously. The expected 107 is the account's starting score plus
        // the 7 added above.
        assertTrue(await(() -> text(centre, R.id.tv_my_credit).equals("107")));
        assertEquals("0.0", text(centre, R.id.tv_my_wallet));
        // An unread message shows as a background on the message row's description text.
        assertNotNull("unread mark", ((Custom_ProfileClickBtn) centre.findViewById(R.id.bt_msg)).getTxtDesc().getBackground());
        assertNotNull(((ImageView) centre.findViewById(R.id.img_avatar)).getDrawable());

        broadcastNetwork(false);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_none_network).getVisibility());
        broadcastNetwork(true);
        assertEquals(View.GONE, centre.findViewById(R.id.rl_none_network).getVisibility());
        // a network gone between being listed and asked about has no info; the one left counts
        ConnectivityManager cm = (ConnectivityManager) centre.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Adds a second network whose info is null. The remaining connected network must still
        // keep the no-network banner hidden.
        shadowOf(cm).addNetwork(org.robolectric.shadows.ShadowNetwork.newInstance(0), null);
        centre.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.GONE, centre.findViewById(R.id.rl_none_network).getVisibility());

        // Each row's view id is paired with the screen that clicking it must start.
        List<Object[]> rowsAndScreens = Arrays.asList(new Object[][]{{R.id.img_avatar, UserInfoActivity.class},
                {R.id.rl_my_wallet, cn.talroro.jmbike.activity.wallet.MyWalletActivity.class}, {R.id.rl_my_credit, CreditPointsActivity.class},
                {R.id.bt_route, MyRouteActivity.class}, {R.id.bt_msg, MsgCenterActivity.class}, {R.id.bt_coupon, CouponActivity.class},
                {R.id.bt_invite_friends, InviteFriendsActivity.class}, {R.id.bt_guide, cn.talroro.jmbike.activity.about.UserGuideActivity.class},
                {R.id.bt_setting, cn.talroro.jmbike.activity.about.SettingActivity.class}, {R.id.bt_about, cn.talroro.jmbike.activity.about.AboutActivity.class}});
        for (Object[] row : rowsAndScreens) {
            // Each click is checked with started(), which consumes one intent, so every row is
            // matched against its own launch.
            centre.findViewById((Integer) row[0]).performClick();
            idle();
            assertEquals(((Class<?>) row[1]).getName(), started());
        }
    }

    @Test
    public void profileShowsTheUserChangesAvatarAndNickname() throws Exception {
        Activity centre = centre();
        Activity info = tap(centre, R.id.img_avatar);
        // The profile shows the signed-in phone, and an unverified account shows the verify
        // prompt.
        assertEquals(PHONE, ((Custom_UserinfoClickBtn) info.findViewById(R.id.bt_mobile)).getValue());
        assertEquals(info.getString(R.string.profile_goto_verify), ((Custom_UserinfoClickBtn) info.findViewById(R.id.bt_auth)).getValue());
        info.findViewById(R.id.bt_auth).performClick();
        idle();
        assertEquals(AuthenticationActivity.class.getName(), started());
        // Identity verification is started for a result with request code 1008, kept in the
        // activity's own for-result list and not the application's.
        assertEquals(1008, shadowOf(info).getNextStartedActivityForResult().requestCode);

        // a new avatar from the gallery: a real picture file handed back as the gallery would
        info.findViewById(R.id.bt_avatar).performClick();
        // Of the dialogs shown, only the one still showing that has the pick-photo button gets the
        // click.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.bt_pick_photo) != null) {
                d.findViewById(R.id.bt_pick_photo).performClick();
            }
        }
        // The gallery request that the click started, used below to deliver the picked file back.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        // The 37-pixel width marks this picture, so the avatar views can later be checked to show
        // it and not a default image.
        Bitmap picture = Bitmap.createBitmap(37, 29, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file's Uri as a gallery pick would, which starts the upload.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The stored avatar path changes to the server's head-upload path only after the upload
        // succeeds.
        assertTrue(await(() -> UserPrefs.getAvatar().contains("/upload/head/")));
        // Both the profile and the centre must refresh their avatar to the uploaded picture.
        for (Activity a : new Activity[]{info, centre}) {
            ImageView avatar = (ImageView) a.findViewById(R.id.img_avatar);
            assertTrue(await(() -> avatar.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 37));
        }

        // the nickname through the input screen, sent to the server and back on both screens
        Activity input = tap(info, R.id.bt_nickname);
        ((EditText) input.findViewById(R.id.edit_content)).setText("Ann");
        // The title bar's right button confirms the entered nickname and sends it to the server.
        input.findViewById(R.id.topview_right_layout).performClick();
        assertTrue(await(input::isFinishing));
        // Hands the input screen's result code and data back to the profile screen against the
        // request it started, as the system would on return.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent,
                shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("Ann", ((Custom_UserinfoClickBtn) info.findViewById(R.id.bt_nickname)).getValue());
        assertEquals("Ann", text(centre, R.id.txt_nickname));
        // Reopening the centre from home loads the user afresh, so "Ann" here shows the server
        // stored the nickname.
        Activity again = tap(home, R.id.img_account);
        assertTrue("the server keeps it", await(() -> text(again, R.id.txt_nickname).equals("Ann")));
    }

    @Test
    public void couponsListAndCodes() throws Exception {
        // Seeds a code on the server that the input screen redeems below.
        api.issueCouponCode("SPRING5", 2, 500);
        Activity centre = centre();
        Activity coupons = tap(centre, R.id.bt_coupon);
        ViewGroup errorPage = (ViewGroup) coupons.findViewById(R.id.error_page);
        // With no coupons yet, the error page shows; its third child is a button that opens invite
        // friends.
        assertTrue(await(() -> errorPage.getVisibility() == View.VISIBLE && errorPage.getChildAt(2).getVisibility() == View.VISIBLE));
        errorPage.getChildAt(2).performClick();
        assertEquals(InviteFriendsActivity.class.getName(), started());

        Activity input = tap(coupons, R.id.coupon_edit_rl);
        input.findViewById(R.id.bt_coupon_edit).performClick();
        // Confirming with an empty field shows the hint toast and does not finish the screen.
        assertEquals(input.getString(R.string.coupon_edit_hint), toast());
        ((EditText) input.findViewById(R.id.edit_content)).setText("SPRING5");
        input.findViewById(R.id.bt_coupon_edit).performClick();
        assertTrue(await(input::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // Delivers the input screen's result to the coupons screen, after which it reloads its
        // list.
        shadowOf(coupons).receiveResult(input.getIntent(), Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertTrue("the redeemed coupon shows", await(() -> rows(coupons, R.id.recy_msg) == 2));

        // a pull with the line down shows the no-network page; the next pull, the coupons again
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(coupons.findViewById(R.id.swipeLayout), "mListener");
        View list = coupons.findViewById(R.id.recy_msg);
        // With the server stopped, the refresh fails; the list hides and the error page shows.
        api.stop();
        pull.onRefresh();
        assertTrue(await(() -> list.getVisibility() == View.GONE && errorPage.getVisibility() == View.VISIBLE));
        // After the server restarts, the next pull restores the list with the same two coupons.
        api.start();
        pull.onRefresh();
        assertTrue(await(() -> list.getVisibility() == View.VISIBLE && errorPage.getVisibility() == View.GONE));
        assertEquals(2, rows(coupons, R.id.recy_msg));
    }

    @Test
    public void creditsShowRecentAndPagedRecords() {
        AppDriver.signIn(PHONE);
        for (int i = 0; i < 13; i++) {
            // Thirteen kind-2 credits of one point each, then one kind-5 record of minus three.
            api.addCredit(PHONE, 2, 1);
        }
        api.addCredit(PHONE, 5, -3);
        Activity credits = tap(centre(), R.id.rl_my_credit);
        ViewGroup recent = (ViewGroup) credits.findViewById(R.id.credit_ride_container);
        assertTrue(await(() -> recent.getChildCount() >= 3));
        // Checks the label on the third child from the end of the recent-records container.
        assertEquals("违规停车", ((TextView) recent.getChildAt(recent.getChildCount() - 3).findViewById(R.id.credit_tv_ride)).getText().toString());

        Activity all = tap(credits, R.id.topview_right_layout);
        // The full list's first page holds 13 rows.
        assertTrue(await(() -> rows(all, R.id.recy_msg) == 13));
        RecyclerView list = (RecyclerView) all.findViewById(R.id.recy_msg);
        AppDriver.screen(all, "credits-all");
        // Scrolling to the last loaded row triggers loading the next page, which brings the count
        // to 15.
        list.smoothScrollToPosition(12);
        assertTrue(await(() -> {
            // Advancing the clock 100 ms on each poll lets the smooth scroll and the page load
            // make progress.
            AppDriver.advance(100);
            return rows(all, R.id.recy_msg) == 15;
        }));

        Activity bad = tap(credits, R.id.credit_points_bad_report);
        // The bad-record screen is expected to list two rows.
        assertTrue(await(() -> rows(bad, R.id.recy_msg) == 2));
    }

    @Test
    public void messagesShowLatestOfEachKindAndTheirLists() {
        AppDriver.signIn(PHONE);
        api.sendMessage(PHONE, 1, "coupon one");
        api.sendMessage(PHONE, 1, "coupon two");
        api.sendMessage(PHONE, 4, "spring event");
        Activity centre = centre();
        Activity msgs = tap(centre, R.id.bt_msg);
        // Each kind shows its newest message, so the coupon row reads the second coupon message.
        assertTrue(await(() -> text(msgs, R.id.msg_coupon_content).equals("coupon two")));
        assertEquals("spring event", text(msgs, R.id.msg_events_content));
        Activity list = tap(msgs, R.id.msg_coupon_container);
        // The coupon-message list is expected to show three rows.
        assertTrue(await(() -> rows(list, R.id.recy_msg) == 3));
        assertTrue(tap(msgs, R.id.feedback_schedule_query) instanceof MyHistoryFeedbackActivity);
    }

    @Test
    public void inviteFriendsShowsCodeAndCountAndShares() {
        AppDriver.signIn(PHONE);
        // Read while PHONE is signed in, before the friend's sign-in replaces the stored user.
        String code = UserPrefs.getInvitationCode();
        // a friend's sign-up ends with the invitation code
        AppDriver.signIn(FRIEND);
        // Opens the sign-up finish screen directly; its bike button leads to the code input
        // screen.
        Activity done = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), AuthFinishActivity.class));
        tap(done, R.id.btn_bike);
        Activity input = AppDriver.next();
        assertTrue(input instanceof CouponInputActivity);
        ((EditText) input.findViewById(R.id.edit_content)).setText(code);
        input.findViewById(R.id.bt_coupon_edit).performClick();
        assertTrue(await(input::isFinishing));
        Activity centre = centre();
        // The invite rewards PHONE, whose score must then read 102.
        assertTrue(await(() -> text(centre, R.id.tv_my_credit).equals("102")));
        Activity invite = tap(centre, R.id.bt_invite_friends);
        assertEquals(code, text(invite, R.id.invite_friends_code));
        assertTrue(text(invite, R.id.invite_friends_count).contains("1"));
        invite.findViewById(R.id.invite_friends_share_wechat).performClick();
        // Sharing starts a system chooser, and the test then expects the success toast.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享成功啦", toast().trim());
    }

    @Test
    public void myTripsListsRidesAndOpensTheirDetail() {
        home = AppDriver.home(PHONE);
        MapView map = (MapView) home.findViewById(R.id.map);
        // A one-element array lets the lambda below store the bike it finds.
        final Bike[] bike = new Bike[1];
        assertTrue(await(() -> {
            for (Overlay o : map.getMap().getOverlays()) {
                // Bike markers carry their Bike under the "MakeBike" extra; the wait ends once one
                // is found.
                if (o instanceof Marker && ((Marker) o).getExtraInfo() != null && ((Marker) o).getExtraInfo().containsKey("MakeBike")) {
                    bike[0] = (Bike) ((Marker) o).getExtraInfo().getSerializable("MakeBike");
                }
            }
            return bike[0] != null;
        }));
        for (int i = 0; i < 13; i++) {
            String orderId = api.startOrder(UserPrefs.getSessionKey(), bike[0].getBikeCode());
            // Moves the newest order's start back seven minutes in the server's private order map,
            // so its ride reads 7 minutes.
            if (i == 12) { // the newest ride lasted seven minutes
                Object order = ((java.util.Map<?, ?>) ReflectionHelpers.getField(api, "orders")).get(orderId);
                ReflectionHelpers.setField(order, "start", (Long) ReflectionHelpers.getField(order, "start") - 7 * 60000L);
            }
            api.endOrder(orderId, AppDriver.LAT, AppDriver.LON);
        }
        Activity trips = tap(tap(home, R.id.img_account), R.id.bt_route);
        assertTrue(await(() -> rows(trips, R.id.recy_route) == 13));
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recy_route);
        AppDriver.screen(trips, "trips");
        // Row 0 is the newest ride, the one shortened to seven minutes.
        assertEquals("the ride's minutes", "7", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_bike_time)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof RideDetailActivity);
        assertTrue(await(() -> text(detail, R.id.txt_bike_no).equals(bike[0].getBikeCode())));
        // Scrolling to the last of the 13 loaded rows loads the next page, bringing the count to
        // 14.
        list.smoothScrollToPosition(12);
        assertTrue(await(() -> {
            AppDriver.advance(100);
            return rows(trips, R.id.recy_route) == 14;
        }));
        assertTrue(tap(trips, R.id.topview_right_layout) instanceof MyHistoryRouteActivity);
    }

    @Test
    public void activitiesListPagesAndOpenTheirPicture() {
        for (int i = 0; i < 13; i++) {
            // Thirteen activities, each with a picture URL and a detail string.
            api.addActivity("http://api.rental.example:8080/bike-api/upload/a" + i + ".png", "detail-" + i);
        }
        home = AppDriver.home(PHONE);
        Activity acts = tap(home, R.id.bt_gift);
        assertTrue(await(() -> rows(acts, R.id.recy_activity) == 13));
        RecyclerView list = (RecyclerView) acts.findViewById(R.id.recy_activity);
        AppDriver.screen(acts, "activities");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_activity).performClick();
        Activity details = AppDriver.next();
        assertTrue(details instanceof ActivityDetailsActivity);
        // The first row is the newest activity, and its detail string is passed in the "imgUrl"
        // extra.
        assertEquals("detail-12", details.getIntent().getStringExtra("imgUrl"));
        // Scrolling to the last loaded row pages in more, until the list holds 14 rows.
        list.smoothScrollToPosition(12);
        assertTrue(await(() -> {
            AppDriver.advance(100);
            return rows(acts, R.id.recy_activity) == 14;
        }));
    }
}
