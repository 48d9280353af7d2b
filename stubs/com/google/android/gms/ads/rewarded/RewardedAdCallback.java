// Plain stand-in for the AdMob SDK, an ad service that is not rebuilt here: no server, no ads;
// every load succeeds and each callback is posted to the main looper, after the call returns.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {}

    public void onRewardedAdClosed() {}

    public abstract void onUserEarnedReward(RewardItem rewardItem);

    public void onRewardedAdFailedToShow(AdError adError) {}
}
