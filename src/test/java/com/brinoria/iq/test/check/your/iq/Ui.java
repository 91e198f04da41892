package com.brinoria.iq.test.check.your.iq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the tests see of the screen: dialogs, taps and the activities that get started. */
public final class Ui {

    private Ui() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String title(AlertDialog dialog) {
        return text(dialog, android.support.v7.appcompat.R.id.alertTitle);
    }

    public static String message(AlertDialog dialog) {
        return text(dialog, android.R.id.message);
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps a dialog button: AlertDialog.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** Builds and shows the activity that an intent names, as Android would start it. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class the next started activity runs, or null when nothing was started. */
    public static String opened(Activity activity) {
        Intent intent = started(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The address of the next started ACTION_VIEW. */
    public static String viewed(Activity activity) {
        Intent intent = started(activity);
        return Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getDataString() : null;
    }

    /** Each tap of a menu's test button goes through the ad's close, which loads the next ad. */
    public static void assertOpensThroughTheAd(Activity menu, InterstitialAd ad,
            int button, Class<?> test) {
        for (int tap = 0; tap < 2; tap++) {
            tap(menu, button);
            assertTrue("the next ad is loaded", ad.isLoaded());
            assertEquals(test.getName(), opened(menu));
        }
    }
}
