// Stand-in for the App Inventor host's EventDispatcher: hands a component's event to the screen
// that holds the component.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        // Works only for non-visible components, unlike App Inventor's dispatcher.
        return ((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
    }
}
