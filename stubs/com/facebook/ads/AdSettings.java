// Stand-in for the ad SDK's AdSettings: SDK-wide settings, kept for the process.
package com.facebook.ads;

import android.content.Context;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();
    private static boolean videoAutoplay;

    private AdSettings() {
    }

    public static void turnOnSDKDebugger(Context context) {
        // The stand-in has no debugger to switch on.
    }

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    public static void addTestDevices(Collection<String> deviceIds) {
        testDevices.addAll(deviceIds);
    }

    public static void clearTestDevices() {
        testDevices.clear();
    }

    public static Set<String> getTestDevices() {
        return Collections.unmodifiableSet(testDevices);
    }

    public static void setVideoAutoplay(boolean enable) {
        videoAutoplay = enable;
    }

    public static boolean isVideoAutoplay() {
        return videoAutoplay;
    }
}
