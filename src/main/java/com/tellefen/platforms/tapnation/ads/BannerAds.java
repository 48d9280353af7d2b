/*
 * Shows a banner at the bottom of a FrameLayout laid over the activity's content, loading it once
 * and afterwards only switching its visibility. isLoading turns calls away while a load runs, and
 * lastLoadTime holds the time of the last successful load. isShowing records whether the banner
 * should be visible, so a hide acts once per show. Load, failure and open callbacks are logged to
 * GameAnalytics as banner events under the unit id read in the constructor.
 */
package com.tellefen.platforms.tapnation.ads;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.tellefen.platforms.common.utils.LogUtil;
import com.tellefen.platforms.tapnation.Main;
import com.tellefen.qmgwc.R;

public class BannerAds{
    private String TAG = "tapnation_bannerAds";
    private String adSourceType = "admob"; //广告源
    private FrameLayout bannerView; 
    /**
     * Static, so all instances share the id read last.
     */
    private static String unitid;
    private boolean isLoading=false; //加载中（不能显示其他广告）
    private boolean isLoad=false; //加载成功
    private long lastLoadTime=0;
    private boolean isShowing = false;

    private AdView mAdView;

    /**
     * Reads only the unit id from resources; nothing loads until showBanner.
     */
    public BannerAds(){
        //广告id
        int AD_ID = Main.isDebug ? R.string.TEST_BANNER_AD_ID : R.string.BANNER_AD_ID;
        unitid = Main.mMainActivity.getResources().getString(AD_ID);
    }

    public void showBanner() {
        // Returning during a load keeps repeated calls from building a second view.
        if (isLoading) return;

        LogUtil.d(TAG, "===showBanner: "+ isLoading + lastLoadTime);
        // bannerView is never reset to null, so this branch runs at most once per object, and
        // later calls take the visibility branch.
        if (bannerView == null) {
            // 创建bannerView
            // 限制重复广播1分钟
            long nowTime = System.currentTimeMillis();
            // With lastLoadTime still 0 the difference is the whole current epoch time, far above
            // 60000 ms, so the first call passes.
            if (nowTime - lastLoadTime < 60000) { 
                return;
            }

            isLoading = true;
            isLoad = false;
            // Shown from the start of the load, so a hide during the load is kept.
            isShowing = true;
            bannerView = createBannerView();
            bannerView.removeAllViews();
            mAdView = new AdView(Main.mMainActivity);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(unitid);
            bannerView.addView(mAdView); 
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            // 加载事件
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    LogUtil.d(TAG, "onAdLoaded: ");
                    isLoad = true;
                    isLoading = false;
                    // The GA Show event fires on load, not on a later setVisibility.
                    lastLoadTime = System.currentTimeMillis();

                    // ga sdk
                    GameAnalytics.addAdEvent(GAAdAction.Show, GAAdType.Banner, adSourceType, unitid);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    LogUtil.d(TAG, "onAdFailedToLoad: "+adError.toString());
                    isLoad = false;
                    isLoading = false;
                    // ga sdk
                    GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.Banner, adSourceType, unitid);

                }

                @Override
                public void onAdOpened() {
                    LogUtil.d(TAG, "onAdOpened: ");
                    // ga sdk
                    GameAnalytics.addAdEvent(GAAdAction.Clicked, GAAdType.Banner, adSourceType, unitid);
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    LogUtil.d(TAG, "onAdClicked: ");
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                    LogUtil.d(TAG, "onAdLeftApplication: ");
                }

                // Hides the banner when the user comes back from the opened ad.
                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    LogUtil.d(TAG, "onAdClosed: ");

                    // 主动隐藏广告
                    hiddenBanner();
                }
            });
        }
        else{
            isShowing = true;

            bannerView.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenBanner(){
        LogUtil.d(TAG, "hiddenBanner: ");
        // A second hide with no show in between does nothing.
        if (!isShowing) return;
        isShowing = false;

        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Assigns bannerView itself and returns it. addContentView adds the layout on top of the
     * existing content, full width and at the bottom.
     */
    public FrameLayout createBannerView() {
        bannerView = new FrameLayout(Main.mMainActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( 
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT );
        params.gravity = Gravity.BOTTOM;

        Main.mMainActivity.addContentView(bannerView, params);
        return bannerView;
    } 
}
