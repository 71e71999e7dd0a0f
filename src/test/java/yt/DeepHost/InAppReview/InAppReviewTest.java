/*
 * Runs InAppReview on a built-app screen and on ReplForm, the companion. In a built app, requests
 * go through the review manager from ReviewManagerFactory. Failures are injected by replacing the
 * package-visible reviewManager field with one whose tasks fail. In the companion no manager is
 * made, and an alert is shown instead. The isReple helper is checked for the asset paths it builds
 * in each mode, and for decoding an image from a folder.
 */
package yt.DeepHost.InAppReview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.appinventor.components.runtime.ReplForm;
import com.rentenor.facebookads.EventScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InAppReviewTest {
    /**
     * The temporary folder is created before each test and deleted after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final EventScreen screen = Robolectric.buildActivity(EventScreen.class).setup().get();
    private final ReplForm companion = Robolectric.buildActivity(ReplForm.class).setup().get();

    @Test
    public void aReviewInABuiltAppCompletes() {
        new InAppReview(screen).RequestReview();
        assertEquals(List.of("OnCompleteListener[]"), screen.events);
    }

    @Test
    public void theCompanionOnlyAlertsThatLiveTestingIsNotSupported() {
        InAppReview review = new InAppReview(companion);
        // Created on the companion, InAppReview makes no review manager.
        assertNull(review.reviewManager);
        // With no manager, the request is expected to show the alert rather than fail on the null
        // field.
        review.RequestReview();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert", shadowOf(dialog).getTitle().toString());
        assertEquals("Live Testing not Support", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aFailedRequestOrLaunchIsReported() {
        InAppReview review = new InAppReview(screen);
        // The request task fails, so only the failure event, carrying the exception's message, is
        // expected.
        review.reviewManager = failing(true);
        review.RequestReview();
        // Here the request succeeds through the factory's manager and only the launch fails; then
        // both onFailure and OnCompleteListener are expected, in that order.
        review.reviewManager = failing(false);
        review.RequestReview();
        assertEquals(List.of("OnFailureListener[No Play Store]", "onFailure[Launch failed]", "OnCompleteListener[]"), screen.events);
    }

    @Test
    public void theAlertClosesOnlyWithOk() {
        new InAppReview(screen).Show_Alert("Thanks", "Rate us later");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thanks", shadowOf(dialog).getTitle().toString());
        assertEquals("Rate us later", shadowOf(dialog).getMessage().toString());
        // Not cancelable, so neither the back key nor a tap outside closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs any work the click posted to the main looper, so the dismissal has happened before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pathsInABuiltAppAndInTheCompanion() {
        isReple built = new InAppReview(screen).isReple;
        assertEquals("file:///android_asset/logo.png", built.app_path("logo.png"));
        assertEquals("external_comps/yt.DeepHost.InAppReview/icon.png", built.extension_path("icon.png"));
        isReple repl = new InAppReview(companion).isReple;
        // In the companion, app assets and extension assets are expected under different folders
        // on /mnt/sdcard.
        assertEquals("file:///mnt/sdcard/Kodular/assets/logo.png", repl.app_path("logo.png"));
        assertEquals("/mnt/sdcard/AppInventor/assets/external_comps/yt.DeepHost.InAppReview/icon.png", repl.extension_path("icon.png"));
    }

    @Test
    public void theCompanionDecodesAppImagesAndGivesNullForAMissingOne() throws Exception {
        // A real 4×3 PNG is written into the folder, so a correct decode can be checked by its
        // width.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(folder.newFile("logo.png")));
        isReple repl = new InAppReview(companion).isReple;
        // The trailing separator matters, because app_mode is expected to append the name straight
        // onto this folder.
        repl.parth_makeroid = folder.getRoot() + File.separator;
        Bitmap logo = repl.app_mode(companion, "logo.png");
        assertNotNull(logo);
        assertEquals(4, logo.getWidth());
        // A missing file must give null rather than an exception.
        assertNull(repl.app_mode(companion, "missing.png"));
    }

    /** A review manager whose request fails, or whose request succeeds and launch fails. */
    private ReviewManager failing(boolean request) {
        // A real manager is kept so that the request-succeeds case can delegate to it.
        ReviewManager play = ReviewManagerFactory.create(screen);
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                // Each task here has already finished with the given exception, so listeners see
                // the failure at once.
                return request ? new Task<>(null, new Exception("No Play Store")) : play.requestReviewFlow();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return new Task<>(null, new Exception("Launch failed"));
            }
        };
    }
}
