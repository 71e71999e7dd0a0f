// Stand-in for the ad SDK's AudienceNetworkAds: initializing marks the app's SDK initialized and
// reports success to the init listener.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /**
     * The application whose SDK is initialized: one per process in an app.
     */
    private static Context initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized == context.getApplicationContext();
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        private final boolean success;
        private final String message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class InitSettingsBuilder {
        private final Context context;
        private InitListener listener;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = context.getApplicationContext();
            if (listener != null) {
                // In this stub, initialization always reports success at once with a fixed
                // message; the SDK's real result can report failure through isSuccess().
                listener.onInitialized(new InitResult(true, "Initialized"));
            }
        }
    }
}
