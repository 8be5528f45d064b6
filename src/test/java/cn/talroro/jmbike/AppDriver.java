package cn.talroro.jmbike;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.talroro.jmbike.http.account.AccountApi;
import cn.talroro.jmbike.http.account.AccountCallback;
import cn.talroro.jmbike.http.bean.LoginInfo;
import cn.talroro.netty.NettyClient;
import cn.talroro.jmbike.service.LockService;
import cn.talroro.jmbike.utils.UserPrefs;
import com.lzy.okgo.request.BaseRequest;
import de.greenrobot.event.EventBus;
import okhttp3.Call;
import okhttp3.Response;
import standin.BikeApiServer;
import standin.Payment;
import standin.PushServer;

/**
 * Runs the app as a device would for the tests and the start: both stand-in servers on loopback,
 * location granted and a fix at the given point, activities launched and followed as the system
 * starts them, the main looper run, screens written as PNGs to target/screens/.
 */
public final class AppDriver {
    public static final double LAT = 30.2741, LON = 120.1551;
    public static BikeApiServer api;
    private static final java.util.List<ActivityController<? extends Activity>> opened = new java.util.ArrayList<>();
    public static PushServer push;

    private AppDriver() {
    }

    /** Fresh servers, a fresh device state: no stored login, location granted at (LAT, LON), unpaid. */
    public static void start() throws Exception {
        push = new PushServer();
        api = new BikeApiServer();
        api.pushPort = String.valueOf(push.start(0));
        push.api = api;
        opened.clear();
        api.start();
        Payment.setPaid(false);
        // A fresh install: UserPrefs keeps the first application's preferences in a static, and
        // EventBus its subscribers, across tests.
        ((SharedPreferences) ReflectionHelpers.getStaticField(UserPrefs.class, "sharedPreferences")).edit().clear().commit();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // a tap's re-enable post left on the last test's looper would keep butterknife's taps off
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setLocation(LAT, LON);
        // binding a service is the system's part: it hands back the service's own binder
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LockService.class),
                Robolectric.setupService(LockService.class).onBind(null));
        // a device's active network has a type name; Robolectric's default one has none
        ReflectionHelpers.setField(((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo(), "mTypeName", "WIFI");
        // a device's media player decodes the app's one sound, a PCM wave; Robolectric's plays a
        // source only when told its length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(waveMillis(R.raw.qrcode_completed), 0));
    }

    /** A PCM wave resource's length: its data's size over its bytes per second, from the header. */
    private static int waveMillis(int raw) {
        byte[] header = new byte[44];
        try (java.io.DataInputStream in = new java.io.DataInputStream(RuntimeEnvironment.getApplication().getResources().openRawResource(raw))) {
            in.readFully(header);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        java.nio.ByteBuffer wave = java.nio.ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        return (int) (wave.getInt(40) * 1000L / wave.getInt(28));
    }

    public static void stop() {
        NettyClient.getInstance().setClosed(true);
        NettyClient.getInstance().stop();
        api.stop();
        push.stop();
    }

    /** The device's location fix, as its GPS would report it. */
    public static void setLocation(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Signs in through the app's own AccountApi with the code the server sent, as LoginActivity does. */
    public static LoginInfo signIn(String phone) {
        final LoginInfo[] got = new LoginInfo[1];
        final AccountApi accounts = new AccountApi();
        final boolean[] sent = new boolean[1];
        AccountCallback cb = new AccountCallback() {
            public void onRequestStart(BaseRequest request) { }
            public <T> void onFinish(T t, Exception e) { }
            public void onFailure(Call call, Response response, Exception e) { throw new AssertionError(e); }
            public void onSmsCodeSent() { sent[0] = true; }
            public void onLogin(LoginInfo info) { got[0] = info; }
            public void onLogOut() { }
        };
        accounts.requestSmsCode(phone, cb);
        await(() -> sent[0]);
        accounts.login(phone, api.smsCode(phone), cb);
        await(() -> got[0] != null);
        return got[0];
    }

    /** A returning user of that phone (signed in before, past the guide): the app started to its home screen. */
    public static Activity home(String phone) {
        signIn(phone);
        UserPrefs.setMobile(phone);
        UserPrefs.setFirstRun(false);
        launch();
        advance(1500);
        final Activity[] home = new Activity[1];
        await(() -> (home[0] = next()) != null);
        return home[0];
    }

    /** Taps the view with that id and opens the activity the tap started (null: none). */
    public static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return next();
    }

    /** The launcher activity, started as the system starts it. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    /** Builds, creates and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // a singleTask activity already open gets the intent and those above it finish, as the system does
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = 0; i < opened.size(); i++) {
                    Activity open = opened.get(i).get();
                    if (open.getClass() == type && !open.isFinishing()) {
                        for (ActivityController<?> above : opened.subList(i + 1, opened.size())) above.get().finish();
                        opened.get(i).newIntent(intent);
                        idle();
                        return open;
                    }
                }
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            Activity activity = controller.get();
            idle();
            return activity;
        } catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the app asked the system for last, opened; null when it asked for none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return open(intent);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run forward. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper while the servers answer, until the condition holds (10 s at most). */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Writes what the activity shows to target/screens/NAME.png. */
    public static void screen(Activity activity, String name) {
        Bitmap bitmap = shot(activity);
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What the activity shows, drawn as the screen would. */
    public static Bitmap shot(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
