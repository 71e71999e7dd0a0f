// Stand-in for the ad SDK's load configurations: what an ad's buildLoadAdConfig() gathers for its
// loadAd(config). One class serves every kind of ad here.
package com.facebook.ads;

public class LoadAdConfig {
    final AdListener listener;
    final boolean cacheAllMedia;

    private LoadAdConfig(AdListener listener, boolean cacheAllMedia) {
        this.listener = listener;
        this.cacheAllMedia = cacheAllMedia;
    }

    public static class Builder {
        private AdListener listener;
        private boolean cacheAllMedia;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withMediaCacheFlag(NativeAdBase.MediaCacheFlag flag) {
            this.cacheAllMedia = flag == NativeAdBase.MediaCacheFlag.ALL;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener, cacheAllMedia);
        }
    }
}
