/*
 * Exercises the home map's jobs, each test reaching home through the launcher and splash with the
 * first run already marked done. Helpers tap a view and then idle the main looper, read the map's
 * overlays by the key in a marker's extra bundle ("MakeBike" for bikes, "MakePaking" for parking
 * areas), and read the class of the next started activity from the application shadow. Map answers
 * arrive asynchronously, so map checks go through AppDriver.await with a condition, and settle
 * lets late answers land before markers are taken. returnTo passes a finished screen's result back
 * to the screen that opened it.
 */
package cn.talroro.jmbike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.talroro.jmbike.AppDriver;
import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.about.PanorPictureActivity;
import cn.talroro.jmbike.activity.account.AuthenticationActivity;
import cn.talroro.jmbike.activity.account.LoginActivity;
import cn.talroro.jmbike.activity.account.PayDepositActivity;
import cn.talroro.jmbike.activity.feedback.FeedbackInputActivity;
import cn.talroro.jmbike.activity.profile.ActivityCenterActivity;
import cn.talroro.jmbike.activity.profile.UserCenterActivity;
import cn.talroro.jmbike.activity.service.CustomerServiceActivity;
import cn.talroro.jmbike.activity.unlock.CaptureActivity;
import cn.talroro.jmbike.activity.wallet.RechargeActivity;
import cn.talroro.jmbike.http.bean.Bike;
import cn.talroro.jmbike.utils.UserPrefs;

/** The home map's jobs, each from the launcher through the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMapJobsTest {
    /**
     * The point home treats as the device fix: re-centring puts the camera within 1 m of it, and
     * walking and parking distances are measured from it.
     */
    private static final LatLng FIX = new LatLng(AppDriver.LAT, AppDriver.LON);

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
        // Marks the first run done so that home() reaches home without the guide.
        UserPrefs.setFirstRun(false);
    }

    @After
    public void tearDown() {
        // Empties the geocoder's canned addresses before stopping, so places set by one test are
        // not answered in the next.
        shadowOf(LocationClient.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(new ArrayList<Address>());
        AppDriver.idle();
        AppDriver.stop();
    }

    @Test
    public void nearbyBikesAskedAgainOnRefreshPanAndRecentre() {
        Activity home = home();
        BaiduMap map = map(home);
        List<Marker> first = markers(map, "MakeBike");
        click(home.findViewById(R.id.bt_refresh));
        // Compares marker identity: the refreshed list must start with a different Marker object
        // than before, which shows the overlays were rebuilt from a new answer rather than left in
        // place.
        assertTrue("refresh asks again", AppDriver.await(() -> !markers(map, "MakeBike").isEmpty() && markers(map, "MakeBike").get(0) != first.get(0)));

        MapView view = (MapView) home.findViewById(R.id.map);
        long t = SystemClock.uptimeMillis();
        // A raw drag of 2400 px to the right across the map view; moving the content right shifts
        // the centre west, and more than 1500 m of movement is required.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 2500, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 2500, 100, 0));
        LatLng centre = map.getMapStatus().target;
        assertTrue("panned westwards by about 2 km", DistanceUtil.getDistance(centre, FIX) > 1500);
        // The first bike marker must lie within 300 m of the new centre, which shows the pan asked
        // for bikes around that centre and not around the fix.
        assertTrue("a pan asks for the bikes around the new centre", AppDriver.await(() -> !markers(map, "MakeBike").isEmpty()
                && DistanceUtil.getDistance(markers(map, "MakeBike").get(0).getPosition(), centre) < 300));

        // The position button resets the zoom to 15 and puts the camera back on the fix, within 1
        // m, and that camera move asks for bikes once more.
        click(home.findViewById(R.id.bt_position));
        assertEquals(15f, map.getMapStatus().zoom, 0.01);
        assertTrue(DistanceUtil.getDistance(map.getMapStatus().target, FIX) < 1);
        assertTrue("re-centring asks around the fix again", AppDriver.await(() -> !markers(map, "MakeBike").isEmpty()
                && DistanceUtil.getDistance(markers(map, "MakeBike").get(0).getPosition(), FIX) < 300));
        AppDriver.screen(home, "home-bikes");
    }

    @Test
    public void parkingTabShowsParkingAreasAndRuleTip() {
        // the device's geocoder gives the fix its city
        List<Address> here = new ArrayList<>();
        // The fix's address carries a locality, so home can ask for that city's parking areas.
        here.add(place("武林广场", AppDriver.LAT, AppDriver.LON));
        shadowOf(LocationClient.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(here);
        Activity home = home();
        BaiduMap map = map(home);
        assertEquals(View.GONE, home.findViewById(R.id.parking_rule_tips).getVisibility());
        // The parking tab swaps the layer: parking markers appear, bike markers go and the rule
        // tip becomes visible. Switching back to the bike tab reverses all three.
        click(home.findViewById(R.id.btn_main_parking));
        assertTrue("the city's parking areas around shown", AppDriver.await(() -> !markers(map, "MakePaking").isEmpty()));
        assertTrue("no bikes on the parking tab", markers(map, "MakeBike").isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.parking_rule_tips).getVisibility());
        click(home.findViewById(R.id.parking_rule_tips));
        // The tip opens StartScanRideActivity, the screen the other tests treat as the parking
        // rules.
        assertEquals("the tip opens the parking rules", StartScanRideActivity.class.getName(), started());
        click(home.findViewById(R.id.btn_main_bike));
        assertTrue(AppDriver.await(() -> !markers(map, "MakeBike").isEmpty() && markers(map, "MakePaking").isEmpty()));
        assertEquals(View.GONE, home.findViewById(R.id.parking_rule_tips).getVisibility());
    }

    @Test
    public void tappingAMarkerPlansAWalkAndShowsItsPanel() {
        Activity home = home();
        BaiduMap map = map(home);
        Marker marker = markers(map, "MakeBike").get(0);
        Bike bike = (Bike) marker.getExtraInfo().getSerializable("MakeBike");
        // Tapping the map at the marker's exact position selects that marker. Idling lets the
        // walking route draw its polyline and fill the panel.
        map.performClick(marker.getPosition());
        AppDriver.idle();
        View panel = home.findViewById(R.id.view_riding_preview);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue("walking route drawn", polylines(map) > 0);
        // The expected walk figures come from straight-line distance: 600 m gives a distance
        // prefix of "600", and round(600 / 1.2) = 500 s, integer-divided by 60, gives a time
        // prefix of "8".
        int metres = (int) Math.round(DistanceUtil.getDistance(FIX, marker.getPosition()));
        assertEquals(bike.getBikeCode(), text(home, R.id.txt_bike_code));
        assertTrue(text(home, R.id.txt_walk_distance).startsWith(metres + ""));
        assertTrue(text(home, R.id.txt_walk_time).startsWith(Math.round(metres / 1.2) / 60 + ""));
        assertTrue(text(home, R.id.txt_left_time).contains(bike.getRemainTime()));
        AppDriver.screen(home, "home-bike-route");
        // A tap about 5.5 km north of the fix closes the panel and removes the route polyline.
        map.performClick(new LatLng(AppDriver.LAT + 0.05, AppDriver.LON));
        AppDriver.idle(); // the camera goes back and asks for bikes once more
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(0, polylines(map));

        click(home.findViewById(R.id.btn_main_parking));
        assertTrue(AppDriver.await(() -> !markers(map, "MakePaking").isEmpty()));
        // Waits for late answers, so the parking markers read next are the final set.
        settle();
        Marker park = markers(map, "MakePaking").get(0);
        map.performClick(park.getPosition());
        AppDriver.idle();
        TextView distance = (TextView) home.findViewById(R.id.parking_distance);
        assertNotNull("info window shown", distance);
        int parkMetres = (int) Math.round(DistanceUtil.getDistance(FIX, park.getPosition()));
        // Either form is accepted: metres, such as "距离850米", or kilometres with one decimal, where
        // 1234 m is formatted from 1.234 as "距离1.2km".
        assertTrue(distance.getText().toString(), distance.getText().toString().equals("距离" + parkMetres + "米")
                || distance.getText().toString().equals(String.format(Locale.ROOT, "距离%.1fkm", parkMetres / 1000f)));
        AppDriver.screen(home, "home-park-window");
        // The label's parent is the info window's content; clicking it opens the panorama screen.
        click((View) distance.getParent());
        assertTrue(AppDriver.next() instanceof PanorPictureActivity);
        // A single back key-down closes the info window, leaving no parking_distance view and no
        // polyline.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull("back clears the info window", home.findViewById(R.id.parking_distance));
        assertEquals(0, polylines(map));
    }

    @Test
    public void placeSearchSuggestsKeepsHistoryAndMovesTheMap() {
        Activity home = home();
        BaiduMap map = map(home);
        // Ten places 0.001° of latitude apart, all with a district, so every one of them is
        // suggested.
        List<Address> places = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            places.add(place("西湖" + i, AppDriver.LAT + 0.03 + i * 0.001, AppDriver.LON + 0.02));
        }
        // Eleven searches. The first ten each pick row i from the same ten places. The last
        // supplies two places, one with no district, so a single suggestion remains and row 10 %
        // 10 = 0 picks "西湖10".
        for (int i = 0; i < 11; i++) {
            if (i == 10) {
                places = new ArrayList<>();
                places.add(place("西湖10", AppDriver.LAT + 0.1, AppDriver.LON + 0.02));
                places.add(place("无区", AppDriver.LAT, AppDriver.LON));
                places.get(1).setSubLocality(null);
            }
            shadowOf(LocationClient.geocoder(home)).setFromLocation(places);
            Activity search = openSearch(home);
            RecyclerView suggestions = (RecyclerView) search.findViewById(R.id.recy_position);
            ((TextView) search.findViewById(R.id.edit_location)).setText("西湖");
            final int expected = i < 10 ? 10 : 1;
            assertTrue("places suggested as typed, those without a district dropped",
                    AppDriver.await(() -> suggestions.getAdapter().getItemCount() == expected));
            assertEquals(View.VISIBLE, suggestions.getVisibility());
            click(row(search, suggestions, i % 10));
            // The search screen finishes with its pick as the result, and home receives it and
            // moves the camera.
            returnTo(search, home);
        }
        // The last pick is where the camera ends, within 1 m, and the bikes are then asked for
        // around it.
        LatLng picked = new LatLng(AppDriver.LAT + 0.1, AppDriver.LON + 0.02);
        assertTrue(DistanceUtil.getDistance(map.getMapStatus().target, picked) < 1);
        assertTrue("the map asks around the chosen place", AppDriver.await(() -> !markers(map, "MakeBike").isEmpty()
                && DistanceUtil.getDistance(markers(map, "MakeBike").get(0).getPosition(), picked) < 300));

        Activity search = openSearch(home);
        RecyclerView history = (RecyclerView) search.findViewById(R.id.recy_record);
        // With an empty box the history shows ten records plus a footer row, and the latest pick
        // comes first.
        assertEquals("history on an empty box: 10 and the footer", 11, history.getAdapter().getItemCount());
        assertEquals("西湖10", ((TextView) row(search, history, 0).findViewById(R.id.txt_location)).getText().toString());
        TextView box = (TextView) search.findViewById(R.id.edit_location);
        box.setText("西");
        // Any typed text hides the history, and emptying the box shows it again.
        assertEquals(View.GONE, history.getVisibility());
        box.setText("");
        assertEquals("emptied box shows the history again", View.VISIBLE, history.getVisibility());
        // The footer's load-more raises the count from 11 to 12. The last row then holds the clear
        // control, which empties the list to 0.
        click(row(search, history, 10).findViewById(R.id.record_load_more));
        assertEquals(12, history.getAdapter().getItemCount());
        click(row(search, history, 11).findViewById(R.id.record_clear));
        assertEquals(0, history.getAdapter().getItemCount());
        // A full back press (down then up) with an empty box finishes the search screen. Reopening
        // it shows the history still empty, so the clear is kept across screens.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("Back leaves with an empty box", search.isFinishing());
        assertEquals(0, ((RecyclerView) openSearch(home).findViewById(R.id.recy_record)).getAdapter().getItemCount());
    }

    @Test
    public void parkingRulesShowNearestAreaAndUnlockWalksTheAccountChecks() {
        Activity home = home();
        // Home's unlock button first opens the parking rules screen; the account checks run only
        // from that screen's own unlock button.
        click(home.findViewById(R.id.bt_unlock));
        Activity rules = AppDriver.next();
        assertTrue(rules instanceof StartScanRideActivity);
        BaiduMap map = map(rules);
        assertTrue("the city's fences shown", AppDriver.await(() -> !markers(map, "MakePaking").isEmpty()));
        // A searched place slightly north-west of the fix, which the geocoder answers for the
        // typed name.
        LatLng place = new LatLng(AppDriver.LAT + 0.004, AppDriver.LON - 0.003);
        List<Address> places = new ArrayList<>();
        places.add(place("断桥", place.latitude, place.longitude));
        shadowOf(LocationClient.geocoder(home)).setFromLocation(places);
        click(rules.findViewById(R.id.edit_location));
        Activity search = AppDriver.next();
        ((TextView) search.findViewById(R.id.edit_location)).setText("断桥");
        RecyclerView suggestions = (RecyclerView) search.findViewById(R.id.recy_position);
        assertTrue(AppDriver.await(() -> suggestions.getAdapter().getItemCount() == 1));
        click(row(search, suggestions, 0));
        returnTo(search, rules);
        assertTrue("nearest parking area shown", AppDriver.await(() -> !markers(map, "MakePaking").isEmpty()));
        // Takes the smallest distance from the searched place to any parking marker. The
        // description must show it truncated to whole metres, so 312.8 m gives 312.
        double nearest = Double.MAX_VALUE;
        for (Marker m : markers(map, "MakePaking")) {
            nearest = Math.min(nearest, DistanceUtil.getDistance(m.getPosition(), place));
        }
        assertEquals(rules.getString(R.string.parkrule_nearest_point_str, (int) nearest), text(rules, R.id.parkrule_desc));
        assertEquals("断桥", text(rules, R.id.edit_location));
        AppDriver.screen(rules, "parking-rules");
        View back = rules.findViewById(R.id.img_back);
        // Compares a pixel just inside the back arrow's top-left corner with its centre pixel;
        // different values show the arrow is drawn on the bar and not blank.
        Bitmap shot = AppDriver.shot(rules);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        assertNotEquals("the back arrow shows on the white bar", shot.getPixel(at[0] + 1, at[1] + 1),
                shot.getPixel(at[0] + back.getWidth() / 2, at[1] + back.getHeight() / 2));

        // The unlock checks run in order, and each screen is reached only once the earlier
        // condition is met. Signed out leads to login, then an unverified identity to
        // authentication, identity status 1 without a deposit set to paying it, and a balance of
        // -1 to recharge.
        assertEquals(LoginActivity.class.getName(), unlockFrom(home));
        AppDriver.signIn("13800000009");
        assertEquals(AuthenticationActivity.class.getName(), unlockFrom(home));
        UserPrefs.setIdentityStatus(1);
        assertEquals(PayDepositActivity.class.getName(), unlockFrom(home));
        UserPrefs.setUserCashMoney(0.01f);
        UserPrefs.setUserBalance(-1);
        assertEquals(RechargeActivity.class.getName(), unlockFrom(home));
        UserPrefs.setUserBalance(0);
        // With a balance of 0 but 79 points no screen opens and a toast naming 80 is shown; at 100
        // points the scanner opens.
        UserPrefs.setIntegral(79);
        assertNull(unlockFrom(home));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("80"));
        UserPrefs.setIntegral(100);
        assertEquals(CaptureActivity.class.getName(), unlockFrom(home));

        // the camera not yet allowed: the screen waits for the answer, then opens the scanner
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(home.findViewById(R.id.bt_unlock));
        Activity asking = AppDriver.next();
        click(asking.findViewById(R.id.parkrule_unlock));
        assertTrue(!asking.isFinishing());
        // The recorded request supplies the code and permissions to echo back in the result, as
        // the system would after the user answers.
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CaptureActivity.class.getName(), started());
        assertTrue(asking.isFinishing());
    }

    @Test
    public void helpAndLinks() {
        // Publishes version 1.1 with a one-byte package before launch, so the start's update check
        // finds it and shows the dialog.
        AppDriver.api.release("1.1", new byte[1]);
        Activity home = home();
        android.app.Dialog update = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("a newer version offered at the start", update.isShowing());
        assertEquals(home.getString(R.string.update_found, "1.1"), ((TextView) update.findViewById(R.id.txt_title)).getText().toString());
        click(update.findViewById(R.id.txt_cancel));
        // Signed out, the customer button and the account icon both lead to login, while the gift
        // button opens the activity centre.
        click(home.findViewById(R.id.bt_customer));
        assertEquals(LoginActivity.class.getName(), started());
        click(home.findViewById(R.id.img_account));
        assertEquals(LoginActivity.class.getName(), started());
        click(home.findViewById(R.id.bt_gift));
        assertTrue(AppDriver.next() instanceof ActivityCenterActivity);

        AppDriver.signIn("13800000006");
        // Each popup row opens the feedback screen with its type in FEEDBACK_TYPE (help 1, unlock
        // 3, parking 2), and the popup closes on the tap.
        int[] rows = {R.id.bt_help, R.id.bt_about_unlock, R.id.bt_about_parking};
        int[] types = {1, 3, 2};
        for (int i = 0; i < rows.length; i++) {
            click(home.findViewById(R.id.bt_customer));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            click(popup.getContentView().findViewById(rows[i]));
            assertTrue(!popup.isShowing());
            Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(FeedbackInputActivity.class.getName(), feedback.getComponent().getClassName());
            assertEquals(types[i], feedback.getIntExtra("FEEDBACK_TYPE", -1));
        }
        click(home.findViewById(R.id.bt_customer));
        // The popup's more-help row opens customer service once the looper has idled.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_custom_error_more));
        AppDriver.idle();
        assertTrue(AppDriver.next() instanceof CustomerServiceActivity);
        click(home.findViewById(R.id.img_account));
        assertTrue(AppDriver.next() instanceof UserCenterActivity);
    }

    /** The launcher, through the splash, to home with the bikes around shown. */
    private static Activity home() {
        AppDriver.launch();
        AppDriver.advance(1500);
        Activity home = AppDriver.next();
        assertTrue(home instanceof HomeActivity);
        // Waits for the first bike markers, then settles, so later counts see the final set.
        AppDriver.await(() -> !markers(map(home), "MakeBike").isEmpty());
        settle();
        return home;
    }

    /** Lets answers still on their way (the first fix and its camera move each ask) arrive, and the nearest badge's second pass. */
    private static void settle() {
        // Waits 300 ms of wall-clock time through await so background answers can land, then
        // advances scheduler time 1100 ms for delayed main-thread work.
        long end = System.currentTimeMillis() + 300;
        AppDriver.await(() -> System.currentTimeMillis() > end);
        AppDriver.advance(1100);
    }

    private static Activity openSearch(Activity home) {
        click(home.findViewById(R.id.img_search));
        Activity search = AppDriver.next();
        assertTrue(search instanceof SearchPositionActivity);
        return search;
    }

    /** Home's unlock button, then the parking rules' one: the screen the checks lead to (null: none). */
    private static String unlockFrom(Activity home) {
        click(home.findViewById(R.id.bt_unlock));
        Activity rules = AppDriver.next();
        click(rules.findViewById(R.id.parkrule_unlock));
        // The rules screen must finish after its unlock tap. started() reports which screen, if
        // any, the checks opened.
        assertTrue(rules.isFinishing());
        return started();
    }

    private static void click(View view) {
        // Idling after the tap runs posted work before the test reads the screen.
        view.performClick();
        AppDriver.idle();
    }

    private static String started() {
        // Reads and consumes the next started intent, so each call sees a new start; it returns
        // null when nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Hands the finished activity's result to the one that started it, as the system does. */
    private static void returnTo(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // The finished activity's own intent is passed as the request, matching it to the
        // start-for-result that opened it.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppDriver.idle();
    }

    private static View row(Activity activity, RecyclerView list, int position) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at 480×2000 so the RecyclerView binds holders for
        // its rows; without a layout pass, the lookup by position can return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each canned address has a locality and a sub-locality; the search drops places whose
     * sub-locality is null.
     */
    private static Address place(String name, double lat, double lon) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setLocality("杭州市");
        a.setSubLocality("西湖区");
        a.setLatitude(lat);
        a.setLongitude(lon);
        return a;
    }

    private static BaiduMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    /**
     * Collects markers whose extra bundle contains the given key, skipping markers without extra
     * info.
     */
    private static List<Marker> markers(BaiduMap map, String kind) {
        List<Marker> found = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null && ((Marker) o).getExtraInfo().containsKey(kind)) {
                found.add((Marker) o);
            }
        }
        return found;
    }

    /**
     * Counts every polyline overlay; on these maps they are the walking routes.
     */
    private static int polylines(BaiduMap map) {
        int n = 0;
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polyline) n++;
        }
        return n;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
