// Stand-in for the App Inventor host's OnDestroyListener: a clean-up the screen runs when it is destroyed.
package com.google.appinventor.components.runtime;

public interface OnDestroyListener {
    void onDestroy();
}
