// Stand-in for the App Inventor host's ReplForm: the screen inside the companion app, where an
// extension's assets lie in the companion's folder on shared storage.
package com.google.appinventor.components.runtime;

import java.io.FileNotFoundException;

public class ReplForm extends Form {
    @Override
    public String getAssetPathForExtension(Component component, String asset) throws FileNotFoundException {
        return "file:///storage/emulated/0/AppInventor/assets/" + extensionFolder(component) + asset;
    }
}
