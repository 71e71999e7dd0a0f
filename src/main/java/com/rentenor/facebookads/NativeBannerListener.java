/*
 * Turns native banner SDK callbacks into FacebookAds events, and on load also renders the ad and
 * places it in the target view. The colors, the type name and the view are captured at
 * LoadNativeBannerAd time and are not parsed until onAdLoaded runs. Rendering uses the component's
 * nativeBannerAd field instead of the Ad argument. Any exception during parsing or rendering
 * becomes a NativeBannerAdError with the exception's message.
 */
package com.rentenor.facebookads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAdView;

public class NativeBannerListener implements NativeAdListener {

    final private FacebookAds listener;
    private String backgroundColor;
    private String titleTextColor;
    private String descriptionTextColor;
    private String buttonColor;
    private String buttonTextColor;
    /**
     * Must exactly match the name of a NativeBannerAdView.Type constant, such as "HEIGHT_100". A
     * case difference or an unknown name throws at valueOf.
     */
    private String adType;
    /**
     * May be null. In that case the ad is rendered but not attached to any container.
     */
    private ViewGroup viewGroup;
    private final Context context;

    NativeBannerListener(
            FacebookAds listener,
            String backgroundColor,
            String titleTextColor,
            String descriptionTextColor,
            String buttonColor,
            String buttonTextColor,
            String adType,
            ViewGroup viewGroup,
            Context context) {
        this.listener = listener;
        this.backgroundColor = backgroundColor;
        this.titleTextColor = titleTextColor;
        this.descriptionTextColor = descriptionTextColor;
        this.buttonColor = buttonColor;
        this.buttonTextColor = buttonTextColor;
        this.adType = adType;
        this.viewGroup = viewGroup;
        this.context = context;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        listener.NativeBannerAdMediaDownloaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        listener.NativeBannerAdError(adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {

        try {
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a color name. For
            // example, "#FF0000" parses, while "FF0000" without "#" throws
            // IllegalArgumentException, which the catch below reports.
            NativeAdViewAttributes attr = new NativeAdViewAttributes(context)
                    .setBackgroundColor(Color.parseColor(backgroundColor))
                    .setTitleTextColor(Color.parseColor(titleTextColor))
                    .setDescriptionTextColor(Color.parseColor(descriptionTextColor))
                    .setButtonColor(Color.parseColor(buttonColor))
                    .setButtonTextColor(Color.parseColor(buttonTextColor));
            // valueOf throws for names such as "HEIGHT_60", so an unknown type reaches the catch
            // block before anything is added to the view.
            View view = NativeBannerAdView.render(context, listener.nativeBannerAd, NativeBannerAdView.Type.valueOf(adType), attr);
            if (viewGroup != null) {
                viewGroup.removeAllViews();
                viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Fires only after the view is attached to any container, so a thrown exception means
            // this event never fires for that load.
            listener.NativeBannerAdLoaded();
        } catch (Exception e) {
            // The event carries the exception's message, which can be null for some exceptions.
            listener.NativeBannerAdError(e.getMessage());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        listener.NativeBannerAdClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        listener.NativeBannerAdImpressionLogged();
    }
}
