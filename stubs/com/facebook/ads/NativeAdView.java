// Stand-in for the ad SDK's NativeAdView: renders a native ad as a plain view in the given colours.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd, NativeAdViewAttributes attributes) {
        return attributes.render(context, nativeAd, 0);
    }
}
