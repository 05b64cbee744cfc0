package com.android.source;

import static com.android.source.AdManagerTest.idle;
import static com.android.source.AdManagerTest.idleFor;
import static com.android.source.AdManagerTest.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.android.source.cache.AdCacheManager;
import com.facebook.ads.AdSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Rules over time. AdManager, the store and the holders are instrumented so that their clock is
 * Robolectric's, which idleFor advances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.android.source.AdManager", "com.android.source.store.", "com.android.source.view2.",
        "com.android.source.ads."})
public class AdChainTimeTest {
    private final AdCacheManager cache = AdManager.getInstance().getAdCache();

    @After
    public void clearLoadErrors() {
        AdSettings.clearLoadErrors();
    }

    /** After ms, empties the cache of each format and loads its chain again. */
    private void reloadAfter(long ms) {
        idleFor(ms);
        for (int format : new int[]{1, 2, 4}) {
            while (cache.pollAd(format) != null) {
            }
            cache.preloadType(format);
        }
        idle();
    }

    @Test
    public void facebookFailuresBlockThePlacementOrDropIt() {
        AdSettings.setLoadError("int_fb_main", 1001);
        AdSettings.setLoadError("banner_fb_main", 1002);
        AdSettings.setLoadError("native_fb_main", 1203);
        idle();
        assertEquals("int_mopub_main", name(cache.pollAd(4)));
        assertEquals("banner_mopub_main", name(cache.pollAd(1)));
        assertEquals("native_adx_main", name(cache.pollAd(2)));
        AdSettings.clearLoadErrors();

        reloadAfter(29 * 1000);
        assertNull(cache.pollAdFromNetwork(1, 4));
        reloadAfter(2 * 1000);
        assertEquals("int_fb_main", name(cache.pollAd(4)));
        assertNull(cache.pollAdFromNetwork(1, 1));
        reloadAfter(33 * 60 * 1000);
        assertEquals("banner_fb_main", name(cache.pollAd(1)));
        assertNull(cache.pollAdFromNetwork(1, 2));
    }

    @Test
    public void showAdDelayedHandsTheAdOverOrNullFiveSecondsOn() {
        idle();
        AdManagerTest.Finished finished = new AdManagerTest.Finished();
        AdManager.getInstance().showAdDelayed(finished);
        idleFor(3000);
        assertEquals("int_fb_main", name(finished.ads.get(0)));

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        while (cache.pollAd(4) != null) {
        }
        AdManagerTest.Finished none = new AdManagerTest.Finished();
        AdManager.getInstance().showAdDelayed(none);
        idleFor(5000);
        assertTrue(none.ads.isEmpty());
        idleFor(500);
        assertEquals(Collections.singletonList(null), none.ads);
    }

    @Test
    public void pollEvictsAdsLoadedMoreThanAnHourAgo() {
        idle();
        assertNotNull(cache.pollAd(4));
        idleFor(60 * 60 * 1000);
        assertNull(cache.pollAd(4));
        assertNull(cache.pollAd(1));
    }
}
