package com.tellefen.platforms.common.ads;

/**
 * Receives the result of one ad show. type: "1" failed or not ready, "2" closed before the end,
 * "3" watched to the end (or, for an interstitial, closed).
 */
public interface AdsCallback {
    void showAdsResult(AdsCallbackObj res);

    class AdsCallbackObj {
        private String type = "";
        private String desc = "";

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }
    }
}
