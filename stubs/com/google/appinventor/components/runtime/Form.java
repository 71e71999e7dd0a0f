// Stand-in for the App Inventor host's Form: a screen, which is an Activity and its own container.
// It runs the registered clean-ups when destroyed, answers where an extension's assets lie, and
// receives the events of its components through dispatchEvent, which a screen overrides.
package com.google.appinventor.components.runtime;

import android.app.Activity;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class Form extends Activity implements ComponentContainer {
    private final List<OnDestroyListener> onDestroyListeners = new ArrayList<>();

    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    public void registerForOnDestroy(OnDestroyListener listener) {
        onDestroyListeners.add(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (OnDestroyListener listener : onDestroyListeners) {
            listener.onDestroy();
        }
    }

    /**
     * A built app packs each extension's assets under its package name in the app's assets.
     */
    public String getAssetPathForExtension(Component component, String asset) throws FileNotFoundException {
        return "file:///android_asset/" + extensionFolder(component) + asset;
    }

    static String extensionFolder(Component component) {
        return "external_comps/" + component.getClass().getPackage().getName() + "/";
    }

    public boolean dispatchEvent(Component component, String eventName, Object[] args) {
        return false;
    }
}
