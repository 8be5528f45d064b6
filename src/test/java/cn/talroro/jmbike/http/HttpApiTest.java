/*
 * Runs the app's AccountApi, MessageApi and UserApi against a BikeApiServer that is started before
 * and stopped after each test, with one Recorder as every callback. Replies come back
 * asynchronously, so awaitFinish takes turns sleeping and idling Robolectric's main looper until
 * the expected number of finish events is reached. login() is the shared first step and leaves
 * three finish events, which is why later tests wait for 4 and 5.
 */
package cn.talroro.jmbike.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.talroro.jmbike.http.account.AccountApi;
import cn.talroro.jmbike.http.account.AccountCallback;
import cn.talroro.jmbike.http.bean.HomeMsg;
import cn.talroro.jmbike.http.bean.LoginInfo;
import cn.talroro.jmbike.http.bean.MyMsg;
import cn.talroro.jmbike.http.message.MessageApi;
import cn.talroro.jmbike.http.message.MessageCallback;
import cn.talroro.jmbike.http.user.UploadCallback;
import cn.talroro.jmbike.http.user.UserApi;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.request.BaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import standin.BikeApiServer;

/** The app's Api classes against the bike-api stand-in, as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    private static final String PHONE = "13800000001";
    private BikeApiServer server;
    private final Recorder rec = new Recorder();

    /** What a screen would see, in order. */
    static class Recorder implements AccountCallback, MessageCallback, UploadCallback {
        /**
         * Strings in arrival order; onUserInfoUpdated, onLogOut and onHomeMessages add nothing.
         */
        final List<String> events = new ArrayList<>();
        LoginInfo info;
        String url;

        public void onRequestStart(BaseRequest request) { events.add("start"); }
        /**
         * Records finish whether or not an exception came, so failed requests count toward
         * awaitFinish as well.
         */
        public <T> void onFinish(T t, Exception e) { events.add("finish"); }
        public void onFailure(Call call, Response response, Exception e) { events.add("failure " + e.getMessage()); }
        public void onSmsCodeSent() { events.add("sent"); }
        public void onUserInfoUpdated() { }
        public void onLogin(LoginInfo info) { this.info = info; events.add("login"); }
        public void onLogOut() { }
        public void onHomeMessages(ArrayList<HomeMsg> messages) { }
        public void onMyMessages(ArrayList<MyMsg> messages) { events.add("messages " + messages.size()); }
        public void onImageUploaded(String avatar) { url = avatar; events.add("uploaded"); }
    }

    @Before public void startServer() throws Exception {
        server = new BikeApiServer();
        server.start();
    }

    @After public void stopServer() {
        server.stop();
    }

    /**
     * Waits up to 500 rounds of 20 ms, about 10 s. The final check is exact, so an extra finish
     * also fails the test.
     */
    private void awaitFinish(int count) throws InterruptedException {
        for (int i = 0; i < 500 && rec.events.stream().filter("finish"::equals).count() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, rec.events.stream().filter("finish"::equals).count());
    }

    /**
     * Events it leaves: start, sent, finish for the code; start, failure, finish for the wrong
     * code; start, login, finish for the right one, at indices 0 to 8.
     */
    private void login() throws InterruptedException {
        AccountApi api = new AccountApi();
        api.requestSmsCode(PHONE, rec);
        awaitFinish(1);
        String code = server.smsCode(PHONE);
        // A code one higher, wrapped to four digits, so it always differs: "0420" gives "0421" and
        // "9999" gives "0000".
        api.login(PHONE, String.format("%04d", (Integer.parseInt(code) + 1) % 10000), rec);
        awaitFinish(2);
        api.login(PHONE, code, rec);
        awaitFinish(3);
    }

    @Test public void loginWithTheSentCodeOnly() throws Exception {
        login();
        assertEquals("start", rec.events.get(0));
        assertEquals("sent", rec.events.get(1));
        assertEquals("failure 1&验证码错误", rec.events.get(4));
        assertEquals(rec.events.subList(6, 9), java.util.Arrays.asList("start", "login", "finish"));
        // A successful login leaves the session key, an IP address and a positive uin in
        // UserPrefs.
        assertEquals(rec.info.getSessionKey(), UserPrefs.getSessionKey());
        assertEquals("127.0.0.1", UserPrefs.getIpAddress());
        assertTrue(UserPrefs.getUin() > 0);
    }

    @Test public void messagesArePagedUntilNoMore() throws Exception {
        login();
        for (int i = 0; i < 15; i++) server.sendMessage(PHONE, 2, "message " + i);
        MessageApi api = new MessageApi();
        api.loadMessages(false, 2, rec);
        awaitFinish(4);
        // hasMore stays true after the first page and turns false after the second. With 15
        // messages stored and a last page of 3, the first page carried 12.
        assertTrue(api.hasMore);
        api.loadMessages(true, 2, rec);
        awaitFinish(5);
        assertFalse(api.hasMore);
        assertEquals(15, api.myMessages.size());
        // The next-to-last event is the second page's callback, just before its finish.
        assertEquals("messages 3", rec.events.get(rec.events.size() - 2));
    }

    @Test public void uploadedAvatarIsServedBack() throws Exception {
        login();
        File file = File.createTempFile("avatar", ".png");
        // 3000 bytes from a fixed seed, so the data is the same on every run; only the bytes
        // matter, not a valid PNG.
        byte[] bytes = new byte[3000];
        new java.util.Random(7).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        new UserApi().uploadAvatar(file.getPath(), rec);
        awaitFinish(4);
        // The URL handed to the callback is also what UserPrefs keeps as the avatar.
        assertEquals(rec.url, UserPrefs.getAvatar());
        assertNotEquals(-1, rec.url.indexOf("/bike-api/upload/head/"));
        ByteArrayOutputStream fetched = new ByteArrayOutputStream();
        // The file is read back with a plain URL stream, apart from the app's HTTP client, and
        // compared byte for byte.
        try (InputStream in = new URL(rec.url).openStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) fetched.write(buf, 0, n);
        }
        assertArrayEquals(bytes, fetched.toByteArray());
    }
}
