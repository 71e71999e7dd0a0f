package com.rentenor.facebookads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsTest {
    private final EventScreen screen = Robolectric.buildActivity(EventScreen.class).setup().get();
    private final FacebookAds ads = new FacebookAds(screen);

    @Test
    public void initializeReportsSuccessThenThatTheSdkIsAlreadyInitialized() {
        ads.Initialize();
        assertTrue(screen.events.get(0).startsWith("InitializeSuccess[true, "));
        assertTrue(ads.IsInitialized());
        ads.Initialize();
        assertEquals("InitializeSuccess[true, Sdk is already initialized!]", screen.events.get(1));
    }
}
