// Stand-in for the App Inventor host's manifest element of the same name, written from its uses here.
package com.google.appinventor.components.annotations.androidmanifest;

public @interface MetaDataElement {
    String name();

    String value();
}
