// Stand-in for the ad SDK's full-screen and native ads: an ad keeps its placement id, loads at once
// and reports onAdLoaded to the listener of its load config, and destroy() invalidates it.
package com.facebook.ads;

abstract class AdBase implements Ad {
    private final String placementId;
    AdListener listener;
    private boolean loaded;
    private boolean invalidated;

    AdBase(String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    /**
     * Calls onAdLoaded at once, unlike the SDK, which loads asynchronously.
     */
    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        return invalidated;
    }

    @Override
    public void destroy() {
        invalidated = true;
    }
}
