/*
 * Follows the launcher's round trip. Launched plainly, first_activity_ad starts main_menu and
 * stays open beneath it. The intent from the menu's close_app, fed to a new launcher activity,
 * then makes that activity finish at once because it carries CloseApp.
 */
package com.brinoria.iq.test.check.your.iq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainMenuAndCloseAppFinishesIt() {
        first_activity_ad launcher = Robolectric.buildActivity(first_activity_ad.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(main_menu.class.getName(), opened.getComponent().getClassName());
        // The launcher must stay alive under the menu, because the close intent is meant to come
        // back to it.
        assertFalse(launcher.isFinishing());

        main_menu menu = Robolectric.buildActivity(main_menu.class, opened).setup().get();
        menu.close_app();
        Intent close = shadowOf(menu).getNextStartedActivity();
        first_activity_ad closed =
                Robolectric.buildActivity(first_activity_ad.class, close).setup().get();
        assertTrue(closed.isFinishing());
    }
}
