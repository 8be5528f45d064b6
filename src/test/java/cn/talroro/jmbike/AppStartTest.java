/*
 * Drives the app's start end to end under Robolectric with native graphics, through the AppDriver
 * helper that each test starts before and stops after. The first launch shows the splash, and 1500
 * ms of advanced time later the guide opens. Jumping the pager to its last page and pressing its
 * start button opens home. A second launch in the same test, after the same wait, must land on
 * home directly, so the guide is shown only on the first run. Each home screen is checked for bike
 * markers before its screenshot is written.
 */
package cn.talroro.jmbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.talroro.jmbike.activity.GalleryImageActivity;
import cn.talroro.jmbike.activity.HomeActivity;
import cn.talroro.jmbike.activity.StartActivity;

/**
 * The app's start (README): the launcher activity as the system starts it, through the splash to
 * the first-run guide and home, then a later start straight to home with the bikes around asked for.
 * Each screen reached is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    @After
    public void tearDown() {
        AppDriver.stop();
    }

    @Test
    public void firstStartShowsTheGuideOnceThenHome() {
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof StartActivity);
        AppDriver.screen(splash, "1-splash");
        // Moves the scheduler's clock 1500 ms forward so the splash's delayed step runs and hands
        // over to the next screen.
        AppDriver.advance(1500);
        Activity guide = AppDriver.next();
        assertTrue(guide instanceof GalleryImageActivity);
        AppDriver.screen(guide, "2-guide");
        ViewPager pages = (ViewPager) guide.findViewById(R.id.gallery);
        // Index count - 1 is the last guide page; for a four-page pager it is 3.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        AppDriver.idle();
        AppDriver.screen(guide, "3-guide-last");
        guide.findViewById(R.id.btn_start).performClick();
        Activity home = AppDriver.next();
        assertTrue(home instanceof HomeActivity);
        assertBikesShown(home, "4-home");

        // The first run's saved state carries over, so this splash must skip the guide.
        Activity again = AppDriver.launch();
        AppDriver.advance(1500);
        Activity home2 = AppDriver.next();
        assertTrue("no guide on a later start", home2 instanceof HomeActivity);
        assertBikesShown(home2, "5-home-later");
    }

    /**
     * Counts overlays that are markers whose extra bundle holds the key "MakeBike". The await
     * result is asserted, so a map that never shows bike markers fails the test before the screen
     * is written.
     */
    private static void assertBikesShown(Activity home, String screen) {
        final BaiduMap map = ((MapView) home.findViewById(R.id.map)).getMap();
        assertTrue("bikes around the fix shown as markers", AppDriver.await(() -> {
            int markers = 0;
            for (Overlay o : map.getOverlays()) {
                if (o instanceof Marker && ((Marker) o).getExtraInfo() != null && ((Marker) o).getExtraInfo().containsKey("MakeBike")) {
                    markers++;
                }
            }
            return markers > 0;
        }));
        AppDriver.screen(home, screen);
    }
}
