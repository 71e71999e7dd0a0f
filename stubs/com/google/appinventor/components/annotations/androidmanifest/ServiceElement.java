// Stand-in for the App Inventor host's manifest element of the same name, written from its uses here.
package com.google.appinventor.components.annotations.androidmanifest;

public @interface ServiceElement {
    String enabled();

    String exported();

    MetaDataElement[] metaDataElements() default {};

    String name();
}
