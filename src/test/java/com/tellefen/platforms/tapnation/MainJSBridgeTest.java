/*
 * Tests the MainJSBridge calls that return data to the game, open other apps and store values.
 * Results come back as script lines in the ConchJNI log, started activities are read from the
 * shadow activity, and stored values are read directly through AppSharedUtil.
 */
package com.tellefen.platforms.tapnation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.tellefen.platforms.common.utils.AppSharedUtil;
import com.tellefen.qmgwc.LaunchedApp;
import com.tellefen.qmgwc.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainJSBridgeTest {
    /**
     * gameid is expected to be appended to url as a query parameter, and url_fail is the address
     * opened when nothing resolves url.
     */
    private static final String NAVI = "{\"gameid\":12,\"url\":\"qmgwc://open\",\"url_fail\":\"https://example.org/get\"}";

    @Test
    public void uuidAndLaunchDataCarryTheDeviceId() {
        LaunchedApp.start();

        // Both calls report without any idle(), so their results reach ConchJNI before the bridge
        // call returns.
        MainJSBridge.getUuid("{}");
        MainJSBridge.getLaunchData("{}");

        // getUuid wraps the id in single quotes, while getLaunchData sends a JSON object whose
        // sType and sGameid are 0 at a plain launch.
        assertEquals(Arrays.asList(
                "Lq.tapapp.getUuid('" + LaunchedApp.ANDROID_ID + "')",
                "Lq.tapapp.getLaunchDataResult({\"uuid\":\"" + LaunchedApp.ANDROID_ID + "\",\"sType\":0,\"sGameid\":0})"),
                LaunchedApp.logs("ConchJNI"));
    }

    @Test
    public void naviToAppViewsTheUrlWithTheGameId() {
        MainActivity activity = LaunchedApp.start();

        MainJSBridge.naviToApp(NAVI);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("qmgwc://open?gameid=12"), started.getData());
    }

    @Test
    public void naviToAppFallsBackToUrlFailWhenNoAppHandlesIt() {
        MainActivity activity = LaunchedApp.start();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // The qmgwc link therefore fails, and only the browser registered for url_fail can take
        // the view.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/get"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browse, browser);

        MainJSBridge.naviToApp(NAVI);

        assertEquals(browse.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void setItemStoresTheValueAsTextAcrossStarts() {
        MainActivity activity = LaunchedApp.start();

        // The number 120 is expected back as the text "120" through a String default, and the
        // second start shows that a later launch leaves the stored value in place.
        MainJSBridge.setItem("{\"key\":\"best\",\"value\":120}");
        LaunchedApp.start();

        assertEquals("120", AppSharedUtil.get(activity, "best", ""));
    }
}
