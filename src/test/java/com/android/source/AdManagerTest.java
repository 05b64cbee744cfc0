package com.android.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.source.cache.AdCacheManager;
import com.android.source.store.CallListener;
import com.android.source.view2.AdContainerRenderer;
import com.android.source.view2.AdInstance;
import com.facebook.ads.AdSettings;
import com.torletor.free.fakechat.ChatApplication;
import com.torletor.free.fakechat.ExitAppActivity;
import com.torletor.free.fakechat.MainActivity;
import com.torletor.free.fakechat.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The ad library as the app drives it; ChatApplication has applied the raw chains before each test. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /** Remote settings that let Facebook interstitials show at once. */
    static final String ALLOWED = "\"sessionTimeout\":-1,\"retryInterval\":-1";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AdManager manager = AdManager.getInstance();

    /** Records what each onAdFinished got. */
    static class Finished extends CallListener {
        final List<AdInstance> ads = new ArrayList<>();

        @Override
        public void onAdFinished(AdInstance instance) {
            ads.add(instance);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String name(AdInstance ad) {
        return ad == null ? null : ad.getEntry().getName();
    }

    private void applyRemote(String json) {
        manager.applyConfig(json, ChatApplication.readRawResource(app, com.torletor.free.fakechat.R.raw.ads_settings));
        idle();
    }

    static String entry(String name, int network, int format, int priority) {
        return "{\"name\":\"" + name + "\",\"network\":" + network + ",\"format\":" + format + ",\"priority\":" + priority + "}";
    }

    @After
    public void clearLoadErrors() {
        AdSettings.clearLoadErrors();
    }

    @Test
    public void rawConfigBuildsTheChainsAndPreloadsTheFirstEntryOfEach() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        AdCacheManager cache = manager.getAdCache();
        assertEquals("int_fb_main", name(cache.pollAd(4)));
        assertEquals("int_mopub_main", name(cache.pollAd(4)));
        assertEquals("rv_mopub_main", name(cache.pollAd(5)));
        assertEquals("banner_fb_main", name(cache.pollAd(1)));
        assertEquals("native_fb_main", name(cache.pollAd(2)));
        assertNull(cache.pollAd(3));
    }

    @Test
    public void pollingPicksByNetworkAndPriorityAndKeepsExcludedNetworksCached() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        // loaded: interstitials Facebook 1, MoPub 2, Appnext 3; rewarded MoPub 1 and 2
        AdCacheManager cache = manager.getAdCache();
        assertEquals("int_appnext_main", name(cache.pollAdFromNetwork(3, 4)));
        assertEquals("rv_mopub_main", name(cache.pollAnyAd(false)));
        assertEquals("int_fb_main", name(cache.pollAdExcludingNetwork(4, 4)));
        assertNull(cache.pollAdExcludingNetwork(4, 4));
        assertEquals("int_mopub_main", name(cache.pollAd(4)));
        assertEquals("rv_mopub_backup", name(cache.pollAnyAd(true)));
    }

    @Test
    public void showAdWithCallbackFinishesAfterTheAdClosesOrAtOnceWithoutAd() {
        applyRemote("{" + ALLOWED + "}");
        Finished finished = new Finished();
        manager.showAdWithCallback(finished);
        idle();
        assertTrue(finished.ads.isEmpty());
        assertEquals("Ad coming up", ShadowToast.getTextOfLatestToast());
        idleFor(1000);
        assertEquals(1, finished.ads.size());
        assertEquals("int_fb_main", name(finished.ads.get(0)));

        AdCacheManager cache = manager.getAdCache();
        while (cache.pollAd(4) != null) {
        }
        Finished none = new Finished();
        manager.showAdWithCallback(none);
        idle();
        assertEquals(Collections.singletonList(null), none.ads);
    }

    @Test
    public void remoteChainMovesPastAFailedEntryAndTheOverlayFinishesOnClose() {
        applyRemote("{" + ALLOWED + ",\"ads\":[" + entry("int_none", 9, 4, 1) + "," + entry("int_overlay", 6, 4, 2) + "]}");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finished finished = new Finished();
        manager.showAdWithCallback(finished);
        idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup overlay = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(finished.ads.isEmpty());
        overlay.getChildAt(0).performClick();
        assertEquals(-1, decor.indexOfChild(overlay));
        assertEquals(1, finished.ads.size());
        assertEquals("int_overlay", name(finished.ads.get(0)));
    }

    @Test
    public void exitScreenFallsBackToTheSecondPlacementThenToShowAd() {
        applyRemote("{" + ALLOWED + "}");
        AdSettings.setLoadError(app.getString(R.string.fb_int_one), 1001);
        Robolectric.buildActivity(ExitAppActivity.class).setup();
        idle();
        // the second placement loaded and showed itself: no cached ad (with its tip) was needed
        assertEquals(0, ShadowToast.shownToastCount());

        AdSettings.setLoadError(app.getString(R.string.fb_int_two), 1001);
        Robolectric.buildActivity(ExitAppActivity.class).setup();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(manager.getAdCache().pollAdFromNetwork(1, 4));
    }

    @Test
    public void bannerAndNativeHoldersRenderIntoTheirContainer() {
        applyRemote("{\"ads\":[" + entry("b_fb", 1, 1, 1) + "," + entry("b_appnext", 3, 1, 2) + "," + entry("b_publisher", 5, 1, 3)
                + "," + entry("n_fb", 1, 2, 1) + "," + entry("n_adx", 2, 2, 2)
                + "," + entry("n_appnext", 3, 2, 3) + "," + entry("nb_fb", 1, 3, 1) + "," + entry("nb_adx", 2, 3, 2)
                + "," + entry("nb_mopub", 4, 3, 3) + "]}");
        List<String> rendered = new ArrayList<>();
        for (int format = 1; format <= 3; format++) {
            for (AdInstance ad; (ad = manager.getAdCache().pollAd(format)) != null; ) {
                FrameLayout container = new FrameLayout(app);
                ((AdContainerRenderer) ad).setContainer(container);
                ad.show();
                assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
                ad.destroy();
                assertEquals(0, container.getChildCount());
                rendered.add(name(ad));
            }
        }
        assertEquals("[b_fb, b_appnext, b_publisher, n_fb, n_adx, n_appnext, nb_fb, nb_adx, nb_mopub]", rendered.toString());
    }

    @Test
    public void sendStatsReportsTheShareOfPollsThatPresentedAnAd() {
        applyRemote("{" + ALLOWED + "}");
        manager.showAdWithCallback(null);
        idleFor(1000);
        assertNotNull(manager.getAdCache().pollAd(1));
        manager.sendStats();
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Analytics");
        assertTrue(events.get(events.size() - 1).msg.endsWith("{=50}"));
    }
}
