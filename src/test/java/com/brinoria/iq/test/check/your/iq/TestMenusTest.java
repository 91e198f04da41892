/*
 * Taps each test button of the verbal and non-verbal menus, on a freshly built menu each time.
 * Ui.assertOpensThroughTheAd then checks that two taps each open the matching test and leave a
 * loaded ad behind.
 */
package com.brinoria.iq.test.check.your.iq;

import static com.brinoria.iq.test.check.your.iq.Ui.assertOpensThroughTheAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The verbal and non-verbal menus: each tap on a test button goes through the ad. */
@RunWith(RobolectricTestRunner.class)
public class TestMenusTest {

    @Test
    public void verbalButtonsOpenTheirTests() {
        int[] buttons = {R.id.test1, R.id.test2, R.id.test3, R.id.test4};
        Class<?>[] tests = {verbalTest1.class, verbalTest2.class, verbalTest3.class, verbalTest4.class};
        // buttons and tests are paired by index, so both arrays must keep the same length and
        // order. A new menu for each button keeps one button's ad state from reaching the next.
        for (int i = 0; i < buttons.length; i++) {
            verbal menu = Robolectric.buildActivity(verbal.class).setup().get();
            assertOpensThroughTheAd(menu, menu.interAd, buttons[i], tests[i]);
        }
    }

    @Test
    public void nonVerbalButtonsOpenTheirTests() {
        int[] buttons = {R.id.ntest1, R.id.ntest2, R.id.ntest3, R.id.ntest4, R.id.ntest5};
        Class<?>[] tests = {nonVerbalTest1.class, nonVerbalTest2.class, nonVerbalTest3.class,
                nonVerbalTest4.class, nonVerbalTest5.class};
        for (int i = 0; i < buttons.length; i++) {
            nonverbal menu = Robolectric.buildActivity(nonverbal.class).setup().get();
            assertOpensThroughTheAd(menu, menu.interAd, buttons[i], tests[i]);
        }
    }
}
