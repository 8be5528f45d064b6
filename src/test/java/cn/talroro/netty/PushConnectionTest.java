/*
 * Each test starts a PushServer on a free port and stores its address and a session in UserPrefs.
 * It then registers itself on the default EventBus and runs ConnectTask on a new thread, waiting
 * until ProtocolSender's channel is active. A test sends a request through ProtocolSender and
 * waits in await for the event the reply produces, which the subscriber methods add to events.
 * close() unregisters and shuts the client before stopping the server.
 */
package cn.talroro.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.talroro.jmbike.event.BikeStatusEvent;
import cn.talroro.jmbike.event.ForceLogoutEvent;
import cn.talroro.jmbike.event.HeartbeatEvent;
import cn.talroro.jmbike.event.UnlockNotifyEvent;
import cn.talroro.jmbike.protobuf.xcd;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.netty.protocol.ProtocolSender;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import standin.PushServer;

/** The push connection as the app joins it: ConnectTask, ProtocolSender, ProtocolDispatcher, EventBus. */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {
    /**
     * A copy-on-write list lets await walk it while events are added from another thread.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private PushServer server;

    @Subscribe public void onEvent(HeartbeatEvent e) { events.add(e); }
    @Subscribe public void onEvent(BikeStatusEvent e) { events.add(e); }
    @Subscribe public void onEvent(UnlockNotifyEvent e) { events.add(e); }
    @Subscribe public void onEvent(ForceLogoutEvent e) { events.add(e); }

    @Before
    public void connect() throws Exception {
        // a device's active network has a type name; Robolectric's default one has none
        ReflectionHelpers.setField(((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo(), "mTypeName", "MOBILE");
        server = new PushServer();
        UserPrefs.setIpAddress("127.0.0.1");
        // Port 0 lets the server pick a free port, whose number start returns.
        UserPrefs.setPort(String.valueOf(server.start(0)));
        // The same key is expired by name in the force-logout test.
        UserPrefs.setSessionKey("session-7");
        UserPrefs.setUin(7);
        EventBus.getDefault().register(this);
        NettyClient.getInstance().setClosed(false);
        new Thread(new ConnectTask()).start();
        // Waits up to 100 times 50 ms, about 5 s, before the assertion below.
        for (int i = 0; i < 100 && !(ProtocolSender.getInstance().getChannel() != null
                && ProtocolSender.getInstance().getChannel().isActive()); i++) {
            Thread.sleep(50);
        }
        assertTrue(NettyClient.getInstance().isConnected());
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        NettyClient.getInstance().setClosed(true);
        NettyClient.getInstance().stop();
        server.stop();
    }

    @Test
    public void pingIsAnsweredAsHeartbeat() throws Exception {
        ProtocolSender.getInstance().sendPing("13800000000");
        await(HeartbeatEvent.class);
    }

    @Test
    public void deviceInfoIsAnsweredThenLockPushesUnlock() throws Exception {
        ProtocolSender.getInstance().sendDeviceInfoRequest("1234567890");
        xcd.GetDeviceInfoRep rep = await(BikeStatusEvent.class).getData();
        assertEquals(2, rep.getUnlockable());
        assertTrue(rep.getMac().matches("[0-9A-F]{12}"));
        // After the device info reply, the server pushes an unlock notice for the same device
        // without another request.
        xcd.UnlockedNotifyReq req = await(UnlockNotifyEvent.class).getData();
        assertEquals(2, req.getAction());
        assertEquals("1234567890", req.getDevId());
        assertEquals(req.getOrderId(), UserPrefs.getOrderId());
        assertTrue(req.getUnlockTime() > 0 && req.getRemainTime() > 0);
    }

    @Test
    public void expiredSessionIsAnsweredAsForceLogout() throws Exception {
        server.expireSession("session-7");
        ProtocolSender.getInstance().sendPing("13800000000");
        // With the session expired, the ping gets a force logout of type 0 instead of a heartbeat.
        // events is checked as it stands when the logout arrives.
        assertEquals(0, await(ForceLogoutEvent.class).type);
        for (Object e : events) {
            assertFalse(e instanceof HeartbeatEvent);
        }
    }

    /**
     * Polls up to 200 rounds of 20 ms, about 4 s. Each round first idles the main looper so events
     * posted there are delivered, then returns the earliest matching event.
     */
    private <T> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object e : events) {
                if (type.isInstance(e)) {
                    return type.cast(e);
                }
            }
            Thread.sleep(20);
        }
        fail("no " + type.getSimpleName());
        // fail throws, so this return is never reached.
        return null;
    }
}
