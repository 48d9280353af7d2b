/*
 * Keeps one interstitial that starts loading in the constructor and loads again after each failed
 * show attempt and each close. showAds reports type 1 at once when nothing is loaded. Otherwise it
 * attaches a new listener tied to that call's callback and shows the ad, so the callback later
 * gets 3 on close or 1 on a load failure. Shows, failed shows and leaving the app are logged as
 * GameAnalytics interstitial events.
 */
package com.tellefen.platforms.tapnation.ads;

import android.util.Log;

import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.tapnation.Main;
import com.tellefen.qmgwc.R;

public class InterstitialAds {
    private static String TAG = "tapnation_interAds";
    private String adSourceType = "admob"; //广告源
    private InterstitialAd mInterstitialAd;  

    private static String unitid;
    public InterstitialAds() {
        //广告id
        int AD_ID = Main.isDebug ? R.string.TEST_INTER_AD_ID_H : R.string.INTER_AD_ID_H;
        unitid = Main.mMainActivity.getResources().getString(AD_ID);

        // Loading starts at construction, so an ad can be ready by the first showAds.
        mInterstitialAd = new InterstitialAd(Main.mMainActivity);
        mInterstitialAd.setAdUnitId(unitid);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAds(AdsCallback callback){
        AdsCallback.AdsCallbackObj adsRes = new AdsCallback.AdsCallbackObj();

        // Reports failure and requests a new load in the same call, so a later call may find an ad
        // ready.
        if (!mInterstitialAd.isLoaded()) {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            adsRes.setType("1"); // 1失败
            callback.showAdsResult(adsRes);

            // ga sdk
            GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.Interstitial, adSourceType, unitid);

            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            return;
        }
        

        // 加载事件
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded: "); 
            }

            // Runs only while a show call's listener is attached and a load fails, answering that
            // call's callback with 1.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d(TAG, "onAdFailedToLoad: "); 
                adsRes.setType("1"); // 1失败
                callback.showAdsResult(adsRes);
                
                // ga sdk
                GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.Interstitial, adSourceType, unitid);
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened: "); 

                // ga sdk
                GameAnalytics.addAdEvent(GAAdAction.Show, GAAdType.Interstitial, adSourceType, unitid);
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.d(TAG, "onAdClicked: ");
                 
            }

            // Leaving the app is counted as the Clicked event for the interstitial.
            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.d(TAG, "onAdLeftApplication: ");

                // ga sdk
                GameAnalytics.addAdEvent(GAAdAction.Clicked, GAAdType.Interstitial, adSourceType, unitid);
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                Log.d(TAG, "onAdClosed: ");
                adsRes.setType("3"); // 成功
                callback.showAdsResult(adsRes);
                // Detached before the reload, so its result reaches no finished caller.
                mInterstitialAd.setAdListener(null);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
 
            }
        });

        // Called after the listener is set. Each call replaces the listener, so only the latest
        // caller's callback receives results.
        mInterstitialAd.show();
    } 
}
