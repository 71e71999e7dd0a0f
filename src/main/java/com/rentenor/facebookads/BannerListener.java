/*
 * Forwards the four Audience Network banner callbacks to the owning FacebookAds component as its
 * BannerAd events; on failure only the error message text is passed on.
 */
package com.rentenor.facebookads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class BannerListener implements AdListener {
    /**
     * Receives every forwarded banner event; set once by the constructor.
     */
    final FacebookAds listener;

    BannerListener(FacebookAds listener) {
        this.listener = listener;
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        listener.BannerAdError(adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        listener.BannerAdLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        listener.BannerAdClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        listener.BannerAdImpression();
    }
}
