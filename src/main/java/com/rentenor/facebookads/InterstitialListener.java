/*
 * Forwards each interstitial callback from the SDK to the matching event on the FacebookAds
 * instance it was built with. The Ad argument is ignored, and for errors only the message text is
 * passed on.
 */
package com.rentenor.facebookads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialListener implements InterstitialAdListener {

    /**
     * The component whose event methods receive every callback.
     */
    final FacebookAds listener;

    InterstitialListener(FacebookAds fa) {
        this.listener = fa;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        listener.InterstitialAdDisplayed();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        listener.InterstitialAdDismissed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        listener.InterstitialAdError(adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        listener.InterstitialAdLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        listener.InterstitialAdClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        listener.InterstitialAdImpression();
    }
}
