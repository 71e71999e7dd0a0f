// Stand-in for the ad SDK's InterstitialAd: show() reports that the ad is displayed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends AdBase {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        ((InterstitialAdListener) listener).onInterstitialDisplayed(this);
        return true;
    }
}
