// A small replacement for the GameAnalytics SDK, which the registries here do not serve. It has
// no server: each event is written to android.util.Log under the tag "GameAnalytics", one line
// with all its fields separated by ' '.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GameAnalytics {
    public static final String TAG = "GameAnalytics";
    private static final Map<String, Long> timers = new HashMap<>();
    private static boolean autoDetectAppVersion;

    public static void configureAutoDetectAppVersion(boolean flag) {
        autoDetectAppVersion = flag;
    }

    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        log("initialize", gameKey, secretKey, activity.getPackageName(), autoDetectAppVersion);
    }

    public static void addAdEvent(GAAdAction adAction, GAAdType adType, String adSdkName, String adPlacement) {
        log("ad", adAction, adType, adSdkName, adPlacement);
    }

    public static void addAdEvent(GAAdAction adAction, GAAdType adType, String adSdkName, String adPlacement, long duration) {
        log("ad", adAction, adType, adSdkName, adPlacement, duration);
    }

    public static void startTimer(String key) {
        timers.put(key, SystemClock.elapsedRealtime());
    }

    /** Milliseconds since startTimer(key), or 0 when no timer runs under that key. */
    public static long stopTimer(String key) {
        Long start = timers.remove(key);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression01,
            String progression02, String progression03, int score) {
        log("progression", status, progression01, progression02, progression03, score);
    }

    public static void addDesignEventWithEventId(String eventId, double value) {
        log("design", eventId, value);
    }

    private static void log(String kind, Object... fields) {
        StringBuilder line = new StringBuilder(kind);
        for (Object field : fields) {
            line.append(' ').append(field);
        }
        Log.i(TAG, line.toString());
    }
}
