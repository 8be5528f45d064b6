/*
 * Follows the about, guide, settings and fault-report screens from home, signed in with a fixed
 * phone number in setUp. Screens open through AppDriver.tap, which the tests use to click a view
 * and get the activity it starts. value and title read a custom row's value and the navigation bar
 * title. toast idles first, so a posted toast is shown before the latest one is read. Updates are
 * faked by publishing a release on AppDriver.api, and the download service is run by hand through
 * Robolectric.
 */
package cn.talroro.jmbike.activity.about;

import static cn.talroro.jmbike.AppDriver.await;
import static cn.talroro.jmbike.AppDriver.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.talroro.jmbike.AppDriver;
import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.about.guide.GuideIds;
import cn.talroro.jmbike.activity.service.CustomerServiceActivity;
import cn.talroro.jmbike.component.Custom_UserinfoClickBtn;
import cn.talroro.jmbike.service.DownloadService;
import cn.talroro.picker.ImageSelectActivity;

/** About, the guide, settings and the fault report, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest {
    private static final String PHONE = "13900000003";
    private Activity home;

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
        // Signs in with PHONE and lands on home, so the account screens open without the login
        // step.
        home = AppDriver.home(PHONE);
    }

    @After
    public void tearDown() {
        AppDriver.stop();
    }

    private static String value(Activity a, int id) {
        return ((Custom_UserinfoClickBtn) a.findViewById(id)).getValue();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.navigationbar_title)).getText().toString();
    }

    static String toast() {
        AppDriver.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aboutShowsContactsAndVersionAndGuideRowsOpenTheirText() {
        Activity centre = tap(home, R.id.img_account);
        Activity about = tap(centre, R.id.bt_about);
        assertEquals(about.getString(R.string.about_email_data), value(about, R.id.bt_email));
        assertEquals(about.getString(R.string.about_mobile_data), value(about, R.id.bt_mobile));
        View mobile = about.findViewById(R.id.bt_mobile);
        // The mobile row has no arrow, so its value must end in the last tenth of the row's width;
        // for a 480-wide row, the right edge must be above 432.
        assertTrue("a value without an arrow sits at the right", mobile.findViewById(R.id.txt_desc).getRight() > mobile.getWidth() * 9 / 10);
        // Keeps only V plus the major and minor numbers, so "V1.0.7 (debug)" becomes "V1.0".
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString().replaceAll("(V\\d+\\.\\d+).*", "$1"));

        Activity guide = tap(centre, R.id.bt_guide);
        // The row order matches GuideIds.TITLE_ARRAY, so row i must open a text screen titled with
        // entry i. Only the first row, the user protocol, is checked for content.
        int[] rows = {R.id.bt_user_protocol, R.id.bt_deposit, R.id.bt_recharge, R.id.bt_login_register, R.id.bt_fee_deposit,
                R.id.bt_unlock_temp_halt, R.id.bt_return_bike, R.id.bt_about_bike, R.id.bt_about_jeremy, R.id.bt_my_points};
        for (int i = 0; i < rows.length; i++) {
            Activity text = tap(guide, rows[i]);
            assertTrue(text instanceof DescribeActivity);
            assertEquals(guide.getString(GuideIds.TITLE_ARRAY[i]), title(text));
            if (i == 0) {
                assertTrue(((TextView) text.findViewById(R.id.txt_content)).getText().length() > 0);
            }
        }
    }

    @Test
    public void settingsShowAndClearTheCacheAndCheckForUpdates() throws Exception {
        // A 3 KB file in the cache dir makes the clear row show a size in KB. Clearing drops it to
        // "0B" and shows a toast.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin"))) {
            out.write(new byte[3 * 1024]);
        }
        Activity settings = tap(tap(home, R.id.img_account), R.id.bt_setting);
        assertTrue(value(settings, R.id.bt_clear).endsWith("KB"));
        assertTrue("the row's arrow shows", ((ImageView) settings.findViewById(R.id.bt_clear).findViewById(R.id.img_arrow_right)).getDrawable() != null);
        settings.findViewById(R.id.bt_clear).performClick();
        assertEquals("0B", value(settings, R.id.bt_clear));
        assertEquals(settings.getString(R.string.setting_already_clear_cache), toast());
        settings.findViewById(R.id.bt_user_checkupdate).performClick();
        // With no newer release, the check answers asynchronously with the up-to-date toast.
        assertTrue(await(() -> "已是最新版本".equals(toast())));
        // Settings' user-protocol row opens the same title as the guide's first row.
        assertEquals(settings.getString(GuideIds.TITLE_ARRAY[0]), title(tap(settings, R.id.bt_user_protocol)));

        // a newer version on the server: offered, then fetched into the app's files and handed to the installer
        byte[] apk = "the new version".getBytes("UTF-8");
        AppDriver.api.release("1.1", apk);
        settings.findViewById(R.id.bt_user_checkupdate).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        // Takes the last started service, which the dialog's confirm button started.
        java.util.List<Intent> services = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        Intent download = services.get(services.size() - 1);
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Runs the download service synchronously. It must write the package to update.apk under
        // the files dir and start the installer with the APK MIME type.
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        assertArrayEquals(apk, Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "update.apk").toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void faultReportChecksItsInputsAndSendsPhotos() throws Exception {
        home.findViewById(R.id.bt_customer).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_custom_error_more).performClick();
        Activity service = AppDriver.next();
        assertTrue(service instanceof CustomerServiceActivity);
        Activity report = tap(service, R.id.bt_report_fault);
        assertTrue(report instanceof ReportFaultActivity);
        // The report checks its inputs in order (description, bike code, then at least two photos)
        // and toasts for the first one missing.
        report.findViewById(R.id.btn_report).performClick();
        assertEquals(report.getString(R.string.report_desc), toast());
        ((EditText) report.findViewById(R.id.edit_problem)).setText("brake broken");
        report.findViewById(R.id.btn_report).performClick();
        assertEquals(report.getString(R.string.report_deviceid), toast());
        ((EditText) report.findViewById(R.id.edit_bike_code)).setText("1000000001");
        report.findViewById(R.id.btn_report).performClick();
        assertEquals("请至少上传两张照片", toast());

        // the add-photo cell asks for the camera first; the user allows it, the picker hands back five, the most
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RecyclerView photos = (RecyclerView) report.findViewById(R.id.recy_img);
        // Cell 0 is the add-photo cell. With the camera denied, tapping it records a permission
        // request instead of opening the picker.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(report).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        report.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        // Five small JPEGs, 20 to 24 px wide, written to the files dir and handed back as the
        // picker's selection.
        for (int i = 0; i < 5; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fault" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(20 + i, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.getAbsolutePath());
        }
        shadowOf(report).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, paths));
        AppDriver.idle();
        // Five photos plus the add cell make six items. Tapping the add cell again is refused with
        // the five-photo limit toast.
        assertEquals(6, photos.getAdapter().getItemCount());
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("最多上传五张照片", toast());
        ((RecyclerView) report.findViewById(R.id.recy_reason)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_reason).performClick();
        report.findViewById(R.id.btn_report).performClick();
        assertTrue(await(report::isFinishing));
        assertEquals(report.getString(R.string.report_success), toast());
    }
}
