/*
 * Exposes banner, interstitial, rewarded video, native banner and native ads from the ads SDK to
 * App Inventor blocks as functions, properties and events. Each kind of ad lives in one field, and
 * each Load method creates the new ad with a listener object from this package. That listener
 * calls back into the event methods here, and they dispatch the events to the blocks. The two
 * native listeners also render their ad once it loads, reading it from the nativeAd or
 * nativeBannerAd field. TestMode and DebugBuild are stored flags that take effect only at the next
 * Load or Initialize call. Ads are released when a new one of the same kind is loaded or when the
 * form is destroyed.
 */
package com.rentenor.facebookads;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.ads.RewardedVideoAd;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.Arrays;

/**
 * App Inventor non-visible component for Audience Network banner, interstitial, rewarded and
 * native ads. Each Load call destroys and replaces the stored ad of its kind. SDK callbacks return
 * through the listener classes as the events declared here.
 */
@DesignerComponent(version = 1,
        description = "Audience Network banner, interstitial, rewarded and native ads.",
        category = ComponentCategory.EXTENSION,
        nonVisible = true)
@SimpleObject(external = true)
public class FacebookAds extends AndroidNonvisibleComponent {

    /**
     * Application context from the container. It is used to create every ad and for all SDK setup
     * calls, and it is handed on to the native listeners for rendering.
     */
    private final Context context;
    /**
     * Read only by Initialize, and only when the SDK is not yet initialized. DebugBuild must
     * therefore be set before the first Initialize call to have any effect.
     */
    private boolean isDebug = false;
    /**
     * Read when each Load method builds its ad ID, so changing it affects only loads started
     * afterwards.
     */
    private boolean testMode = false;
    /**
     * Holds the banner from the latest LoadBannerAd call. It is null until the first call, so the
     * getter below needs a load to have run.
     */
    private AdView bannerAd;
    /**
     * Holds the interstitial from the latest LoadInterstitialAd call. It is null until then;
     * ShowInterstitialAd checks for that, but the status getters do not.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds the rewarded ad from the latest LoadRewardedAd call. It is null until the first load.
     */
    private RewardedVideoAd rewardedAd;
    /**
     * Package-visible so that NativeBannerListener can render from this field when its load
     * callback runs. It renders whatever ad the field holds at that moment, not the Ad passed to
     * the callback.
     */
    protected NativeBannerAd nativeBannerAd;
    /**
     * Package-visible for NativeListener, which renders the ad held here when its onAdLoaded runs.
     */
    protected NativeAd nativeAd;


    public FacebookAds(ComponentContainer container) {
        super(container.$form());
        // The application context is kept rather than the activity context, so the component does
        // not hold on to the screen's activity.
        context = container.$context().getApplicationContext();
        // Every stored ad object is destroyed with the form.
        container.$form().registerForOnDestroy(() -> {
            if (bannerAd != null) bannerAd.destroy();
            if (interstitialAd != null) interstitialAd.destroy();
            if (rewardedAd != null) rewardedAd.destroy();
            if (nativeBannerAd != null) nativeBannerAd.destroy();
            if (nativeAd != null) nativeAd.destroy();
        });
        new Extension(container, "FacebookAds");
    }

    @SimpleFunction(description = "")
    public void Initialize() {
        // Both branches end in InitializeSuccess. Here it comes from the SDK's init listener,
        // possibly later, with the SDK's own success flag and message. In the else branch it fires
        // at once with true.
        if (!AudienceNetworkAds.isInitialized(context)) {
            if (isDebug) {
                // The SDK debugger is switched on only on this path, before initialization starts.
                AdSettings.turnOnSDKDebugger(context);
            }
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(result -> InitializeSuccess(result.isSuccess(), result.getMessage()))
                    .initialize();
        } else {
            InitializeSuccess(true, "Sdk is already initialized!");
        }
    }

    @SimpleProperty(description = "")
    public boolean IsInitialized() {
        return AudienceNetworkAds.isInitialized(context);
    }

    @SimpleEvent(description = "")
    public void InitializeSuccess(boolean success, String message) {
        EventDispatcher.dispatchEvent(this, "InitializeSuccess", success, message);
    }


    /**
     * The size properties return SDK AdSize objects as opaque values. Blocks pass them back as the
     * size argument of LoadBannerAd.
     */
    @SimpleProperty(description = "This banner is best suited to phones.")
    public Object StandardBanner() {
        return AdSize.BANNER_HEIGHT_50;
    }


    @SimpleProperty(description = "This banner is best suited to tablets and larger devices.")
    public Object LargeBanner() {
        return AdSize.BANNER_HEIGHT_90;
    }


    @SimpleProperty(description = "This format is best suited for scrollable feeds or end-of-level screens.")
    public Object MediumBanner() {
        return AdSize.RECTANGLE_HEIGHT_250;
    }


    @SimpleProperty(description = "")
    public Object InterstitialBanner() {
        return AdSize.INTERSTITIAL;
    }


    @SimpleFunction(description = "Make your own banner banner size.")
    public Object CustomBanner(int width, int height) {
        // Width and height go to the SDK unchanged. The resulting AdSize is meant for the size
        // argument of LoadBannerAd.
        return AdSize.fromWidthAndHeight(width, height);
    }


    @SimpleFunction(description = "")
    public void LoadBannerAd(AndroidViewComponent viewComponent, String placementID, Object size) {
        String adID;
        // Set Placement Id
        if (testMode) {
            // In test mode a fixed tag and "#" are put in front of the placement ID. For example,
            // ID "123" becomes "IMG_16_9_APP_INSTALL#123".
            adID = "IMG_16_9_APP_INSTALL#" + placementID;
        } else {
            adID = placementID;
        }
        // Set Banner Size
        AdSize adSize;
        // Anything that is not an AdSize, such as a number or text from blocks, falls back to the
        // 50-high banner.
        if (size instanceof AdSize) {
            adSize = (AdSize) size;
        } else {
            adSize = AdSize.BANNER_HEIGHT_50;
        }
        // Create Ad
        if (bannerAd != null) bannerAd.destroy();
        // The previous banner was destroyed on the line above, so at most one banner object is
        // alive at a time.
        bannerAd = new AdView(context, adID, adSize);
        // Add to the container
        ViewGroup view = (ViewGroup) viewComponent.getView();
        if (view != null) {
            // Every existing child is removed, including an earlier banner, so the new banner is
            // the only view in the container.
            view.removeAllViews();
            // The banner spans the container's full width, and its height wraps its content.
            view.addView(bannerAd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Request ad
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(new BannerListener(this)).build());
    }


    @SimpleProperty(description = "")
    public boolean IsBannerAdInvalidated() {
        // This getter reads the field directly, so LoadBannerAd must have run first.
        return bannerAd.isAdInvalidated();
    }


    @SimpleEvent(description = "")
    public void BannerAdClicked() {
        EventDispatcher.dispatchEvent(this, "BannerAdClicked");
    }


    @SimpleEvent(description = "")
    public void BannerAdError(String error) {
        EventDispatcher.dispatchEvent(this, "BannerAdError", error);
    }


    @SimpleEvent(description = "")
    public void BannerAdImpression() {
        EventDispatcher.dispatchEvent(this, "BannerAdImpression");
    }


    @SimpleEvent(description = "")
    public void BannerAdLoaded() {
        EventDispatcher.dispatchEvent(this, "BannerAdLoaded");
    }


    @SimpleFunction(description = "")
    public void LoadInterstitialAd(String unitID) {
        String adID;
        if (testMode) {
            // Interstitial and rewarded test IDs use the "PLAYABLE#" tag, while banner and native
            // test IDs use a different one. For example, "abc" becomes "PLAYABLE#abc".
            adID = "PLAYABLE#" + unitID;
        } else {
            adID = unitID;
        }
        // The new object replaces the previous one, which is destroyed, so Show and the status
        // getters always refer to the latest request.
        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new InterstitialAd(context, adID);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialListener(this)).build());
    }


    @SimpleProperty(description = "Return true if Interstitial Ad loaded.")
    public boolean IsInterstitialAdLoaded() {
        // This getter reads the field without a null check, so LoadInterstitialAd must have run
        // first.
        return interstitialAd.isAdLoaded();
    }


    @SimpleProperty(description = "")
    public boolean IsInterstitialAdInvalidated() {
        return interstitialAd.isAdInvalidated();
    }


    @SimpleFunction(description = "")
    public void ShowInterstitialAd() {
        // The ad is shown only if it exists, has finished loading and has not been invalidated.
        // Calling this before InterstitialAdLoaded has fired takes the else branch.
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
        } else {
            // A failed show is reported through the same error event that the SDK's load errors
            // use, with the fixed text "Ad Not Loaded".
            InterstitialAdError("Ad Not Loaded");
        }
    }


    @SimpleEvent(description = "")
    public void InterstitialAdClicked() {
        EventDispatcher.dispatchEvent(this, "InterstitialAdClicked");
    }


    @SimpleEvent(description = "")
    public void InterstitialAdDismissed() {
        EventDispatcher.dispatchEvent(this, "InterstitialAdDismissed");
    }

    @SimpleEvent(description = "")
    public void InterstitialAdDisplayed() {
        EventDispatcher.dispatchEvent(this, "InterstitialAdDisplayed");
    }

    /**
     * Raised by InterstitialListener.onError with the SDK's message, and by ShowInterstitialAd
     * when no ad is ready to show.
     */
    @SimpleEvent(description = "")
    public void InterstitialAdError(String error) {
        EventDispatcher.dispatchEvent(this, "InterstitialAdError", error);
    }

    @SimpleEvent(description = "")
    public void InterstitialAdImpression() {
        EventDispatcher.dispatchEvent(this, "InterstitialAdImpression");
    }

    @SimpleEvent(description = "")
    public void InterstitialAdLoaded() {
        EventDispatcher.dispatchEvent(this, "InterstitialAdLoaded");
    }

    @SimpleFunction(description = "Load Reward Ad")
    public void LoadRewardedAd(String unitID) {
        String adID;
        if (testMode) {
            adID = "PLAYABLE#" + unitID;
        } else {
            adID = unitID;
        }
        if (rewardedAd != null) rewardedAd.destroy();
        rewardedAd = new RewardedVideoAd(context, adID);
        rewardedAd.loadAd(rewardedAd.buildLoadAdConfig().withAdListener(new RewardedListener(this)).build());
    }

    @SimpleProperty(description = "Return true if Reward Ad loaded.")
    public boolean IsRewardedAdLoaded() {
        // This getter reads the field without a null check, so LoadRewardedAd must have run first.
        return rewardedAd.isAdLoaded();
    }

    @SimpleProperty(description = "")
    public boolean IsRewardedAdInvalidated() {
        return rewardedAd.isAdInvalidated();
    }

    @SimpleFunction(description = "")
    public void ShowRewardedAd() {
        // Uses the same three checks as ShowInterstitialAd. When any of them fails, the result is
        // RewardedAdError rather than an exception.
        if (rewardedAd != null && rewardedAd.isAdLoaded() && !rewardedAd.isAdInvalidated()) {
            rewardedAd.show();
        } else {
            RewardedAdError("Ad Not Loaded");
        }
    }


    /**
     * Receives both SDK errors, through RewardedListener, and the "Ad Not Loaded" message from
     * ShowRewardedAd.
     */
    @SimpleEvent(description = "")
    public void RewardedAdError(String error) {
        EventDispatcher.dispatchEvent(this, "RewardedAdError", error);
    }

    @SimpleEvent(description = "")
    public void RewardedAdLoaded() {
        EventDispatcher.dispatchEvent(this, "RewardedAdLoaded");
    }

    @SimpleEvent(description = "")
    public void RewardedAdClicked() {
        EventDispatcher.dispatchEvent(this, "RewardedAdClicked");
    }

    @SimpleEvent(description = "")
    public void RewardedAdImpression() {
        EventDispatcher.dispatchEvent(this, "RewardedAdImpression");
    }

    /**
     * Raised from RewardedListener when the video finishes. This is the point at which the blocks
     * can grant a reward.
     */
    @SimpleEvent(description = "")
    public void RewardedAdVideoCompleted() {
        EventDispatcher.dispatchEvent(this, "RewardedAdVideoCompleted");
    }

    @SimpleEvent(description = "")
    public void RewardedAdVideoClosed() {
        EventDispatcher.dispatchEvent(this, "RewardedAdVideoClosed");
    }


    @SimpleProperty(description = "Icon, title, context, and CTA button. \nFlexible width. \nHeight 50dp.")
    public String StandardNativeBanner() {
        // Returns the enum constant's name as text, here "HEIGHT_50". LoadNativeBannerAd's type
        // argument is turned back into the constant with valueOf, so only these exact names work.
        return NativeBannerAdView.Type.HEIGHT_50.name();
    }

    @SimpleProperty(description = "Icon, title, context, and CTA button. \nFlexible width. \nHeight 100dp.")
    public String MediumNativeBanner() {
        return NativeBannerAdView.Type.HEIGHT_100.name();
    }

    @SimpleProperty(description = "Icon, title, context, description, and CTA button. \nFlexible width. \nHeight 120dp.")
    public String LargeNativeBanner() {
        return NativeBannerAdView.Type.HEIGHT_120.name();
    }

    @SimpleFunction(description = "")
    public void LoadNativeBannerAd(AndroidViewComponent adView, String placementID, String backgroundColor, String titleTextColor, String descriptionTextColor, String buttonColor, String buttonTextColor, String type) {
        // The target view is captured now but is filled only when the load callback runs.
        ViewGroup viewHolder = (ViewGroup) adView.getView();
        String adID;
        //Placement Id
        if (testMode) {
            adID = "IMG_16_9_APP_INSTALL#" + placementID;
        } else {
            adID = placementID;
        }
        //Create native ad
        if (nativeBannerAd != null) nativeBannerAd.destroy();
        // The previous native banner is destroyed first. The listener for this request renders
        // whatever this field holds when the ad loads.
        nativeBannerAd = new NativeBannerAd(context, adID);
        //Load ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(new NativeBannerListener(this, backgroundColor, titleTextColor, descriptionTextColor, buttonColor, buttonTextColor, type, viewHolder, context))
                        .build());
    }

    @SimpleEvent(description = "Media Downloaded")
    public void NativeBannerAdLoaded() {
        // Fired by NativeBannerListener only after rendering succeeds. If rendering throws,
        // NativeBannerAdError fires instead.
        EventDispatcher.dispatchEvent(this, "NativeBannerAdLoaded");
    }

    @SimpleEvent(description = "Media Downloaded")
    public void NativeBannerAdMediaDownloaded() {
        EventDispatcher.dispatchEvent(this, "NativeBannerAdMediaDownloaded");
    }

    @SimpleEvent(description = "Some Error Occurred")
    public void NativeBannerAdError(String error) {
        EventDispatcher.dispatchEvent(this, "NativeBannerAdError", error);
    }

    @SimpleEvent(description = "Ad was Clicked")
    public void NativeBannerAdClicked() {
        EventDispatcher.dispatchEvent(this, "NativeBannerAdClicked");
    }

    @SimpleEvent(description = "Ad Impression Logged")
    public void NativeBannerAdImpressionLogged() {
        EventDispatcher.dispatchEvent(this, "NativeBannerAdImpressionLogged");
    }


    @SimpleFunction(description = "")
    public void LoadNativeAd(AndroidViewComponent adView, String placementID, String backgroundColor, String titleTextColor, String descriptionTextColor, String buttonColor, String buttonTextColor) {
        ViewGroup viewHolder = (ViewGroup) adView.getView();
        String adID;
        //Placement Id
        if (testMode) {
            adID = "IMG_16_9_APP_INSTALL#" + placementID;
        } else {
            adID = placementID;
        }
        //Create native ad
        if (nativeAd != null) nativeAd.destroy();
        // The earlier native ad was destroyed first. NativeListener renders from this field, not
        // from the Ad passed to its callback.
        nativeAd = new NativeAd(context, adID);
        //Load ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new NativeListener(this, backgroundColor, titleTextColor, descriptionTextColor, buttonColor, buttonTextColor, viewHolder,context))
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());
    }

    @SimpleEvent(description = "Media Downloaded")
    public void NativeAdLoaded() {
        // Fired by NativeListener only after the ad's view is rendered without an exception.
        EventDispatcher.dispatchEvent(this, "NativeAdLoaded");
    }

    @SimpleEvent(description = "Media Downloaded")
    public void NativeAdMediaDownloaded() {
        EventDispatcher.dispatchEvent(this, "NativeAdMediaDownloaded");
    }

    @SimpleEvent(description = "Some Error Occurred")
    public void NativeAdError(String error) {
        EventDispatcher.dispatchEvent(this, "NativeAdError", error);
    }

    @SimpleEvent(description = "Ad was Clicked")
    public void NativeAdClicked() {
        EventDispatcher.dispatchEvent(this, "NativeAdClicked");
    }

    @SimpleEvent(description = "Ad Impression Logged")
    public void NativeAdImpressionLogged() {
        EventDispatcher.dispatchEvent(this, "NativeAdImpressionLogged");
    }

    @SimpleFunction(description = "")
    public void ClearTestDevices() {
        // Clears the SDK's global list of test devices, which affects every ad type.
        AdSettings.clearTestDevices();
    }


    @SimpleFunction(description = "It's require a list of string.")
    public void AddTestDevices(YailList devices) {
        // Each list item is converted to text and registered as a test device ID.
        AdSettings.addTestDevices(Arrays.asList(devices.toStringArray()));
    }


    @SimpleProperty(description = "")
    public void TestMode(boolean enable) {
        // Only loads started after this call use the new value. Ads already created keep the ID
        // they were built with.
        this.testMode = enable;
    }

    @SimpleProperty(description = "")
    public boolean TestMode() {
        return testMode;
    }

    @SimpleProperty(description = "")
    public void DebugBuild(boolean enable) {
        // This flag has no getter. It is read only by Initialize, before the SDK initializes.
        this.isDebug = enable;
    }


    @SimpleProperty(description = "Set your device android hash id as test device id to get test ads in your device.")
    public void TestDevice(String deviceId) {
        // An empty ID is skipped. A null value would throw at isEmpty.
        if (!deviceId.isEmpty()) {
            AdSettings.addTestDevice(deviceId);
        }
    }

    @SimpleProperty(description = "")
    public void VideoAutoplay(boolean enable) {
        // This is a global SDK setting, not tied to any single ad object.
        AdSettings.setVideoAutoplay(enable);
    }

    @SimpleProperty(description = "")
    public boolean VideoAutoplay() {
        return AdSettings.isVideoAutoplay();
    }
}
