// Stand-in for the ad SDK's Ad: what every ad is, as its listeners receive it.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}
