// Stand-in for the ad SDK's NativeAdBase: asked to cache all media, a load reports
// onMediaDownloaded before onAdLoaded.
package com.facebook.ads;

public abstract class NativeAdBase extends AdBase {
    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    NativeAdBase(String placementId) {
        super(placementId);
    }

    @Override
    public void loadAd(LoadAdConfig config) {
        // This happens synchronously here, whereas the SDK downloads media asynchronously.
        if (config.cacheAllMedia) {
            ((NativeAdListener) config.listener).onMediaDownloaded(this);
        }
        super.loadAd(config);
    }
}
