/*
 * Drives the rider's ride flows end to end under Robolectric, from a signed-in home screen through
 * scanning or typing a bike number, unlocking, riding, a halt, the trip's end and a scanned
 * report. Each test first calls rider(), which sets the shared home field and waits until the map
 * shows at least two bikes and the push connection is up. The other helpers build on that field:
 * scanner() taps home through to the capture screen, unlocking() feeds it a code URL, and ride()
 * waits for home to come back riding and returns the order id. next() and asked() poll the
 * application's started-activity queue, so most steps wait on the app itself, while timeouts are
 * crossed by advancing looper time.
 */
package cn.talroro.jmbike.activity.unlock;

import static cn.talroro.jmbike.AppDriver.advance;
import static cn.talroro.jmbike.AppDriver.api;
import static cn.talroro.jmbike.AppDriver.await;
import static cn.talroro.jmbike.AppDriver.idle;
import static cn.talroro.jmbike.AppDriver.push;
import static cn.talroro.jmbike.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.talroro.jmbike.AppDriver;
import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.HomeActivity;
import cn.talroro.jmbike.activity.StartScanRideActivity;
import cn.talroro.jmbike.activity.feedback.FeedbackInputActivity;
import cn.talroro.jmbike.activity.feedback.FeedbackJobsTest;
import cn.talroro.jmbike.activity.feedback.RouteEvaluateInputActivity;
import cn.talroro.jmbike.activity.profile.FinishTripActivity;
import cn.talroro.jmbike.activity.profile.RideDetailActivity;
import cn.talroro.jmbike.http.bean.Bike;
import cn.talroro.jmbike.popup.BasePopup;
import cn.talroro.jmbike.popup.ManualRideEndPopup;
import cn.talroro.jmbike.popup.NotInRegionPopup;
import cn.talroro.jmbike.popup.RideEndPopup;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.netty.NettyClient;
import cn.talroro.jmbike.event.ConnectStateEvent;
import de.greenrobot.event.EventBus;

/**
 * The ride's jobs from the app's start: a bike's number scanned or typed, the unlock (the push
 * stand-in plays the lock), riding, a temporary halt, the trip's end with its detail, route and
 * rating, and a number scanned for a report.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RideJobsTest {
    /**
     * PHONE is the rider every test signs in as; OTHER is a second account used only to hold a
     * bike, so that PHONE's unlock of that bike is refused.
     */
    static final String PHONE = "13700000001", OTHER = "13700000002";
    /**
     * Set by rider() and read by scanner(), ride() and many assertions; it stays null until
     * rider() runs, so every helper that taps home needs rider() first.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    @After
    public void tearDown() {
        AppDriver.stop();
    }

    @Test
    public void typedNumberIsCheckedAndOpensUnlocking() throws Exception {
        // Only one bike is needed here; the codes come in the order the map's overlays list their
        // markers.
        String code = rider().get(0);
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // With no camera registered, the torch button would have no camera "0" to switch on, and
        // getTorchMode("0") could not be checked.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics()); // the device's camera
        CaptureActivity scanner = scanner();
        assertEquals("the bluetooth button's own label", "打开蓝牙", text(scanner, R.id.txt_pay_method));
        Activity manual = tap(scanner, R.id.bt_manual);
        assertTrue(manual instanceof ManualUnlockActivity);
        manual.findViewById(R.id.img_light).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        // The password view's first child is the EditText that receives typed digits; setting its
        // text directly skips the on-screen keyboard.
        EditText digits = (EditText) ((ViewGroup) manual.findViewById(R.id.pwdView)).getChildAt(0); // what the keyboard types into
        digits.setText("12345");
        // A five-digit number draws the decode_correct_hint toast, while the ten-digit 9999999999
        // below draws decode_wrong_hint.
        enter(manual);
        assertTrue(await(() -> manual.getString(R.string.decode_correct_hint).equals(ShadowToast.getTextOfLatestToast())));
        digits.setText("9999999999");
        // The toast count is taken before Enter so that the later assertion can prove that a
        // down-plus-up key press produces exactly one check.
        int toasts = ShadowToast.shownToastCount();
        enter(manual);
        assertTrue(await(() -> ShadowToast.shownToastCount() > toasts));
        // The wait uses 300 ms of real time and then drains the looper, so a second, delayed check
        // would already have posted its toast before the count is compared.
        Thread.sleep(300);
        idle();
        assertEquals("one check per Enter", toasts + 1, ShadowToast.shownToastCount());
        assertEquals(manual.getString(R.string.decode_wrong_hint), ShadowToast.getTextOfLatestToast());

        digits.setText(code);
        // The enter button, rather than the Enter key, submits the valid code; UnlockingActivity
        // must receive it as DECODE_RESULT, and the manual screen must finish.
        manual.findViewById(R.id.manual_unlock_enter).performClick();
        UnlockingActivity unlocking = next(UnlockingActivity.class);
        assertEquals(code, unlocking.getIntent().getStringExtra("DECODE_RESULT"));
        assertTrue(manual.isFinishing());
    }

    @Test
    public void unlockingRidesOnTheLocksPushOrClosesWithItsMessage() throws Exception {
        // The second account starts an order on the first bike through the API, so when PHONE
        // scans that bike, the unlocking screen closes with home_other_is_using.
        String otherSession = AppDriver.signIn(OTHER).getSessionKey();
        List<String> codes = rider();
        api.startOrder(otherSession, codes.get(0));
        UnlockingActivity inUse = unlocking(codes.get(0));
        assertTrue(await(inUse::isFinishing));
        assertEquals(inUse.getString(R.string.home_other_is_using), ShadowToast.getTextOfLatestToast());

        // the push connection is down: no answer in time
        NettyClient.getInstance().setClosed(true);
        // The client is marked closed before it is stopped and is only brought back further down
        // by clearing the flag and posting a connect-state event, so no push can answer the next
        // unlock.
        NettyClient.getInstance().stop();
        assertTrue(await(() -> !NettyClient.getInstance().isConnected()));
        UnlockingActivity silent = unlocking(codes.get(1));
        // Waiting for the unlocking progress text ensures that the screen's wait has started
        // before looper time is advanced.
        assertTrue(await(() -> text(silent, R.id.unlocking_progress_text).startsWith(silent.getString(R.string.unlocking_str))));
        // Advancing 34 s of looper time with no push answer must take the screen past its wait; it
        // then finishes with the failure toast.
        advance(34000);
        assertTrue(silent.isFinishing());
        assertEquals("开锁失败了,请重试!", ShadowToast.getTextOfLatestToast());

        NettyClient.getInstance().setClosed(false);
        // Clearing the flag and posting the connect-state event lets the client connect again; the
        // await confirms this before the next scan.
        EventBus.getDefault().post(new ConnectStateEvent(110));
        assertTrue(await(() -> NettyClient.getInstance().isConnected()));
        UnlockingActivity unlocking = unlocking(codes.get(1));
        // assertSame proves that the app returns to the existing HomeActivity instead of creating
        // a new one, and that home now shows the riding state.
        assertSame(home, next(HomeActivity.class));
        assertTrue(unlocking.isFinishing());
        assertEquals(home.getString(R.string.home_state_running), text(home, R.id.home_state_title));
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_riding).getVisibility());
        // The unlocked bike's code is kept in the prefs as the device id.
        assertEquals(codes.get(1), UserPrefs.getDeviceId());
        AppDriver.screen(home, "ride-1-riding");
    }

    @Test
    public void ridingShowsTheRideAndUploadsTheLocation() throws Exception {
        String code = rider().get(0);
        String orderId = ride(code);
        // While riding, home shows the bike's code after the "NO." prefix.
        assertTrue(await(() -> text(home, R.id.txt_biking_code).equals("NO." + code)));
        assertTrue(text(home, R.id.txt_ride_time).startsWith("0"));
        // The remaining-capacity line must contain the push server's full-battery minutes, since
        // the bike was unlocked at full charge.
        assertTrue(text(home, R.id.txt_left_capacity_2_distance).contains(String.valueOf(standin.PushServer.FULL_BATTERY_MINUTES)));
        // the first tick uploads where the rider is, into the order's track
        assertTrue(await(() -> api.track(orderId).size() == 2));
        // Index 1 is the uploaded fix, which must match the driver's location to within 1e-6
        // degrees in both latitude and longitude.
        assertEquals(AppDriver.LAT, api.track(orderId).get(1)[0], 1e-6);
        assertEquals(AppDriver.LON, api.track(orderId).get(1)[1], 1e-6);
        // the rider rides 100 m north: the next fix adds them to the ride's mileage
        AppDriver.setLocation(AppDriver.LAT + 0.0009, AppDriver.LON);
        // A latitude step of 0.0009 degrees is about 0.0009 × 111 km ≈ 100 m; after a minute of
        // looper time the mileage must reach at least 95, which leaves room for the distance
        // formula's rounding.
        advance(60000);
        assertTrue(await(() -> (int) ReflectionHelpers.getField(home, "total_mileage") >= 95));
        // Both kinds of end popup are built on home and must show the current bike's code after
        // the bike_id label, read through their public popupWindow and contentView fields.
        for (BasePopup end : new BasePopup[]{new RideEndPopup(home), new ManualRideEndPopup(home)}) {
            end.show();
            assertTrue(end.popupWindow.isShowing());
            assertEquals(home.getString(R.string.bike_id) + code, ((TextView) end.contentView.findViewById(R.id.txt_bike_code)).getText().toString());
        }
    }

    @Test
    public void unlockingStopsWhenItsRequestFailsOrItsScreenGoes() throws Exception {
        String code = rider().get(0);
        // no network for the battery level: the rider is told and the screen closes
        Intent start = unlockingStart(code);
        // The intent was captured while the API was up, so the scan itself succeeded; only the
        // screen built from it finds the API down and finishes with the failure toast.
        api.stop();
        UnlockingActivity failed = Robolectric.buildActivity(UnlockingActivity.class, start).setup().get();
        assertTrue(await(failed::isFinishing));
        assertEquals("开锁失败了,请重试!", ShadowToast.getTextOfLatestToast());
        // The API is restarted so that the later sections of this test can reach the server.
        api.start();

        // the rider goes back before the battery level comes: nothing is sent for the closed screen
        UnlockingActivity left = Robolectric.buildActivity(UnlockingActivity.class, unlockingStart(code)).create().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        left.onBackPressed();
        assertTrue(await(() -> !loading.isShowing()));
        // The closed screen must have left the EventBus, so a later push or answer cannot reach
        // it.
        assertFalse(EventBus.getDefault().isRegistered(left));

        // the system destroys a waiting screen (a rotation): its timeout goes with it
        NettyClient.getInstance().setClosed(true);
        NettyClient.getInstance().stop();
        ActivityController<UnlockingActivity> rotated = Robolectric.buildActivity(UnlockingActivity.class, unlockingStart(code)).setup();
        // "3%..." shows that the screen's countdown has started ticking before the screen is
        // destroyed.
        assertTrue(await(() -> text(rotated.get(), R.id.unlocking_progress_text).endsWith("3%...")));
        int toasts = ShadowToast.shownToastCount();
        // The screen goes through pause, stop and destroy as the system would take it down; the 34
        // s that follow must add no toast, so its pending timeout went with it.
        rotated.pause().stop().destroy();
        advance(34000);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void haltPanelTicksRetriesAndReports() throws Exception {
        String code = rider().get(0);
        String orderId = ride(code);
        // A geofence push with value 1 puts home into the temporary halt panel, while 0 (in the
        // trip-end test) ends the trip.
        push.pushGeoFence(orderId, 1);
        assertTrue(await(() -> home.findViewById(R.id.notin_parkarea).getVisibility() == View.VISIBLE));
        assertEquals(home.getString(R.string.home_state_temp_halt), text(home, R.id.home_state_title));
        String shown = text(home, R.id.txt_charging_time);
        // Both real time and looper time move forward by at least a second, so the panel's timer
        // text must differ from the value read before.
        Thread.sleep(1100);
        advance(1000);
        assertNotEquals(shown, text(home, R.id.txt_charging_time));
        AppDriver.screen(home, "ride-2-halt");

        // The panel's retry button must return home to the riding view and hide the halt panel.
        home.findViewById(R.id.cannotstop_retry_unlock).performClick();
        assertTrue(await(() -> home.findViewById(R.id.view_riding).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.notin_parkarea).getVisibility() == View.GONE));

        // the same retry from the no-parking popup
        push.pushGeoFence(orderId, 1);
        assertTrue(await(() -> home.findViewById(R.id.notin_parkarea).getVisibility() == View.VISIBLE));
        // The popup is built directly with the bike code and three empty strings; its own retry
        // button must have the same effect as the button on home.
        NotInRegionPopup popup = new NotInRegionPopup(home);
        popup.setContent(code, "", "", "");
        popup.show();
        popup.contentView.findViewById(R.id.cannotstop_retry_unlock).performClick();
        assertTrue(await(() -> home.findViewById(R.id.view_riding).getVisibility() == View.VISIBLE));
        popup.dismiss();

        push.pushGeoFence(orderId, 1);
        assertTrue(await(() -> home.findViewById(R.id.notin_parkarea).getVisibility() == View.VISIBLE));
        // the device has no fix when the rider says the bike is in a parking area: the report still ends the trip
        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // Every provider's last known location is cleared, so the app has no fix when the report
        // is made.
        for (String provider : locations.getAllProviders()) shadowOf(locations).setLastKnownLocation(provider, null);
        // Confirming that the bike is in a parking area opens a report prefilled with the bike
        // code; uploading it with one 40×30 picture must still lead to FinishTripActivity.
        home.findViewById(R.id.cannotstop_sureindot).performClick();
        FeedbackInputActivity report = next(FeedbackInputActivity.class);
        assertEquals(code, text(report, R.id.feedback_bikeno));
        FeedbackJobsTest.addFromGallery(report, FeedbackJobsTest.picture("spot.png", 40, 30));
        report.findViewById(R.id.bt_upload).performClick();
        next(FinishTripActivity.class);
    }

    @Test
    public void tripEndShowsFeeDetailRouteAndRating() throws Exception {
        String code = rider().get(0);
        String orderId = ride(code);
        // The wait for two track points gives the route screen a start and an end to draw.
        assertTrue(await(() -> api.track(orderId).size() == 2));
        push.pushGeoFence(orderId, 0);
        FinishTripActivity trip = next(FinishTripActivity.class);
        assertTrue(await(() -> trip.findViewById(R.id.finish_trip_container_top).getVisibility() == View.VISIBLE));
        // The finish screen shows a fee of 1.0 for the trip's 1 minute, and the balance line shows
        // the same amount taken off.
        assertTrue(text(trip, R.id.finish_trip_tv_pay_count).contains("1.0"));
        assertEquals("1" + trip.getString(R.string.finish_trip_minute_str), text(trip, R.id.finish_trip_tv_time));
        assertEquals("-1.0" + trip.getString(R.string.finish_trip_yuan_str), text(trip, R.id.finish_trip_tv_balance));
        // Once the trip has ended, home is back to showing its unlock button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.bt_unlock).getVisibility());
        AppDriver.screen(trip, "ride-3-finish");

        trip.findViewById(R.id.finish_trip_ll_pay_detail).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertEquals("共骑行1分钟", ((TextView) detail.findViewById(R.id.trip_detail_time)).getText().toString());
        detail.dismiss();
        idle(); // taps are taken one frame apart

        trip.findViewById(R.id.finish_trip_ll_route).performClick();
        RideDetailActivity route = next(RideDetailActivity.class);
        assertTrue(await(() -> text(route, R.id.txt_bike_no).equals(code)));
        // Only Marker overlays are counted, so the route line drawn between them does not change
        // the total.
        int markers = 0;
        for (Overlay o : ((MapView) route.findViewById(R.id.map)).getMap().getOverlays()) {
            markers += o instanceof Marker ? 1 : 0;
        }
        assertEquals("start and end", 2, markers);
        List<double[]> track = api.track(orderId);
        // The camera target must lie within 1 m of the midpoint between the first and last track
        // points, so the view is centred on the ride.
        com.baidu.mapapi.model.LatLng middle = new com.baidu.mapapi.model.LatLng((track.get(0)[0] + track.get(track.size() - 1)[0]) / 2,
                (track.get(0)[1] + track.get(track.size() - 1)[1]) / 2);
        BaiduMap routeMap = ((MapView) route.findViewById(R.id.map)).getMap();
        assertTrue("the camera takes in the ride", com.baidu.mapapi.utils.DistanceUtil.getDistance(routeMap.getMapStatus().target, middle) < 1);
        // onShare is called directly with the row's name; the route screen must start a chooser
        // intent.
        route.onShare("Wechat"); // the share dialog's WeChat row
        Intent chooser = shadowOf(route).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        idle();
        trip.findViewById(R.id.finish_trip_ll_share).performClick();
        android.support.v7.widget.RecyclerView platforms = (android.support.v7.widget.RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recy_share);
        // Until the RecyclerView is measured and laid out, it has no child views to click, so it
        // is laid out 480 px wide first.
        platforms.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        platforms.layout(0, 0, 480, platforms.getMeasuredHeight());
        platforms.getChildAt(0).performClick(); // WeChat
        assertEquals("the trip shared", Intent.ACTION_CHOOSER, shadowOf(trip).getNextStartedActivity().getAction());
        idle();

        trip.findViewById(R.id.finish_trip_ll_take_photo).performClick();
        RouteEvaluateInputActivity rate = next(RouteEvaluateInputActivity.class);
        ((RatingBar) rate.findViewById(R.id.ratebar)).setRating(1);
        assertEquals("非常差", text(rate, R.id.ratebar_text));
        // access to the camera and photos not yet given: asked, then granted
        String[] photo = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With the permissions denied, tapping the add tile must ask for them instead of opening
        // the photo dialog, which is why no dialog is showing afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(photo);
        GridView photos = (GridView) rate.findViewById(R.id.feedback_img_grid);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.view_add).performClick();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(photo);
        // The result is delivered as if the system answered request 3 with all three permissions
        // granted (0 is PERMISSION_GRANTED); the photo dialog must then show.
        rate.onRequestPermissionsResult(3, photo, new int[]{0, 0, 0});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_pick_photo).performClick();
        Intent pick = shadowOf(rate).getNextStartedActivityForResult().intent;
        // The picker's result is handed back with a file Uri of a generated 40×30 picture.
        shadowOf(rate).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(FeedbackJobsTest.picture("bike.png", 40, 30))));
        ((EditText) rate.findViewById(R.id.feedback_supple)).setText("车很好骑");
        // a rating that failed once goes with its photo sent again
        FeedbackJobsTest.uploadThenLoseTheLine(rate);
        // After the failed upload, the rating screen must stay open so that the second upload can
        // send the rating and its photo again.
        assertFalse(rate.isFinishing());
        rate.findViewById(R.id.bt_upload).performClick();
        assertTrue(await(rate::isFinishing));
        assertEquals("感谢您的反馈评价!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedNumberFillsTheReport() throws Exception {
        String code = rider().get(0);
        home.findViewById(R.id.bt_customer).performClick();
        // The customer button opens a popup window, and its about-unlock button leads to the
        // report screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_about_unlock).performClick();
        FeedbackInputActivity report = next(FeedbackInputActivity.class);
        report.findViewById(R.id.feedback_scan).performClick();
        // peek leaves the start in the queue for next() to find, and the saved intent is used
        // later to hand the scanner's result back.
        Intent asked = shadowOf(report).peekNextStartedActivityForResult().intent;
        OnlyDecodeNumCaptureActivity scan = next(OnlyDecodeNumCaptureActivity.class);

        // "B12" is rejected: a failure toast shows and the scanner stays open.
        CaptureActivityTest.show(scan, "B12");
        assertTrue(await(() -> "扫描失败!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(scan.isFinishing());
        // the phone's ringer is on: a rejected scan beeps too
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) ReflectionHelpers.getField(scan, "mediaPlayer")).getState());
        advance(1000);
        // Looper time is advanced between the two frames; the second, a URL with a code=
        // parameter, is accepted and finishes the scanner.
        CaptureActivityTest.show(scan, "http://bike.example/b?code=" + code);
        assertTrue(await(scan::isFinishing));
        // The scanner's result code and intent are handed to the report as the system would, and
        // the report must then show the bike number.
        shadowOf(report).receiveResult(asked, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(code, text(report, R.id.feedback_bikeno));
    }

    /** A signed-in rider whose identity, deposit and credit allow riding, at home; the bikes shown around. */
    private List<String> rider() {
        // Stores the signed-in home screen in the shared field used by the other helpers.
        home = (HomeActivity) AppDriver.home(PHONE);
        // as the identity and deposit jobs leave the account
        UserPrefs.setIdentityStatus(1);
        UserPrefs.setUserCashMoney(0.01f);
        final List<String> codes = new ArrayList<>();
        final BaiduMap map = ((MapView) home.findViewById(R.id.map)).getMap();
        // The list is rebuilt on each poll, and clear() keeps markers from earlier polls from
        // being counted twice; more than one bike is required because some tests use the second
        // code.
        assertTrue(await(() -> {
            codes.clear();
            for (Overlay o : map.getOverlays()) {
                if (o instanceof Marker && ((Marker) o).getExtraInfo() != null && ((Marker) o).getExtraInfo().containsKey("MakeBike")) {
                    codes.add(((Bike) ((Marker) o).getExtraInfo().getSerializable("MakeBike")).getBikeCode());
                }
            }
            return codes.size() > 1 && NettyClient.getInstance().isConnected();
        }));
        return codes;
    }

    /** Home's unlock button, then the parking rules' scan button: the scanner. */
    private CaptureActivity scanner() {
        // tap returns the screen that the tap started, which must be the parking-rules screen.
        Activity rules = tap(home, R.id.bt_unlock);
        assertTrue(rules instanceof StartScanRideActivity);
        rules.findViewById(R.id.parkrule_unlock).performClick();
        return next(CaptureActivity.class);
    }

    /** The scanner sees that bike's code: the unlocking screen. */
    private UnlockingActivity unlocking(String code) throws Exception {
        CaptureActivityTest.show(scanner(), "http://bike.example/b?code=" + code);
        return next(UnlockingActivity.class);
    }

    /** The scanner sees that bike's code: the unlocking screen's start, as the app asks for it. */
    private Intent unlockingStart(String code) throws Exception {
        CaptureActivityTest.show(scanner(), "http://bike.example/b?code=" + code);
        // After the request is seen, getNextStartedActivity removes it from the queue, so the
        // caller can build its own controller from the intent without AppDriver also opening it.
        asked(UnlockingActivity.class);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** That bike unlocked: home riding; the order's id. */
    private String ride(String code) throws Exception {
        unlocking(code);
        assertSame(home, next(HomeActivity.class));
        // The order id is read from the prefs after home has come back in riding state.
        return UserPrefs.getOrderId();
    }

    /** The activity of that type the app started last, once it has. */
    private static <T extends Activity> T next(Class<T> type) {
        // asked first checks that the next start is of this type; the cast then fails loudly if
        // AppDriver.next() hands back anything else.
        asked(type);
        return type.cast(AppDriver.next());
    }

    /** Waits until the app asks the system for an activity of that type. */
    private static void asked(Class<?> type) {
        // The intent is only peeked, so it stays queued; both null checks are needed because a
        // started intent may name no component.
        assertTrue(type.getSimpleName(), await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
        }));
    }

    private static void enter(Activity activity) {
        // A full press is sent as a down event followed by an up event, as a real key would
        // produce.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static String text(Activity activity, int id) {
        // Fails with ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
