/*
 * Resolves asset files to Bitmaps or path strings for an App Inventor or Kodular extension,
 * choosing between companion storage and built-app storage by the isRepl flag given at
 * construction. Extension assets are located through the form's getAssetPathForExtension and then
 * reshaped: in the companion into an sdcard file path, otherwise into a name relative to the APK
 * assets. App assets come from fixed sdcard folders in the companion, chosen by appInventor, and
 * from APK assets otherwise. Results are kept in the shared mybitmap and path fields, so a call
 * that skips loading or fails to resolve a path can return a value left by an earlier call.
 */
package yt.DeepHost.InAppReview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * isReple class
 * support multiple mode
 * 1: Kodular/MIT App inventor mode
 * 2: Kodular/MIT App inventor Repl mode
 */
public class isReple {
    /**
     * These are the companion asset folders: the App Inventor one is used when appInventor is
     * true, the Kodular one otherwise.
     */
    public String parth_appInventor = "/mnt/sdcard/AppInventor/assets/";
    public String parth_makeroid = "/mnt/sdcard/Kodular/assets/";
    /**
     * app_path and extension_path share this result; it starts empty and is overwritten by each
     * call that resolves a path.
     */
    public String path = "";
    public Component component;
    public ComponentContainer container;
    /**
     * Both loading methods share this last decoded bitmap.
     */
    public Bitmap mybitmap;
    public boolean isRepl;
    public boolean appInventor;

    public isReple(boolean reple, boolean ai, ComponentContainer component_Container, Component root_component) {
        isRepl = reple;
        appInventor = ai;
        container = component_Container;
        component = root_component;
    }

    /**
     * Loads a bitmap bundled with the extension. Returns null when the open fails, and the last
     * decoded bitmap, or null, when the container or component is null.
     */
    public Bitmap extension_mode(Context ctx, String myFileName) {

        if (isRepl) {
            if (this.container != null && this.component != null) {
                try {
                    String path = this.container.$form().getAssetPathForExtension(this.component, myFileName);
                    path = path.replace("file:///storage/emulated/0/", "/mnt/sdcard/");
                    Uri uri = Uri.fromFile(new File(path));
                    try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
                        // decodeStream yields null for data it cannot decode, so a readable but
                        // non-image file also returns null; try-with-resources closes the stream
                        // either way.
                        mybitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (IOException e) {
                    mybitmap = null;
                    e.printStackTrace();
                }
            }
        } else {
            if (this.container != null && this.component != null) {
                try {
                    String path = this.container.$form().getAssetPathForExtension(this.component, myFileName);
                    try (InputStream in = ctx.getAssets().open(path.replace("file:///android_asset/", ""))) {
                        mybitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (IOException e) {
                    mybitmap = null;
                    e.printStackTrace();
                }

            }
        }
        return mybitmap;
    }

    /**
     * Loads a bitmap from the app's own assets: a fixed sdcard folder in the companion, APK assets
     * otherwise. Returns null when the open fails.
     */
    public Bitmap app_mode(Context ctx, String myFileName) {

        if (isRepl) {
            Uri uri;
            if (appInventor) {
                // In the companion myFileName is appended directly to the folder string, so it
                // must be a bare name or a relative path without a leading slash.
                uri = Uri.fromFile(new File(parth_appInventor + myFileName));
            } else {
                uri = Uri.fromFile(new File(parth_makeroid + myFileName));
            }
            try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
                mybitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                mybitmap = null;
                e.printStackTrace();
            }
        } else {
            // In a built app the name is opened from the APK assets as given, with no prefix
            // handling.
            try (InputStream in = ctx.getAssets().open(myFileName)) {
                mybitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                mybitmap = null;
                e.printStackTrace();
            }
        }
        return mybitmap;
    }

    public String app_path(String myFileName) {
        if (isRepl) {
            Uri uri;
            if (appInventor) {
                uri = Uri.fromFile(new File(parth_appInventor + myFileName));
            } else {
                uri = Uri.fromFile(new File(parth_makeroid + myFileName));
            }
            path = "file://" + uri.getPath();
        } else {
            path = "file:///android_asset/" + myFileName;
        }
        return path;
    }

    public String extension_path(String myFileName) {
        if (isRepl) {
            // If container or component is null, or the lookup throws, path keeps its previous
            // value, which starts out empty.
            if (this.container != null && this.component != null) {
                try {
                    path = this.container.$form().getAssetPathForExtension(this.component, myFileName);
                    path = path.replace("file:///storage/emulated/0/", "/mnt/sdcard/");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (this.container != null && this.component != null) {
                try {
                    path = this.container.$form().getAssetPathForExtension(this.component, myFileName);
                    // Unlike app_path, the built-app result here is a bare asset-relative name
                    // rather than a URL, the same form extension_mode passes to AssetManager.open.
                    path = path.replace("file:///android_asset/", "");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }
}
