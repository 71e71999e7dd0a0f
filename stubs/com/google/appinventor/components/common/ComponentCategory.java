// Stand-in for the App Inventor host's palette categories: only the one the extensions use.
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}
