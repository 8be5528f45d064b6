/*
 * Drives the feedback screens and both history lists from a signed-in home, checking what reaches
 * the server through AppDriver's api. Trips are made directly on that api with ride, then the
 * app's screens are walked by taps; results between screens are handed back by hand with
 * receiveResult, the way the system would deliver them. The static helpers make PNG files, pick
 * photos through the gallery intent, and wait on the OkGo dispatcher; uploadThenLoseTheLine and
 * answered time a server outage between the photo upload and the report. The home field is set by
 * each test or by bikeAtHome before any helper that taps from it.
 */
package cn.talroro.jmbike.activity.feedback;

import static cn.talroro.jmbike.AppDriver.api;
import static cn.talroro.jmbike.AppDriver.await;
import static cn.talroro.jmbike.AppDriver.idle;
import static cn.talroro.jmbike.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.talroro.jmbike.AppDriver;
import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.profile.MyRouteActivity;
import cn.talroro.jmbike.activity.service.CustomerServiceActivity;
import cn.talroro.jmbike.http.bean.Bike;
import cn.talroro.jmbike.http.bean.FeedbackType;
import cn.talroro.jmbike.http.feedback.FeedbackModel;
import cn.talroro.jmbike.http.feedback.ImageUploadCallback;
import cn.talroro.jmbike.http.feedback.ProblemTypeCallback;
import cn.talroro.jmbike.utils.TimeUtils;
import cn.talroro.jmbike.utils.UserPrefs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import okhttp3.Call;
import okhttp3.Response;

/** Feedback from a trip or the service menu, its history, and the trip history, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {
    /**
     * A user of its own, separate from the account tests' number; api.problems is read by this
     * number.
     */
    static final String PHONE = "13700000001";
    /**
     * The signed-in home screen; set in bikeAtHome or at the top of a test and then used by
     * tripHistory.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    @After
    public void tearDown() {
        AppDriver.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper first so a toast posted by the last click is already recorded.
     */
    private static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static int rows(Activity a) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recy_route);
        // Before the list has an adapter it counts as empty instead of failing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Home for a signed-in user, and the code of a bike it shows. */
    private String bikeAtHome() {
        home = AppDriver.home(PHONE);
        final String[] code = new String[1];
        // Polls the map's overlays until a marker carries a Bike under "MakeBike"; if several do,
        // the last one scanned gives the code.
        assertTrue(await(() -> {
            for (Overlay o : ((MapView) home.findViewById(R.id.map)).getMap().getOverlays()) {
                if (o instanceof Marker && ((Marker) o).getExtraInfo() != null && ((Marker) o).getExtraInfo().containsKey("MakeBike")) {
                    code[0] = ((Bike) ((Marker) o).getExtraInfo().getSerializable("MakeBike")).getBikeCode();
                }
            }
            return code[0] != null;
        }));
        return code[0];
    }

    private String ride(String bike) {
        // Starts and ends an order on the server directly, at AppDriver's LAT and LON, without the
        // app's screens; the order id is returned for later checks.
        String orderId = api.startOrder(UserPrefs.getSessionKey(), bike);
        api.endOrder(orderId, AppDriver.LAT, AppDriver.LON);
        return orderId;
    }

    /** The trip history: user centre, my trips, its bar's button. */
    private Activity tripHistory() {
        Activity trips = tap(tap(home, R.id.img_account), R.id.bt_route);
        // The bar's right button is only waited for, not assumed; the trips test shows it stays
        // hidden when there are no trips.
        assertTrue(await(() -> trips.findViewById(R.id.topview_right_layout).getVisibility() == View.VISIBLE));
        Activity history = tap(trips, R.id.topview_right_layout);
        assertTrue(history instanceof MyHistoryRouteActivity);
        // Waits for at least one row so callers can click position 0 or scroll at once.
        assertTrue(await(() -> rows(history) > 0));
        return history;
    }

    public static File picture(String name, int w, int h) throws Exception {
        // A blank w by h bitmap saved as PNG into the app's files directory; the same name
        // overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps upload: the photos reach the server, then the line drops before the report goes, and comes back. */
    public static void uploadThenLoseTheLine(Activity form) throws Exception {
        form.findViewById(R.id.bt_upload).performClick();
        // The first wait covers the photo upload only, so the report request is sent after it.
        answered(); // the photos are up
        // The server stops before the queued answer is run, so the report that follows fails.
        api.stop();
        idle();
        answered(); // the report's failure
        idle();
        // The server is back, ready for the retry that comes after this helper.
        api.start();
    }

    /** Waits until every request sent has its answer queued on the main looper (10 s at most), running none. */
    private static void answered() throws InterruptedException {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Polls at most 500 times, 20 ms apart, about 10 s; it returns quietly when the time is up
        // even if calls remain.
        for (int i = 0; i < 500 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
    }

    /** Taps the form's "add" cell and picks a picture in the gallery, as the system hands it back. */
    public static void addFromGallery(FeedbackInputActivity form, File photo) {
        GridView grid = (GridView) form.findViewById(R.id.feedback_img_grid);
        // The last cell of the photo grid is the "add" cell, one past the photos already chosen.
        int n = grid.getAdapter().getCount() - 1;
        // getView builds that cell afresh, and its add view's click handler does the same as the
        // one on screen.
        grid.getAdapter().getView(n, null, grid).findViewById(R.id.view_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked photo comes back as a file Uri in RESULT_OK data, as a gallery would return
        // it.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Fills the bike and a photo into a form whose one problem type the form picks itself, and sends it. */
    private static void sendWithItsOneType(FeedbackInputActivity form, String typeIds) throws Exception {
        ((EditText) form.findViewById(R.id.feedback_bikeno)).setText("1000000001");
        // Upload is tapped until the photo prompt shows, which happens only once the single type
        // has been chosen and the type check passes.
        assertTrue("the type is chosen once loaded", await(() -> {
            form.findViewById(R.id.bt_upload).performClick();
            return "请提交现场照片".equals(toast());
        }));
        addFromGallery(form, picture("spot.png", 20, 20));
        form.findViewById(R.id.bt_upload).performClick();
        assertTrue(await(form::isFinishing));
        // Index 0 holds the newest report: feedbackFormChecksUploadsAndSends reads the third
        // report it sent at this index.
        assertEquals(typeIds, api.problems(PHONE).get(0).get("problemTypeIds"));
    }

    private static void pickType(FeedbackInputActivity form, int position) {
        GridView types = (GridView) form.findViewById(R.id.feedback_type_grid);
        // The position also serves as the item id.
        types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
    }

    /** The system hands the finished screen's result to the one that started it. */
    private static void returnResult(Activity from, Activity to) {
        // The finished screen's own intent stands in for the request, and its result code and data
        // are handed over.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void reportFromATripShowsItAndClosesAfterTheForm() throws Exception {
        String bike = bikeAtHome();
        String orderId = ride(bike);
        Activity history = tripHistory();
        ((RecyclerView) history.findViewById(R.id.recy_route)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity select = AppDriver.next();
        assertTrue(select instanceof FeedbackSelectTypeActivity);
        assertEquals(bike, text(select, R.id.bike_num_content));
        assertEquals(orderId, select.getIntent().getStringExtra("FEEDBACK_FROM_ORDERID"));
        // The start time travels as epoch milliseconds in a string and is shown formatted by
        // TimeUtils.
        assertEquals(TimeUtils.formatDateTime(Long.parseLong(select.getIntent().getStringExtra("FEEDBACK_FROM_STARTTIME"))),
                text(select, R.id.bike_starttime_content));
        // The end time shows as date and minutes, such as "2024-01-31 09:05".
        assertTrue(text(select, R.id.bike_stoptime_content).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        FeedbackInputActivity other = (FeedbackInputActivity) tap(select, R.id.rl_type_other);
        assertEquals("其他问题", text(other, R.id.feedback_type_title));
        other.finish();
        // The form finished without a result, so the trip screen stays open.
        returnResult(other, select);
        assertFalse("a form left unsent keeps the trip open", select.isFinishing());

        FeedbackInputActivity form = (FeedbackInputActivity) tap(select, R.id.rl_type_bike);
        assertEquals(bike, text(form, R.id.feedback_bikeno));
        // A bike taken from the trip can't be scanned or edited.
        assertEquals(View.GONE, form.findViewById(R.id.feedback_scan).getVisibility());
        assertFalse(form.findViewById(R.id.feedback_bikeno).isFocusable());
        // The type grid loads from the server, so the test waits for its adapter before picking.
        assertTrue(await(() -> ((GridView) form.findViewById(R.id.feedback_type_grid)).getAdapter() != null));
        // Position 1 of the bike types is sent as "102,".
        pickType(form, 1);
        addFromGallery(form, picture("brake.png", 40, 30));
        form.findViewById(R.id.bt_upload).performClick();
        assertTrue(await(form::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        returnResult(form, select);
        assertTrue("the trip's report closes once sent", select.isFinishing());
        Map<String, Object> sent = api.problems(PHONE).get(0);
        assertEquals(orderId, sent.get("orderId"));
        assertEquals(bike, sent.get("deviceCode"));
        assertEquals("102,", sent.get("problemTypeIds"));

        // an order without its ids
        FeedbackSelectTypeActivity.start(history, "", "", "0", "0");
        AppDriver.next();
        assertEquals("信息出错了", toast());
    }

    @Test
    public void feedbackFormChecksUploadsAndSends() throws Exception {
        home = AppDriver.home(PHONE);
        // one problem type: chosen already, the type's tips shown
        home.findViewById(R.id.bt_customer).performClick();
        // The customer button opens a popup window whose buttons each open a form for one kind of
        // problem.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_about_unlock).performClick();
        FeedbackInputActivity unlock = (FeedbackInputActivity) AppDriver.next();
        assertEquals("开锁失败", text(unlock, R.id.feedback_type_title));
        assertEquals(unlock.getString(R.string.feedback_type_unlock_tip1), text(unlock, R.id.feedback_descrip_tip1));
        ((EditText) unlock.findViewById(R.id.feedback_bikeno)).setText("1000000001");
        assertTrue(await(() -> {
            unlock.findViewById(R.id.bt_upload).performClick();
            return "请提交现场照片".equals(toast());
        }));
        // With a single type there is nothing to choose, so the type section stays hidden.
        assertEquals(View.GONE, unlock.findViewById(R.id.feedback_type_select).getVisibility());
        unlock.finish();

        // a report of bad parking shows no choice and a form of customer service's list has one: both can be sent
        home.findViewById(R.id.bt_customer).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_about_parking).performClick();
        FeedbackInputActivity parking = (FeedbackInputActivity) AppDriver.next();
        assertEquals(View.GONE, parking.findViewById(R.id.feedback_center_content).getVisibility());
        sendWithItsOneType(parking, "201,");
        home.findViewById(R.id.bt_customer).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_custom_error_more).performClick();
        Activity service = AppDriver.next();
        assertTrue(service instanceof CustomerServiceActivity);
        android.widget.ListView kinds = (android.widget.ListView) service.findViewById(R.id.list_type);
        // Row 7 of the service list opens a form whose one type is sent as "801,".
        kinds.performItemClick(kinds.getAdapter().getView(7, null, kinds), 7, 7);
        FeedbackInputActivity fees = (FeedbackInputActivity) AppDriver.next();
        assertEquals("费用问题", text(fees, R.id.navigationbar_title));
        sendWithItsOneType(fees, "801,");

        // several problem types: each check in turn, photos with permission, the note's counter, sent
        home.findViewById(R.id.bt_customer).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_help).performClick();
        FeedbackInputActivity form = (FeedbackInputActivity) AppDriver.next();
        assertEquals("车辆故障", text(form, R.id.feedback_type_title));
        assertEquals(View.VISIBLE, form.findViewById(R.id.feedback_scan).getVisibility());
        GridView types = (GridView) form.findViewById(R.id.feedback_type_grid);
        // The bike fault form offers six types, loaded from the server.
        assertTrue(await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 6));
        form.findViewById(R.id.bt_upload).performClick();
        // The checks run in order, bike number, type, photo, and each click stops at the first
        // that fails.
        assertEquals("请输入车辆", toast());
        ((EditText) form.findViewById(R.id.feedback_bikeno)).setText("1000000002");
        form.findViewById(R.id.bt_upload).performClick();
        assertEquals("请选择一个类型", toast());
        pickType(form, 0);
        // Positions 0 and 2 give type ids 101 and 103, joined with a trailing comma each.
        pickType(form, 2);
        form.findViewById(R.id.bt_upload).performClick();
        assertEquals("请提交现场照片", toast());

        // the camera and storage are asked for first, then the photo menu opens
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        GridView photos = (GridView) form.findViewById(R.id.feedback_img_grid);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.view_add).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every permission asked for
        // is reported granted.
        int[] granted = new int[asked.requestedPermissions.length];
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes its photo where it was told
        shadowOf(form.getContentResolver()).registerInputStream(out, new FileInputStream(picture("cam.png", 64, 48)));
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        addFromGallery(form, picture("a.png", 30, 20));
        // At most 3 photos: the camera photo and the gallery one make 2.
        assertEquals(" (2/3)", text(form, R.id.feedback_photo_nums));
        // Deleting the cell at index 1 removes the gallery photo and leaves 1.
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.img_delete).performClick();
        assertEquals(" (1/3)", text(form, R.id.feedback_photo_nums));

        assertEquals("0/140", text(form, R.id.feedback_supple_size));
        ((EditText) form.findViewById(R.id.feedback_supple)).setText("  chain off ");
        // The counter counts the trimmed text: "  chain off " has 12 characters and shows 9, while
        // the content is sent untrimmed.
        assertEquals("9/140", text(form, R.id.feedback_supple_size));
        // a report that failed once goes with the photos sent again
        uploadThenLoseTheLine(form);
        // The failed report leaves the form open for a second try.
        assertFalse(form.isFinishing());
        form.findViewById(R.id.bt_upload).performClick();
        assertTrue(await(form::isFinishing));
        Map<String, Object> sent = api.problems(PHONE).get(0);
        assertEquals("101,103,", sent.get("problemTypeIds"));
        assertEquals("1000000002", sent.get("deviceCode"));
        assertEquals("  chain off ", sent.get("content"));
        // The report is not tied to a trip, so its order id is empty.
        assertEquals("", sent.get("orderId"));
        assertTrue(String.valueOf(sent.get("imgPath1")).contains("/upload/problem/"));
        // After the deletion one photo is left, so the second image path is sent empty.
        assertEquals("", sent.get("imgPath2"));
        assertEquals(AppDriver.LAT, (Double) sent.get("latitude"), 1e-6);
    }

    @Test
    public void feedbackHistoryPagesAndOpensTheDetail() throws Exception {
        home = AppDriver.home(PHONE);
        Activity msgs = tap(tap(home, R.id.img_account), R.id.bt_msg);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the history shows its error page with the no-network text.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = tap(msgs, R.id.feedback_schedule_query);
        assertTrue(offline instanceof MyHistoryFeedbackActivity);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.errorPagerView).getVisibility());
        assertTrue(texts(offline.findViewById(R.id.errorPagerView)).contains(offline.getString(R.string.error_no_network)));
        shadowOf(cm).setActiveNetworkInfo(network);
        Activity empty = tap(msgs, R.id.feedback_schedule_query);
        // Online with no reports, the page shows the no-records text instead.
        assertTrue(await(() -> texts(empty.findViewById(R.id.errorPagerView)).contains(empty.getString(R.string.error_no_records))));

        // thirteen reports, the first with a photo
        final List<String> done = new ArrayList<>();
        // Collects answers in done; any failure throws at once, so the await below can't succeed
        // after an error.
        class Sender implements ProblemTypeCallback, ImageUploadCallback {
            public void onRequestStart(BaseRequest request) { }
            public <T> void onFinish(T t, Exception e) { }
            public void onFailure(Call call, Response response, Exception e) { throw new AssertionError(e); }
            public void onProblemTypesLoaded(ArrayList<FeedbackType> data) { }
            public void onProblemSubmitted(String message) { done.add(message); }
            public void onImageUploaded(String url) { done.add(url); }
        }
        FeedbackModel model = new FeedbackModel();
        // The image goes up first; its returned URL, done.get(0), is the photo of the first
        // report.
        model.uploadProblemImage(picture("seat.png", 50, 50).getPath(), new Sender());
        assertTrue(await(() -> done.size() == 1));
        com.baidu.mapapi.model.LatLng here = new com.baidu.mapapi.model.LatLng(AppDriver.LAT, AppDriver.LON);
        // The first report has types 101 and 104 and the photo; it ends up at the bottom of the
        // list.
        model.submitProblem("101,104,", "seat loose", "", "1000000003", done.get(0), "", "", here, new Sender());
        assertTrue(await(() -> done.size() == 2));
        for (int i = 0; i < 12; i++) {
            // i % 3 + 1 cycles 1, 2, 3, so the twelve reports get types 601, 602 and 603 in turn.
            model.submitProblem("60" + (i % 3 + 1) + ",", "n" + i, "", "1000000004", "", "", "", here, new Sender());
        }
        // One upload and thirteen reports make 14 answers.
        assertTrue(await(() -> done.size() == 14));

        Activity list = tap(msgs, R.id.feedback_schedule_query);
        // The count the test waits for rises from 13 to 14 once the list is scrolled to its end,
        // advancing the clock each poll.
        assertTrue(await(() -> rows(list) == 13));
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recy_route);
        recycler.smoothScrollToPosition(12);
        assertTrue(await(() -> {
            AppDriver.advance(100);
            return rows(list) == 14;
        }));
        recycler.scrollToPosition(12);
        AppDriver.advance(100);
        // Position 12 is the oldest, the report with the photo, since the newest comes first.
        recycler.findViewHolderForAdapterPosition(12).itemView.performClick();
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof FeedbackDetailActivity);
        assertTrue(await(() -> text(detail, R.id.feedback_supple).equals("seat loose")));
        assertEquals("待处理", text(detail, R.id.txt_state));
        assertEquals("车辆故障", text(detail, R.id.feedback_type_title));
        assertEquals("1000000003", text(detail, R.id.feedback_bikeno));
        // The two types of that report, 101 and 104, show in its grid.
        assertEquals(2, ((GridView) detail.findViewById(R.id.feedback_type_grid)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image1).getVisibility());
        // With one photo the second image is invisible, not gone.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.image2).getVisibility());
    }

    @Test
    public void tripHistoryPagesAndOpensTheReport() {
        String bike = bikeAtHome();
        // no trips: my trips offers no history; the history's empty page goes back
        Activity trips = tap(tap(home, R.id.img_account), R.id.bt_route);
        // The error page may not exist yet while the trips load, so its absence is polled past.
        assertTrue(await(() -> trips.findViewById(R.id.errorPagerView) != null
                && trips.findViewById(R.id.errorPagerView).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, trips.findViewById(R.id.topview_right_layout).getVisibility());
        // The history is opened directly, since the trips screen offers no button for it.
        MyHistoryRouteActivity.start(trips);
        Activity none = AppDriver.next();
        View errorPage = none.findViewById(R.id.errorPagerView);
        assertTrue(await(() -> errorPage.getVisibility() == View.VISIBLE));
        // The empty page's button is found by its text, and clicking it closes the history.
        find(errorPage, none.getString(R.string.error_no_trip_button_txt)).performClick();
        assertTrue(none.isFinishing());

        List<String> orders = new ArrayList<>();
        // Thirteen rides give thirteen trips, newest first.
        for (int i = 0; i < 13; i++) {
            orders.add(ride(bike));
        }
        Activity history = tripHistory();
        assertTrue(await(() -> rows(history) == 13));
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recy_route);
        list.smoothScrollToPosition(12);
        assertTrue(await(() -> {
            AppDriver.advance(100);
            return rows(history) == 14;
        }));
        list.scrollToPosition(12);
        AppDriver.advance(100);
        // Position 12 is the first ride, orders.get(0), and it opens that trip's report screen.
        list.findViewHolderForAdapterPosition(12).itemView.performClick();
        Activity report = AppDriver.next();
        assertTrue(report instanceof FeedbackSelectTypeActivity);
        assertEquals(orders.get(0), report.getIntent().getStringExtra("FEEDBACK_FROM_ORDERID"));
        assertEquals(bike, text(report, R.id.bike_num_content));
    }

    private static String texts(View v) {
        StringBuilder all = new StringBuilder();
        // Buttons are TextViews too, so their labels are collected; each text ends with a newline.
        if (v instanceof TextView) all.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    private static View find(View v, String text) {
        // Depth-first, the first TextView whose text equals the string is returned; contentEquals
        // compares against any CharSequence.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // No view in the tree shows that text.
        return null;
    }
}
