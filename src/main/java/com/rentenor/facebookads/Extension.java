/*
 * Gates use of an extension on a per-user registration list. The constructor reads cached flags
 * from SharedPreferences named after the title and, outside the companion, either fetches the list
 * on a background thread, rechecks the cached expiry offline, or shows a blocking Buy dialog to an
 * already refused user. The fetch parses a CSV of name, expiry in epoch milliseconds, version and
 * contact host, derives the user name from the activity's package, and saves the outcome through
 * TinyDb. days and updater only set message, button and cancelable, which ShowAlert reads, so they
 * must run before it.
 */
package com.rentenor.facebookads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

public class Extension {
    private final Activity activity;
    private final Context context;
    private final String title;
    /**
     * Replaced by the stored name or by one derived from the package; it appears in dialog text,
     * logs and the report request.
     */
    private String userName = "DEVELOPER";
    private final String register = "you are not registered user! Please buy this extension from the developer.";
    private final String validity = "extension validity expired! Please renew validity from the extension developer.";
    private final boolean isRegistered;
    private final boolean isRequested;
    private final String mit = "appinventor";
    private final String renew = "Renew";
    private final String buy = "Buy";
    /**
     * Read by ShowAlert: when false, closing the dialog in any way finishes the activity and exits
     * the process.
     */
    private boolean cancelable;
    private String message;
    private String button;
    private String link = "https://developer.example";
    private boolean registered;
    private boolean expired;
    /**
     * network becomes true only after the whole CSV was read; exception marks any failure, and the
     * finally block then shows no dialog.
     */
    private boolean network = false;
    private boolean exception = false;
    private final boolean isCompanion;
    ArrayList<String> coloums = new ArrayList<>();
    /**
     * Parallel lists filled row by row from the CSV, so one index refers to the same user in each.
     */
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<String> validitys = new ArrayList<>();
    private ArrayList<String> versions = new ArrayList<>();
    private ArrayList<String> links = new ArrayList<>();

    Extension(ComponentContainer container, String title) {
        this.activity = container.$context();
        this.context = container.$context();
        // The companion runs as a ReplForm; none of the three checks below run there.
        this.isCompanion = container.$form() instanceof ReplForm;
        this.title = title;
        SharedPreferences saved = this.context.getSharedPreferences(title, Context.MODE_PRIVATE);
        this.isRegistered = saved.getBoolean("Registered", false);
        this.isRequested = saved.getBoolean("Requested", false);
        this.userName = saved.getString("UserName", "DEVELOPER");
        // The first launch goes online; once Requested is stored, later launches rely only on the
        // cache and make no network call.
        if (!this.isCompanion && !this.isRequested) {
            Log.d(this.title, "Requesting user list for the first time.");
            (new Thread(this::doInBackground)).start();
        } else if (!this.isCompanion && this.isRegistered) {
            this.link = saved.getString("ContactLink", "https://developer.example/");
            // ExpireDate defaults to 0, which gives a negative day count and so the Renew dialog.
            this.offlineDays(saved.getLong("ExpireDate", 0L));
        } else if (!this.isCompanion && this.isRequested && !this.isRegistered) {
            Log.e(this.title, "User is not in list. User name is: " + this.userName);
            // Requested but not registered: the Buy dialog is not cancelable, so closing it ends
            // the app.
            this.cancelable = false;
            this.message = "Hi " + this.userName + ", " + this.register;
            this.button = "Buy";
            this.ShowAlert();
        }

    }

    // Downloads the user list and looks up the user derived from the app's package name.
    private void doInBackground() {
        try {
            byte[] data = Base64.decode("aHR0cHM6Ly9yYXcuZ2l0aHVidXNlcmNvbnRlbnQuY29tL2pld2Vsc2hram9ueS9QdWJsaWNGb2xkZXIvbWFpbi8=", Base64.DEFAULT);
            String url = new String(data, "UTF-8");
            // Request URL is the decoded base followed by the title and .csv.
            HttpURLConnection connection = (HttpURLConnection)(new URL(url + this.title + ".csv")).openConnection();
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            // Caching is disabled and a no-cache header sent so the current list is fetched each
            // time.
            connection.setUseCaches(false);
            connection.setDefaultUseCaches(false);
            connection.setRequestProperty("Cache-Control", "no-cache");
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // The first line is the header; an empty body makes readLine return null, which throws
            // and takes the generic catch.
            this.coloums = new ArrayList<>(Arrays.asList(reader.readLine().split(",")));

            String string;
            while ((string = reader.readLine()) != null) {
                // Each row needs at least four comma-separated fields; a shorter row throws and
                // takes the generic catch path.
                String[] split = string.split(",");
                this.names.add(split[0]);
                this.validitys.add(split[1]);
                this.versions.add(split[2]);
                this.links.add(split[3]);
            }

            reader.close();
            this.network = true;
            String packageName = this.activity.getClass().getPackage().getName();
            String[] splitName = packageName.split("\\.");
            // Example: appinventor.ai_sample.App splits into appinventor, ai_sample and App;
            // segment 0 matches, so the name becomes sample once every ai_ is removed.
            if (splitName[0].equalsIgnoreCase("appinventor") || splitName[2].equalsIgnoreCase("appinventor")) {
                String name = splitName[1].replaceAll("ai_", "").toLowerCase();
                this.userName = name.toLowerCase();
                if (this.names.contains(name)) {
                    int index = this.names.indexOf(name);
                    this.days(index);
                } else {
                    Log.e(this.title, "User is not in list. User name is: " + name);
                    this.updater();
                }
            } else if (this.names.contains(splitName[2].toLowerCase())) {
                int index = this.names.indexOf(splitName[2].toLowerCase());
                this.userName = splitName[2].toLowerCase();
                Log.d(this.title, "User found from online builder. User name is: " + this.userName);
                this.days(index);
            } else if (this.names.contains(splitName[1].toLowerCase())) {
                int index = this.names.indexOf(splitName[1].toLowerCase());
                this.userName = splitName[1].toLowerCase();
                Log.d(this.title, "User found from offline builder or user is using custom package name. User name is: " + this.userName);
                this.days(index);
            } else {
                // For these builder names in the second segment, the third segment is taken as the
                // user name for logging and the report.
                if (splitName[1].equalsIgnoreCase("kodular") || splitName[1].equalsIgnoreCase("niotron") || splitName[1].equalsIgnoreCase("appzard") || splitName[1].equalsIgnoreCase("androidbuilder")) {
                    this.userName = splitName[2].toLowerCase();
                } else {
                    this.userName = splitName[1].toLowerCase();
                }

                Log.e(this.title, "User is not in list. User name is: " + this.userName);
                this.updater();
            }
        } catch (UnknownHostException e) {
            Log.e(this.title, e.getMessage());
            this.exception = true;
            this.network = false;
            this.TinyDb(this.isRegistered, this.isRequested, "", 0L);
        } catch (Exception e) {
            Log.e(this.title, e.getMessage());
            this.exception = true;
            this.message = e.getMessage();
            this.button = "Exit";
            this.cancelable = false;
            this.TinyDb(this.isRegistered, this.isRequested, "", 0L);
        } finally {
            // This runs on the worker thread, so the dialog is posted to the UI thread; an
            // unregistered user is also reported on a separate thread.
            if (!this.exception && this.network && !this.registered) {
                this.activity.runOnUiThread(this::ShowAlert);
                (new Thread(this::recordUnregisteredUser)).start();
            } else if (!this.exception && this.network && this.registered && this.expired) {
                this.activity.runOnUiThread(this::ShowAlert);
            }

        }

    }

    private void recordUnregisteredUser() {
        try {
            byte[] data = Base64.decode("QUtmeWNid3ZwSHpPdWt2THRZNFFFc2tfc0xibHhNV3VYbndVYkU0RUJuMFYxWGNBQWdhU2Y3T3cyaXFkYlNjbV9OREs0b0JK", Base64.DEFAULT);
            String url = new String(data, "UTF-8");
            // Sends the user name and extension title as query parameters; the response body is
            // only logged.
            HttpURLConnection connection = (HttpURLConnection)(new URL("https://script.google.com/macros/s/" + url + "/exec?username=" + this.userName + "&extension=" + this.title)).openConnection();
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            connection.setUseCaches(false);
            connection.setDefaultUseCaches(false);
            connection.setRequestProperty("Cache-Control", "no-cache");
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();

            String line;
            while((line = reader.readLine()) != null) {
                builder.append(line);
            }

            reader.close();
            if (connection.getResponseCode() == 200) {
                String result = builder.toString();
                Log.d(this.title, result);
            }
        } catch (Exception e) {
            Log.e(this.title, e.getMessage());
        }

    }

    private void offlineDays(long offsetDate) {
        // Whole days left, truncated toward zero: 36 hours before expiry gives 1 and 12 hours
        // after gives 0, so the dialog appears only once a full day has passed since expiry.
        int remainDays = (int)((offsetDate - System.currentTimeMillis()) / 86400000L);
        if (remainDays < 0) {
            Log.e(this.title, "User has no more validity, need to renew. User name is: " + this.userName);
            // The expiry dialog is cancelable, so closing it lets the app keep running.
            this.cancelable = true;
            this.message = "Hi " + this.userName + ", " + this.validity;
            this.button = "Renew";
            this.ShowAlert();
        } else {
            Log.d(this.title, "User is verified");
        }

    }

    private void days(int index) {
        this.registered = true;
        this.cancelable = true;
        this.link = "https://" + this.links.get(index);
        Log.d(this.title, "Got contact link is: " + this.link);
        // The validity column holds the expiry in epoch milliseconds; a non-numeric value throws
        // and takes the generic catch path in doInBackground.
        long expireDate = Long.valueOf(this.validitys.get(index));
        int remainDays = (int)((expireDate - System.currentTimeMillis()) / 86400000L);
        Log.d(this.title, "Got validity is: " + String.valueOf(expireDate));
        Log.d(this.title, "Remain days: " + String.valueOf(remainDays));
        // Saved before the expiry test so later offline launches can repeat the check through
        // offlineDays.
        this.TinyDb(true, true, this.link, expireDate);
        if (remainDays < 0) {
            Log.e(this.title, "User has no more validity, need to renew. User name is: " + this.userName);
            this.expired = true;
            this.message = "Hi " + this.userName + ", " + this.validity;
            this.button = "Renew";
        } else {
            Log.d(this.title, "User is verified");
            this.expired = false;
        }

    }

    private void updater() {
        // Requested true with Registered false makes every later launch show the Buy dialog from
        // the constructor without going online.
        this.TinyDb(false, true, "", 0L);
        this.registered = false;
        this.cancelable = false;
        this.message = "Hi " + this.userName + ", " + this.register;
        this.button = "Buy";
    }

    private void TinyDb(boolean isRegistered, boolean isRequested, String contactLink, long expireDate) {
        SharedPreferences preferences = this.context.getSharedPreferences(this.title, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Registered", isRegistered);
        editor.putBoolean("Requested", isRequested);
        editor.putString("UserName", this.userName);
        // An empty link leaves any stored ExpireDate and ContactLink in place; only days passes a
        // non-empty one.
        if (!contactLink.isEmpty()) {
            editor.putLong("ExpireDate", expireDate);
            editor.putString("ContactLink", contactLink);
        }

        // commit writes synchronously; every caller here runs on the worker thread.
        editor.commit();
    }

    private void ShowAlert() {
        AlertDialog alertDialog = (new AlertDialog.Builder(this.context, 5)).create();
        alertDialog.setTitle(this.title + " Extension");
        alertDialog.setMessage(this.message);
        alertDialog.setCancelable(this.cancelable);
        // -2 and -1 are the negative and positive button slots; Exit always finishes the activity
        // and ends the process.
        alertDialog.setButton(-2, "Exit", (di, i) -> {
            this.activity.finish();
            System.exit(0);
        });
        // Opens the link with a VIEW intent; the click also dismisses the dialog, which ends the
        // app when it is not cancelable.
        alertDialog.setButton(-1, this.button, (di, i) -> {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.link));
            this.activity.startActivity(intent);
        });
        // Dismiss and cancel share the same rule, so a non-cancelable dialog ends the process
        // however it is closed.
        alertDialog.setOnDismissListener(dialogInterface -> {
            if (!this.cancelable) {
                this.activity.finish();
                System.exit(0);
            }

        });
        alertDialog.setOnCancelListener(dialogInterface -> {
            if (!this.cancelable) {
                this.activity.finish();
                System.exit(0);
            }

        });
        alertDialog.show();
    }
}
