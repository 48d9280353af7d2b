/*
 * Robolectric tests of the ad paths. Each test builds MainActivity, calls the static MainJSBridge
 * show or hide entry points with "{}", runs the main looper, and then checks two logs: the
 * ConchJNI lines that carry result calls back to the game script, and the GameAnalytics lines for
 * ad events. The ad SDK classes used here post every initialization, load and show callback to the
 * main looper, so nothing arrives until idle() runs. The order of bridge calls and idle()
 * therefore decides whether an ad is loaded when it is shown.
 */
package com.tellefen.platforms.tapnation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.tellefen.qmgwc.LaunchedApp;
import com.tellefen.qmgwc.MainActivity;
import com.tellefen.qmgwc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String WATCHED = "Lq.tapapp.showRewardAdResult({\"type\":\"3\",\"desc\":\"\"})";
    private static final String CLOSED = "Lq.tapapp.showScreenAdResult({\"type\":\"3\",\"desc\":\"\"})";

    /**
     * Runs the tasks queued on the main looper, which is how MobileAds initialization, ad loads
     * and show callbacks are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedAdWatchedToItsEndRewardsAndLoadsAnother() {
        MainActivity activity = LaunchedApp.start();
        String unit = activity.getString(R.string.REWARD_AD_ID_H);

        MainJSBridge.showRewardAds("{}");
        idle();
        MainJSBridge.showRewardAds("{}");
        idle();

        // Both shows report type 3. The RewardedAd class here clears its loaded flag on show, so
        // the second success shows that a new ad is loaded after each finished show.
        assertEquals(Arrays.asList(WATCHED, WATCHED), LaunchedApp.logs("ConchJNI"));
        List<String> events = LaunchedApp.logs("GameAnalytics");
        // Index 0 is the initialize line, so index 1 is the first show event; its trailing whole
        // number is the duration field of the five-argument addAdEvent.
        assertTrue(events.get(1).matches("ad Show RewardedVideo admob " + unit + " \\d+"));
        assertEquals("ad RewardReceived RewardedVideo admob " + unit, events.get(2));
    }

    @Test
    public void interstitialClosedReportsThreeAndShow() {
        MainActivity activity = LaunchedApp.start();

        MainJSBridge.showScreenAds("{}");
        idle();

        // Closing an interstitial is reported as type 3, the same code as a rewarded ad watched to
        // its end.
        assertEquals(Arrays.asList(CLOSED), LaunchedApp.logs("ConchJNI"));
        assertTrue(LaunchedApp.logs("GameAnalytics").contains(
                "ad Show Interstitial admob " + activity.getString(R.string.INTER_AD_ID_H)));
    }

    @Test
    public void adsNotReadyReportOneAndTheInterstitialLoadsAgain() {
        // The activity is only created, not taken through setup(), and the test expects neither ad
        // to be ready at the first shows.
        MainActivity activity = LaunchedApp.controller().create().get();

        MainJSBridge.showRewardAds("{}");
        MainJSBridge.showScreenAds("{}");
        idle();
        // This second screen-ad call comes after idle() has let a load finish and reports type 3,
        // so a failed show must leave the interstitial loading again.
        MainJSBridge.showScreenAds("{}");
        idle();

        assertEquals(Arrays.asList(
                "Lq.tapapp.showRewardAdResult({\"type\":\"1\",\"desc\":\"\"})",
                "Lq.tapapp.showScreenAdResult({\"type\":\"1\",\"desc\":\"\"})",
                CLOSED), LaunchedApp.logs("ConchJNI"));
        List<String> events = LaunchedApp.logs("GameAnalytics");
        // The failed interstitial show is logged as FailedShow at index 1, while the failed
        // rewarded show adds no RewardedVideo event at all.
        assertEquals("ad FailedShow Interstitial admob " + activity.getString(R.string.INTER_AD_ID_H), events.get(1));
        assertTrue(events.stream().noneMatch(e -> e.contains("RewardedVideo")));
    }

    @Test
    public void bannerShowsAtTheBottomHidesAndShowsAgain() {
        MainActivity activity = LaunchedApp.start();

        MainJSBridge.showBanner("{}");
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is expected to be the last child added to the content frame: a FrameLayout
        // with bottom gravity that wraps the AdView.
        FrameLayout banner = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(LaunchedApp.logs("GameAnalytics").contains(
                "ad Show Banner admob " + activity.getString(R.string.BANNER_AD_ID)));

        // Hiding sets the wrapper GONE instead of removing it, so the next show makes the same
        // view VISIBLE.
        MainJSBridge.hiddenBanner("{}");
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        MainJSBridge.showBanner("{}");
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerHiddenWhileItLoadsStaysHidden() {
        MainActivity activity = LaunchedApp.start();

        // Hide is called before idle() delivers the banner load, and the wrapper must still end
        // GONE, so a load that finishes after a hide must not make it visible.
        MainJSBridge.showBanner("{}");
        MainJSBridge.hiddenBanner("{}");
        idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(View.GONE, content.getChildAt(content.getChildCount() - 1).getVisibility());
    }

    @Test
    public void callsBeforeMobileAdsCompletesReportOneAndDoNotCrash() {
        LaunchedApp.start();
        // As before MobileAds reports its initialization complete.
        Main.bannerAds = null;
        Main.rewardAds = null;
        Main.interstitialAds = null;

        // With all three ad fields null, hiding reports nothing, while each show reports type 1 to
        // its own result function.
        MainJSBridge.hiddenBanner("{}");
        MainJSBridge.showRewardAds("{}");
        MainJSBridge.showScreenAds("{}");
        idle();

        assertEquals(Arrays.asList(
                "Lq.tapapp.showRewardAdResult({\"type\":\"1\",\"desc\":\"\"})",
                "Lq.tapapp.showScreenAdResult({\"type\":\"1\",\"desc\":\"\"})"), LaunchedApp.logs("ConchJNI"));
    }
}
