// Stand-in for the App Inventor host's Component: the type every block-bearing component has.
package com.google.appinventor.components.runtime;

public interface Component {
}
