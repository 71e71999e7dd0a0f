/*
 * Maps each rewarded-video SDK callback to the matching FacebookAds event. The two video callbacks
 * carry no ad, and errors pass on only their message text.
 */
package com.rentenor.facebookads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

public class RewardedListener implements RewardedVideoAdListener {

    final FacebookAds listener;

    RewardedListener(FacebookAds fa) {
        this.listener = fa;
    }

    @Override
    public void onRewardedVideoCompleted() {
        listener.RewardedAdVideoCompleted();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        listener.RewardedAdImpression();
    }

    @Override
    public void onRewardedVideoClosed() {
        listener.RewardedAdVideoClosed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        listener.RewardedAdError(adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        listener.RewardedAdLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        listener.RewardedAdClicked();
    }
}
