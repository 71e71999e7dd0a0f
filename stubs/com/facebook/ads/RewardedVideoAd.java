// Stand-in for the ad SDK's RewardedVideoAd: show() reports the ad's impression.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends AdBase {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    /**
     * Reports the impression without showing any ad, unlike the SDK.
     */
    public boolean show() {
        listener.onLoggingImpression(this);
        return true;
    }
}
