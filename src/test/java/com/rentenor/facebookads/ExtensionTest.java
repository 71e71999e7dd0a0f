/*
 * Tests the licence check from both sides. With nothing cached, it waits for the check to write
 * its result into the "FacebookAds" preferences and expects no dialog. With a negative result
 * seeded, it expects the check to reuse that result and show its dialog before the constructor
 * returns, with no waiting.
 */
package com.rentenor.facebookads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The licence check that every new FacebookAds runs. Its dialog is never dismissed here: that ends
 * the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own screen and its own
     * preferences.
     */
    private final EventScreen screen = Robolectric.buildActivity(EventScreen.class).setup().get();
    private final SharedPreferences saved = screen.getSharedPreferences("FacebookAds", Context.MODE_PRIVATE);

    @Test
    public void anUnreachableListShowsNothingAndIsNotCachedAsRequested() throws InterruptedException {
        new FacebookAds(screen);
        // Polls for at most 200 × 50 ms, ten seconds, and stops as soon as UserName appears; if it
        // never does, the next assertion fails.
        for (int i = 0; i < 200 && !saved.contains("UserName"); i++) {
            Thread.sleep(50);
        }
        assertTrue(saved.contains("UserName"));
        // Requested must stay unset, read here as false, so a later FacebookAds runs the check
        // again rather than reusing this outcome.
        assertFalse(saved.getBoolean("Requested", false));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aCachedUnregisteredUserGetsTheBlockingDialog() {
        // commit() writes synchronously, so both flags are in place before the constructor reads
        // them.
        saved.edit().putBoolean("Requested", true).putBoolean("Registered", false).commit();
        new FacebookAds(screen);
        // There is no wait here, so a cached result must give its dialog during construction.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable: the back key cannot close it, so only its buttons act.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("FacebookAds Extension", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("not registered"));
        assertEquals("Buy", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}
