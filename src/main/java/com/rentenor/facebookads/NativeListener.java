/*
 * Turns native ad SDK callbacks into FacebookAds events. On load it parses the five stored color
 * strings, renders the ad held in the component's nativeAd field with those colors, and replaces
 * the target view's children with the rendered view. There is no layout type here, unlike the
 * native banner. Any exception in that sequence is reported as NativeAdError.
 */
package com.rentenor.facebookads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

public class NativeListener implements NativeAdListener {

    final private FacebookAds listener;
    private String backgroundColor;
    private String titleTextColor;
    private String descriptionTextColor;
    private String buttonColor;
    private String buttonTextColor;
    /**
     * The container captured at LoadNativeAd time. If it is null, the view is rendered but not
     * placed anywhere.
     */
    private ViewGroup viewGroup;
    private final Context context;

    NativeListener(
            FacebookAds listener,
            String backgroundColor,
            String titleTextColor,
            String descriptionTextColor,
            String buttonColor,
            String buttonTextColor,
            ViewGroup viewGroup,
            Context context) {
        this.listener = listener;
        this.backgroundColor = backgroundColor;
        this.titleTextColor = titleTextColor;
        this.descriptionTextColor = descriptionTextColor;
        this.buttonColor = buttonColor;
        this.buttonTextColor = buttonTextColor;
        this.viewGroup = viewGroup;
        this.context = context;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        listener.NativeAdMediaDownloaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        listener.NativeAdError(adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {

        try {
            // Each color goes through Color.parseColor. For example, "#80FFFFFF" is
            // half-transparent white, and an empty string throws IllegalArgumentException, which
            // is handled in the catch below.
            NativeAdViewAttributes attr = new NativeAdViewAttributes(context)
                    .setBackgroundColor(Color.parseColor(backgroundColor))
                    .setTitleTextColor(Color.parseColor(titleTextColor))
                    .setDescriptionTextColor(Color.parseColor(descriptionTextColor))
                    .setButtonColor(Color.parseColor(buttonColor))
                    .setButtonTextColor(Color.parseColor(buttonTextColor));
            // Renders from the component's field, so it uses whichever native ad was loaded most
            // recently when this callback runs.
            View view = NativeAdView.render(context, listener.nativeAd, attr);
            if (viewGroup != null) {
                viewGroup.removeAllViews();
                viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Fires only after the view is attached to any container. An exception earlier in the
            // block reports an error instead.
            listener.NativeAdLoaded();
        } catch (Exception e) {
            // Parsing and rendering failures reach the blocks through the same event as the SDK's
            // load errors, carrying the exception's message.
            listener.NativeAdError(e.getMessage());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        listener.NativeAdClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        listener.NativeAdImpressionLogged();
    }
}
