/*
 * Manages one rewarded ad that loads on construction and again after each failed show and each
 * close. loadAds replaces rewardedAd with a new object and keeps isLoading set until its load
 * callback arrives. showAds answers type 1 while a load runs or when nothing is loaded, and
 * otherwise shows the ad. The show callback sets isAdRewarded when the reward is earned. The close
 * handler turns that flag into type 3, or else 2, measures the viewing time with a GameAnalytics
 * timer keyed by the unit id, and logs the matching events.
 */
package com.tellefen.platforms.tapnation.ads;

import android.util.Log;

import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.utils.LogUtil;
import com.tellefen.platforms.tapnation.Main;
import com.tellefen.qmgwc.R;

public class RewardAds {
    private static String TAG = "tapnation_rewardAds";
    private String adSourceType = "admob"; //广告源
    private RewardedAd rewardedAd;
    private static String unitid;
    private boolean isLoading = false;
    /**
     * Set by onUserEarnedReward and cleared when read on close, so one earned reward yields only
     * one type-3 result.
     */
    private boolean isAdRewarded = false;
    
    public RewardAds() {
        //广告id
        int AD_ID = Main.isDebug ? R.string.TEST_REWARD_AD_ID_H : R.string.REWARD_AD_ID_H;
        unitid = Main.mMainActivity.getResources().getString(AD_ID);
        isAdRewarded = false;

        // 提前加载
        loadAds();
    } 

    private void loadAds(){
        LogUtil.d(TAG, "===loadAds: ");
        isLoading = true; 
        // Each load creates a new RewardedAd, replacing the object that an earlier show used.
        rewardedAd = new RewardedAd(Main.mMainActivity, unitid);

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                isLoading = false;
                LogUtil.d(TAG, "===onRewardedAdLoaded: ");
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                LogUtil.d(TAG, "===onRewardedAdFailedToLoad: ");
                isLoading = false;
                // Ad failed to load.
            }
        };

        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    public void showAds(AdsCallback callback){
        AdsCallback.AdsCallbackObj adsRes = new AdsCallback.AdsCallbackObj();
        // Starting at type 1 lets both early returns report failure without setting it again.
        adsRes.setType("1"); // 1失败，2未看完，3给与奖励

        // 广告加载中
        if (isLoading) {
            // While a load runs, this returns failure without a GameAnalytics event or a new load.
            callback.showAdsResult(adsRes);
            return;
        } 

        // isLoading is false here, so a load has ended; if nothing is loaded, it failed and a new
        // load starts.
        if (!rewardedAd.isLoaded()) {
            Log.d(TAG, "The rewarded ad wasn't loaded yet.");
            callback.showAdsResult(adsRes); 

            // ga sdk
            GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.RewardedVideo, adSourceType, unitid);

            // 重新加载
            loadAds();
            return;
        } 

        RewardedAdCallback adCallback = new RewardedAdCallback() {
            // The timer started here under the unit id is stopped on close to give the Show event
            // its duration.
            @Override
            public void onRewardedAdOpened() {
                Log.d(TAG, "onRewardedAdOpened: ");

                // ga sdk
                GameAnalytics.startTimer(unitid);
            }

            @Override
            public void onRewardedAdClosed() { 
                Log.d(TAG, "onRewardedAdClosed: ");

                // Earning the reward and then closing gives 3 plus the Show and RewardReceived
                // events. Closing early gives 2 and only the Show event.
                adsRes.setType("2"); // 2播放未完整
                if (isAdRewarded) {  
                    isAdRewarded = false;
                    adsRes.setType("3"); // 3播放完整可以发放奖励
                }

                callback.showAdsResult(adsRes);

                // ga sdk
                long agTime = GameAnalytics.stopTimer(unitid);
                GameAnalytics.addAdEvent(GAAdAction.Show, GAAdType.RewardedVideo, adSourceType, unitid, agTime); 
                // Only type 3 adds the RewardReceived event; after it, loadAds prepares the next
                // ad.
                switch(adsRes.getType()){ 
                    case "3": // 成功3
                        GameAnalytics.addAdEvent(GAAdAction.RewardReceived, GAAdType.RewardedVideo, adSourceType, unitid);
                    break;
                } 

                // 关闭再重新加载
                loadAds();
            } 

            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Log.d(TAG, "onUserEarnedReward: ");
                // User earned reward.
                isAdRewarded = true;
            }

            @Override
            public void onRewardedAdFailedToShow(AdError adError) {
                Log.d(TAG, "onRewardedAdFailedToShow: ");

                // ad failed to show.
                adsRes.setType("1"); // 失败
                callback.showAdsResult(adsRes);

                // ga sdk
                GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.RewardedVideo, adSourceType, unitid);

                // 关闭再重新加载
                loadAds();
            }
        }; 

        rewardedAd.show( Main.mMainActivity, adCallback);
    } 
}
