// Plain stand-in for the AdMob SDK, an ad service that is not rebuilt here: no server, no ads;
// every load succeeds and each callback is posted to the main looper, after the call returns.
package com.google.android.gms.ads;

public class AdSize {
    /** Full width; this stand-in gives it 50dp of height. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
