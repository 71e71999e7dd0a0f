/*
 * Calls each FacebookAds block and asserts on the events that EventScreen records. The ad SDK
 * classes on this class path load at once and call their listeners synchronously, so every event
 * is already recorded when a call returns. Each test gets a fresh screen, a FacebookAds built on
 * it, and an arrangement whose LinearLayout receives the banner and native views. placementIds
 * reads the ads FacebookAds holds through reflection. dp repeats the density rounding the banner
 * view uses, so heights compare exactly.
 */
package com.rentenor.facebookads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.util.YailList;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsTest {
    /**
     * The controller is kept, not only its activity, so the last test can destroy the screen.
     */
    private final ActivityController<EventScreen> controller = Robolectric.buildActivity(EventScreen.class).setup();
    private final EventScreen screen = controller.get();
    private final FacebookAds ads = new FacebookAds(screen);
    private final AndroidViewComponent arrangement = screen.arrangement();
    /**
     * arrangement() returns the LinearLayout as its view, so this cast holds.
     */
    private final ViewGroup group = (ViewGroup) arrangement.getView();

    @Test
    public void initializeReportsSuccessThenThatTheSdkIsAlreadyInitialized() {
        ads.Initialize();
        // Only the prefix is fixed, because the text after it is the message the SDK's init result
        // gives.
        assertTrue(screen.events.get(0).startsWith("InitializeSuccess[true, "));
        assertTrue(ads.IsInitialized());
        // A second call is expected to report success again, as event 1, with a fixed message
        // rather than a new init result.
        ads.Initialize();
        assertEquals("InitializeSuccess[true, Sdk is already initialized!]", screen.events.get(1));
    }

    @Test
    public void bannerBecomesTheArrangementsOnlyChildAndOtherSizesFallBackTo50dp() {
        // A placeholder child is added first, to show that the banner replaces what the
        // arrangement held rather than joining it.
        group.addView(new View(screen));
        ads.LoadBannerAd(arrangement, "banner", ads.MediumBanner());
        assertEquals(1, group.getChildCount());
        // MediumBanner maps to a 250 dp banner; at density 1.5, for example, dp(250) =
        // round(375.0) = 375 px.
        assertEquals(dp(250), group.getChildAt(0).getMinimumHeight());
        assertEquals(List.of("BannerAdLoaded[]"), screen.events);
        assertFalse(ads.IsBannerAdInvalidated());

        // A size string that matches none of the size blocks is expected to give the 50 dp banner,
        // and it still leaves a single child.
        ads.LoadBannerAd(arrangement, "banner", "a large one");
        assertEquals(1, group.getChildCount());
        assertEquals(dp(50), group.getChildAt(0).getMinimumHeight());
    }

    @Test
    public void interstitialAndRewardedShowOnceLoaded() {
        ads.LoadInterstitialAd("interstitial");
        assertTrue(ads.IsInterstitialAdLoaded());
        ads.ShowInterstitialAd();
        ads.LoadRewardedAd("rewarded");
        assertTrue(ads.IsRewardedAdLoaded());
        ads.ShowRewardedAd();
        // Showing the interstitial raises its Displayed event, and showing the rewarded ad raises
        // its Impression event, each right after its own load.
        assertEquals(List.of("InterstitialAdLoaded[]", "InterstitialAdDisplayed[]",
                "RewardedAdLoaded[]", "RewardedAdImpression[]"), screen.events);
    }

    @Test
    public void showingBeforeALoadGivesAdNotLoaded() {
        // With nothing loaded, each show is expected to raise its error event with "Ad Not Loaded"
        // rather than throw.
        ads.ShowInterstitialAd();
        ads.ShowRewardedAd();
        assertEquals(List.of("InterstitialAdError[Ad Not Loaded]", "RewardedAdError[Ad Not Loaded]"), screen.events);
    }

    @Test
    public void nativeAdsAreDrawnInTheirColoursAsTheArrangementsOnlyChild() {
        group.addView(new View(screen));
        ads.LoadNativeBannerAd(arrangement, "banner", "#FF0000", "#000000", "#333333", "#2196F3", "#FFFFFF", ads.LargeNativeBanner());
        assertEquals(1, group.getChildCount());
        // LinearLayout.setBackgroundColor leaves a ColorDrawable, so the first colour argument,
        // "#FF0000", reads back as Color.RED.
        assertEquals(Color.RED, ((ColorDrawable) group.getChildAt(0).getBackground()).getColor());

        ads.LoadNativeAd(arrangement, "native", "#00FF00", "#000000", "#333333", "#2196F3", "#FFFFFF");
        assertEquals(1, group.getChildCount());
        assertEquals(Color.GREEN, ((ColorDrawable) group.getChildAt(0).getBackground()).getColor());
        // Only the native ad reports media downloaded before loading. In these SDK classes that
        // happens only when a load asks to cache all media, so the native banner's load does not
        // ask for it.
        assertEquals(List.of("NativeBannerAdLoaded[]", "NativeAdMediaDownloaded[]", "NativeAdLoaded[]"), screen.events);
    }

    @Test
    public void aBadColourOrTypeGivesTheNativeErrorAndNoView() {
        // Color.parseColor throws IllegalArgumentException("Unknown color") for text it cannot
        // parse, and that message is the event's argument.
        ads.LoadNativeBannerAd(arrangement, "banner", "#FFFFFF", "not a colour", "#333333", "#2196F3", "#FFFFFF", ads.StandardNativeBanner());
        // The type string goes through Enum.valueOf, whose message for an unknown name is what the
        // expected event holds.
        ads.LoadNativeBannerAd(arrangement, "banner", "#FFFFFF", "#000000", "#333333", "#2196F3", "#FFFFFF", "HEIGHT_75");
        // "#12" fails too, because parseColor accepts a '#' value only with 6 or 8 hex digits.
        ads.LoadNativeAd(arrangement, "native", "#FFFFFF", "#000000", "#333333", "#2196F3", "#12");
        assertEquals(0, group.getChildCount());
        // The native ad's error follows its media event, so its colours are only parsed once the
        // load reports back, and NativeAdLoaded is then not raised.
        assertEquals(List.of("NativeBannerAdError[Unknown color]",
                "NativeBannerAdError[No enum constant com.facebook.ads.NativeBannerAdView.Type.HEIGHT_75]",
                "NativeAdMediaDownloaded[]", "NativeAdError[Unknown color]"), screen.events);
    }

    @Test
    public void eachSdkCallbackReachesItsEvent() {
        // A null ad is passed on purpose: these callbacks are expected to forward events without
        // touching the ad.
        Ad ad = null;
        // The error's message, "No fill", is expected to become each error event's only argument.
        AdError error = new AdError("No fill");
        BannerListener banner = new BannerListener(ads);
        banner.onAdClicked(ad);
        banner.onLoggingImpression(ad);
        banner.onError(ad, error);
        InterstitialListener interstitial = new InterstitialListener(ads);
        interstitial.onAdClicked(ad);
        interstitial.onLoggingImpression(ad);
        interstitial.onInterstitialDismissed(ad);
        interstitial.onError(ad, error);
        RewardedListener rewarded = new RewardedListener(ads);
        rewarded.onAdClicked(ad);
        rewarded.onRewardedVideoCompleted();
        rewarded.onRewardedVideoClosed();
        rewarded.onError(ad, error);
        // The empty colour strings and the null arrangement are never reached by the callbacks
        // called here, since none of them is onAdLoaded.
        NativeBannerListener nativeBanner = new NativeBannerListener(ads, "", "", "", "", "", "", null, screen);
        nativeBanner.onMediaDownloaded(ad);
        nativeBanner.onAdClicked(ad);
        nativeBanner.onLoggingImpression(ad);
        nativeBanner.onError(ad, error);
        NativeListener nativeAd = new NativeListener(ads, "", "", "", "", "", null, screen);
        nativeAd.onAdClicked(ad);
        nativeAd.onLoggingImpression(ad);
        nativeAd.onError(ad, error);
        // Native impressions are named ...ImpressionLogged, unlike the ...Impression of banner and
        // interstitial ads.
        assertEquals(List.of("BannerAdClicked[]", "BannerAdImpression[]", "BannerAdError[No fill]",
                "InterstitialAdClicked[]", "InterstitialAdImpression[]", "InterstitialAdDismissed[]", "InterstitialAdError[No fill]",
                "RewardedAdClicked[]", "RewardedAdVideoCompleted[]", "RewardedAdVideoClosed[]", "RewardedAdError[No fill]",
                "NativeBannerAdMediaDownloaded[]", "NativeBannerAdClicked[]", "NativeBannerAdImpressionLogged[]", "NativeBannerAdError[No fill]",
                "NativeAdClicked[]", "NativeAdImpressionLogged[]", "NativeAdError[No fill]"), screen.events);
    }

    @Test
    public void testModePrefixesEachIdOnlyWhileOn() throws Exception {
        ads.TestMode(true);
        loadEveryAd();
        // In test mode each id gets a test ad type prefix: "IMG_16_9_APP_INSTALL#" for banner and
        // native ads, and "PLAYABLE#" for interstitial and rewarded ones, so "2" becomes
        // "PLAYABLE#2".
        assertEquals(List.of("IMG_16_9_APP_INSTALL#1", "PLAYABLE#2", "PLAYABLE#3", "IMG_16_9_APP_INSTALL#4", "IMG_16_9_APP_INSTALL#5"), placementIds());
        ads.TestMode(false);
        loadEveryAd();
        // Turning test mode off stops the prefix for later loads.
        assertEquals(List.of("1", "2", "3", "4", "5"), placementIds());
    }

    @Test
    public void testDevicesAreAddedAsTextAndEmptyIdsIgnored() {
        // The test device set is static and outlives each test, so it is cleared first, which
        // keeps other tests from leaking devices into it.
        ads.ClearTestDevices();
        // The YailList's number 42 must be added as the text "42".
        ads.AddTestDevices(new YailList(Arrays.asList("phone", 42)));
        ads.TestDevice("");
        ads.TestDevice("tablet");
        // The set keeps insertion order, so comparing as a list also checks that devices keep the
        // order they were added in.
        assertEquals(List.of("phone", "42", "tablet"), List.copyOf(AdSettings.getTestDevices()));
    }

    @Test
    public void closingTheScreenInvalidatesBannerInterstitialAndRewarded() {
        ads.LoadBannerAd(arrangement, "banner", ads.StandardBanner());
        ads.LoadInterstitialAd("interstitial");
        ads.LoadRewardedAd("rewarded");
        // Destroying the activity is expected to destroy the banner, interstitial and rewarded
        // ads, which then report isAdInvalidated.
        controller.destroy();
        assertTrue(ads.IsBannerAdInvalidated());
        assertTrue(ads.IsInterstitialAdInvalidated());
        assertTrue(ads.IsRewardedAdInvalidated());
        // The load events are dropped, so only what the shows raise after destruction is compared.
        screen.events.clear();
        ads.ShowInterstitialAd();
        ads.ShowRewardedAd();
        assertEquals(List.of("InterstitialAdError[Ad Not Loaded]", "RewardedAdError[Ad Not Loaded]"), screen.events);
    }

    private void loadEveryAd() {
        ads.LoadBannerAd(arrangement, "1", ads.StandardBanner());
        ads.LoadInterstitialAd("2");
        ads.LoadRewardedAd("3");
        ads.LoadNativeBannerAd(arrangement, "4", "#FFFFFF", "#000000", "#333333", "#2196F3", "#FFFFFF", ads.StandardNativeBanner());
        ads.LoadNativeAd(arrangement, "5", "#FFFFFF", "#000000", "#333333", "#2196F3", "#FFFFFF");
    }

    /** The ids the SDK was given, from the ads FacebookAds holds. */
    private List<String> placementIds() throws Exception {
        // These names must match FacebookAds' private fields, because getDeclaredField throws
        // NoSuchFieldException for a renamed one. They are listed in loadEveryAd's order, so the
        // ids read back as "1" to "5".
        String[] fields = {"bannerAd", "interstitialAd", "rewardedAd", "nativeBannerAd", "nativeAd"};
        String[] ids = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            Field field = FacebookAds.class.getDeclaredField(fields[i]);
            field.setAccessible(true);
            ids[i] = ((Ad) field.get(ads)).getPlacementId();
        }
        return List.of(ids);
    }

    private int dp(int value) {
        // Uses the same Math.round(dp × density) as the banner view, so at density 2.0, dp(50) =
        // 100 px matches its minimum height exactly.
        return Math.round(value * screen.getResources().getDisplayMetrics().density);
    }
}
