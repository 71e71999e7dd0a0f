package com.rentenor.facebookads;

import android.view.View;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A screen as App Inventor makes one: components are created with it as their container, and it
 * keeps each event they raise as "Name[arg, ...]".
 */
public class EventScreen extends Form {
    /**
     * Events in the order they were raised. Tests compare the whole list, so any extra or missing
     * event fails them.
     */
    public final List<String> events = new ArrayList<>();

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object[] args) {
        events.add(eventName + Arrays.toString(args));
        return true;
    }

    /**
     * Each call gives a new layout that is not attached to the screen, so its child count starts
     * at zero.
     */
    public AndroidViewComponent arrangement() {
        LinearLayout layout = new LinearLayout(this);
        return new AndroidViewComponent() {
            @Override
            public View getView() {
                return layout;
            }
        };
    }
}
