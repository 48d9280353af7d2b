/*
 * Tests the start path. setup() must log the init line with the device id, initialize analytics
 * with the key and secret resources, and ask for WRITE_EXTERNAL_STORAGE unless it is already
 * granted. It must also leave all three ad objects set on Main.
 */
package com.tellefen.qmgwc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.tellefen.platforms.tapnation.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startInitializesAnalyticsAsksForStorageAndMakesTheAds() {
        MainActivity activity = LaunchedApp.start();

        assertTrue(LaunchedApp.logs("tapnation_Main").contains("====debuglog main init success====" + LaunchedApp.ANDROID_ID));
        String key = activity.getString(R.string.game_analytics_key);
        String secret = activity.getString(R.string.game_analytics_secret);
        // Index 0 must be the first analytics line; the fields after the key and secret are the
        // package name and the auto-detect flag.
        assertTrue(LaunchedApp.logs("GameAnalytics").get(0).startsWith("initialize " + key + " " + secret + " "));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNotNull(Main.bannerAds);
        assertNotNull(Main.rewardAds);
        assertNotNull(Main.interstitialAds);
    }

    @Test
    public void grantedStorageIsNotAskedForAndAnEmptyResultIsSkipped() {
        // The permission is granted before the start, so no request may follow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = LaunchedApp.start();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // An empty permission result must not crash, and only the requestCode line is expected
        // under the "test" tag.
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertTrue(LaunchedApp.logs("test").contains("===debuglog==permission=requestCode: 0"));
    }
}
