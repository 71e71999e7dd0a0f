// Stand-in for the ad SDK's NativeBannerAdView: renders a native banner as a plain view of its
// type's height in the given colours.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_50(50),
        HEIGHT_100(100),
        HEIGHT_120(120);

        private final int height;

        Type(int height) {
            this.height = height;
        }
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type, NativeAdViewAttributes attributes) {
        return attributes.render(context, nativeBannerAd, type.height);
    }
}
