/*
 * Checks the main menu under Robolectric, opened the way the launcher opens it: its three buttons
 * and the quit dialog that a back press raises. Setup builds the launcher first and then builds
 * the menu from the intent the launcher started. The closing path is judged only by the intent the
 * menu starts. That intent must name the launcher, clear what sits above it and carry CloseApp,
 * which the launcher's onCreate answers by finishing.
 */
package com.brinoria.iq.test.check.your.iq;

import static com.brinoria.iq.test.check.your.iq.Ui.dialog;
import static com.brinoria.iq.test.check.your.iq.Ui.opened;
import static com.brinoria.iq.test.check.your.iq.Ui.press;
import static com.brinoria.iq.test.check.your.iq.Ui.started;
import static com.brinoria.iq.test.check.your.iq.Ui.tap;
import static com.brinoria.iq.test.check.your.iq.Ui.title;
import static com.brinoria.iq.test.check.your.iq.Ui.viewed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private main_menu menu;
    private String storeLink;

    @Before
    public void openFromLauncher() {
        first_activity_ad launcher = Robolectric.buildActivity(first_activity_ad.class).setup().get();
        // started(launcher) hands the menu the same intent the launcher fired, so the menu runs as
        // it does after a real launch.
        menu = Robolectric.buildActivity(main_menu.class, started(launcher)).setup().get();
        storeLink = menu.getString(R.string.store_link);
    }

    @Test
    public void buttonsOpenVerbalNonVerbalAndTheStoreLink() {
        tap(menu, R.id.button);
        assertEquals(verbal.class.getName(), opened(menu));
        tap(menu, R.id.button2);
        assertEquals(nonverbal.class.getName(), opened(menu));
        tap(menu, R.id.button3);
        assertEquals(storeLink, viewed(menu));
    }

    @Test
    public void quitYesShowsTheAdAndClosesTheAppOnceItIsClosed() {
        menu.onBackPressed();
        AlertDialog quit = dialog();
        assertEquals("Quit App", title(quit));
        press(quit, AlertDialog.BUTTON_POSITIVE);

        // The test reads a false isLoaded as the sign that the ad was shown. InterstitialAd.show()
        // clears the loaded flag and then calls onAdClosed, so the close intent is looked for
        // after that call.
        assertFalse(menu.inter.isLoaded());
        assertClosesTheApp(started(menu));
    }

    @Test
    public void quitYesWithNoAdLoadedClosesTheAppAtOnce() {
        // A new InterstitialAd has never had loadAd called, so isLoaded is false and show()
        // returns at once. This drives the path where the close must come without any ad.
        menu.inter = new InterstitialAd(menu);
        menu.onBackPressed();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertClosesTheApp(started(menu));
    }

    @Test
    public void quitNoOnlyDismissesAndRateOpensTheStoreLink() {
        menu.onBackPressed();
        AlertDialog quit = dialog();
        press(quit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(quit.isShowing());
        assertFalse(menu.isFinishing());
        // started returns null when nothing was started, so No must neither finish the menu nor
        // start anything.
        assertNull(started(menu));

        menu.onBackPressed();
        press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(storeLink, viewed(menu));
    }

    /**
     * Without FLAG_ACTIVITY_CLEAR_TOP the activities above the launcher would stay open. Without
     * the CloseApp extra the launcher would open the menu again instead of finishing.
     */
    private static void assertClosesTheApp(Intent close) {
        assertEquals(first_activity_ad.class.getName(), close.getComponent().getClassName());
        assertTrue((close.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(close.getBooleanExtra("CloseApp", false));
    }
}
