// Stand-in for the ad SDK's AdSize: a banner's height in dp; the banner fills the width it is given.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);
    public static final AdSize INTERSTITIAL = new AdSize(0);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public static AdSize fromWidthAndHeight(int width, int height) {
        return new AdSize(height);
    }

    public int getHeight() {
        return height;
    }
}
