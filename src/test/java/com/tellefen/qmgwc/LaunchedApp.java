/*
 * Test helper that writes a known ANDROID_ID into the secure settings before every activity build
 * and collects the text logged under a tag.
 */
package com.tellefen.qmgwc;

import android.provider.Settings;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does, on a device whose ANDROID_ID is ANDROID_ID, and reads its log. */
public class LaunchedApp {
    public static final String ANDROID_ID = "9774d56d682e549c";

    public static ActivityController<MainActivity> controller() {
        // The id is written before building so that it is in place when onCreate reads it, and
        // every build writes it again.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        return Robolectric.buildActivity(MainActivity.class);
    }

    public static MainActivity start() {
        return controller().setup().get();
    }

    /**
     * Returns only the message text, in logging order, for everything logged under the tag since
     * the test began or since ShadowLog.clear, so tests can compare whole lists.
     */
    public static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }
}
