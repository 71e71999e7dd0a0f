/*
 * Exposes the Google Play in-app review flow as a non-visible App Inventor component. The
 * constructor detects whether it runs inside the live-testing companion (a ReplForm), and it
 * creates a ReviewManager only outside it. RequestReview chains two Play Core tasks:
 * requestReviewFlow fetches a ReviewInfo, and on success launchReviewFlow shows the review sheet
 * on the hosting activity. Outcomes reach the blocks through three events: OnFailureListener for a
 * failed request, onFailure for a failed launch, and OnCompleteListener when the launch task
 * finishes. In the companion no task runs, and an alert is shown instead.
 */
package yt.DeepHost.InAppReview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesActivities;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.annotations.UsesServices;
import com.google.appinventor.components.annotations.androidmanifest.ActivityElement;
import com.google.appinventor.components.annotations.androidmanifest.MetaDataElement;
import com.google.appinventor.components.annotations.androidmanifest.ServiceElement;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ReplForm;

/**
 * These annotations make the App Inventor build add the play-core library, network and
 * foreground-service permissions, and the Play Core manifest services and activities, each
 * declared with enabled set to false.
 */
@DesignerComponent(version = InAppReview.VERSION,
        description = "<p>InAppReview Extension<br><br> <a href = \"https://www.youtube.com/c/SampleChannel\" target = \"_blank\">Youtube Channel Link</a> </a> <br><br> Note: this extension will be work after the app publish on play store.</p>",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "aiwebres/icon.png")
@SimpleObject(external = true)
@UsesLibraries(libraries = "play-core.jar")
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE,android.permission.FOREGROUND_SERVICE")
@UsesServices(services = {
        @ServiceElement(
                enabled = "false",
                exported = "true",
                metaDataElements = {
                        @MetaDataElement(name = "com.google.android.play.core.assetpacks.versionCode", value = "11000")
                },
                name = "com.google.android.play.core.assetpacks.AssetPackExtractionService"),
        @ServiceElement(
                enabled = "false",
                exported = "false",
                name = "com.google.android.play.core.assetpacks.ExtractionForegroundService")})
@UsesActivities(activities = {
        @ActivityElement(
                enabled = "false",
                exported = "false",
                launchMode = "singleInstance",
                name = "com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity",
                process = ":playcore_missing_splits_activity",
                stateNotNeeded = "true"),
        @ActivityElement(
                enabled = "false",
                exported = "false",
                name = "com.google.android.play.core.common.PlayCoreDialogWrapperActivity",
                stateNotNeeded = "true")})
public final class InAppReview extends AndroidNonvisibleComponent implements Component {

    // The designer annotation reads this value, so it must remain a compile-time constant.
    public static final int VERSION = 1;
    private final Activity activity;
    // Holds the ReviewInfo from the latest successful request; each RequestReview replaces it and
    // passes it straight to launchReviewFlow.
    public ReviewInfo reviewInfo;
    // Stays null in the companion because the constructor creates it only outside a ReplForm;
    // RequestReview tests reple first, so it is never dereferenced there.
    public ReviewManager reviewManager;
    public boolean reple = false;
    // Still false when the constructor hands it to the helper, so that helper's app_mode and
    // app_path pick the Kodular sdcard folder.
    public boolean appInventor = false;
    public isReple isReple;
    private ComponentContainer container;
    private Context context;

    public InAppReview(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.context = container.$context();
        // The same context is kept as an Activity because launchReviewFlow needs an activity to
        // show its UI on.
        this.activity = container.$context();
        // The companion hosts the app in a ReplForm, and the Play review API is not used there.
        if ((container.$form() instanceof ReplForm)) {
            reple = true;
        }
        isReple = new isReple(reple, appInventor, container, this);
        if (!reple) {
            reviewManager = ReviewManagerFactory.create(context);
        }
    }

    @SimpleFunction
    public void RequestReview() {

        // In the companion reviewManager is null, so the request is replaced by a modal alert.
        if (reple) {
            Show_Alert("Alert", "Live Testing not Support");
        } else {
            // Step one asks Play for a ReviewInfo token; the listeners attached below run later,
            // when the task settles.
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    // An unsuccessful request does nothing here; its exception reaches the failure
                    // listener attached below, which raises OnFailureListener.
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        reviewInfo = task.getResult();
                        // Step two launches the review UI on the hosting activity with the token
                        // just received.
                        Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
                        flow.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception failure) {
                                // String.valueOf turns a null message into the text "null", so the
                                // event never gets a null argument.
                                InAppReview.this.onFailure(String.valueOf(failure.getMessage()));
                            }
                        }).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                // A complete listener fires whether the launch task succeeded or
                                // failed, so this event can follow onFailure, and it does not show
                                // that a review was left.
                                OnCompleteListener();
                            }
                        });
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception failure) {
                    // Only failures of the request step end up here, not failures of the launch
                    // step.
                    OnFailureListener(String.valueOf(failure.getMessage()));
                }
            });
        }


    }

    @SimpleEvent
    public void onFailure(String error) {
        // Despite the similar name, this event is separate from OnFailureListener and reports only
        // launch-step failures.
        EventDispatcher.dispatchEvent(this, "onFailure", error);
    }

    @SimpleEvent
    public void OnCompleteListener() {
        EventDispatcher.dispatchEvent(this, "OnCompleteListener");
    }

    @SimpleEvent
    public void OnFailureListener(String error) {
        EventDispatcher.dispatchEvent(this, "OnFailureListener", error);
    }

    // Builds a light-themed dialog that back presses and outside taps cannot close; its single OK
    // button, placed in the negative slot, is the only way to dismiss it.
    public void Show_Alert(String title, String message) {
        AlertDialog alert = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface alert, int which) {
                alert.dismiss();
            }
        });
        alert.show();
    }

}
