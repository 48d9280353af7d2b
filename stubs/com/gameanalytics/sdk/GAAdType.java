// Part of the small GameAnalytics replacement in stubs/ (the SDK is not served here).
package com.gameanalytics.sdk;

public enum GAAdType {
    Banner, Interstitial, RewardedVideo
}
