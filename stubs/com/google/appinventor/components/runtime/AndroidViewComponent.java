// Stand-in for the App Inventor host's AndroidViewComponent: a component shown as an Android view,
// such as an arrangement.
package com.google.appinventor.components.runtime;

import android.view.View;

public abstract class AndroidViewComponent implements Component {
    public abstract View getView();
}
