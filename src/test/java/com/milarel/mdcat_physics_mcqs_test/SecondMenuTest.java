/*
 * Checks the_main_menu, opened with a launcher intent. Its five test buttons must open the five
 * non-verbal tests through the ad, and its exit button and back press must raise the same quit
 * dialog. Its four link buttons must view their string resources. It borrows the Ui helpers and
 * the test activities from the IQ package. Unlike main_menu, Yes here must finish the menu itself
 * rather than start another activity.
 */
package com.milarel.mdcat_physics_mcqs_test;

import static com.brinoria.iq.test.check.your.iq.Ui.assertOpensThroughTheAd;
import static com.brinoria.iq.test.check.your.iq.Ui.dialog;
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

import com.brinoria.iq.test.check.your.iq.nonVerbalTest1;
import com.brinoria.iq.test.check.your.iq.nonVerbalTest2;
import com.brinoria.iq.test.check.your.iq.nonVerbalTest3;
import com.brinoria.iq.test.check.your.iq.nonVerbalTest4;
import com.brinoria.iq.test.check.your.iq.nonVerbalTest5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondMenuTest {

    /**
     * Each call builds a new menu, so ad and dialog state never carry over between checks.
     */
    private static the_main_menu launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(the_main_menu.class, launcher).setup().get();
    }

    @Test
    public void testButtonsOpenTheFiveTests() {
        int[] buttons = {R.id.btn_test1, R.id.btn_test2, R.id.btn_test3, R.id.btn_test4, R.id.btn_test5};
        Class<?>[] tests = {nonVerbalTest1.class, nonVerbalTest2.class, nonVerbalTest3.class,
                nonVerbalTest4.class, nonVerbalTest5.class};
        // buttons and tests are paired by index, with a fresh menu for each button.
        for (int i = 0; i < buttons.length; i++) {
            the_main_menu menu = launch();
            assertOpensThroughTheAd(menu, menu.inter, buttons[i], tests[i]);
        }
    }

    @Test
    public void exitAndBackOpenTheQuitDialog() {
        the_main_menu menu = launch();
        menu.onBackPressed();
        AlertDialog quit = dialog();
        assertEquals("Quit App", title(quit));
        // No must only dismiss the dialog: the menu keeps running and nothing is started.
        press(quit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(quit.isShowing());
        assertFalse(menu.isFinishing());
        assertNull(started(menu));

        tap(menu, R.id.btn_exit);
        // The neutral button views app_link, read from resources, so the test follows any change
        // to that string.
        press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(menu.getString(R.string.app_link), viewed(menu));

        tap(menu, R.id.btn_exit);
        assertEquals("Quit App", title(dialog()));
        // Yes must finish the menu directly.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void linkButtonsOpenTheirLinks() {
        the_main_menu menu = launch();
        int[] buttons = {R.id.btn_share, R.id.btn_rate, R.id.btn_more, R.id.btn_pp};
        int[] links = {R.string.fb_share_link, R.string.app_link, R.string.developer_page_link,
                R.string.privacy_policy};
        // buttons and links are paired by index. viewed takes each tap's started intent off
        // Robolectric's queue, so the next tap is checked against its own intent.
        for (int i = 0; i < buttons.length; i++) {
            tap(menu, buttons[i]);
            assertEquals(menu.getString(links[i]), viewed(menu));
        }
    }
}
