/*
 * Drives the nine timed tests through their views. Menus open them, questions show one at a time,
 * and options lock once one is chosen. Submit or time-up gives a result screen, whose buttons
 * share and then return to the main menu. Questions are found by the q1 to q10 ids, and options as
 * the first four children of each question's group, so the layouts must keep that shape. The clock
 * tests set the activity's mins and sec fields near zero and poll the main looper, because the
 * countdown only moves as real time passes and posted work runs.
 */
package com.brinoria.iq.test.check.your.iq;

import static com.brinoria.iq.test.check.your.iq.Ui.dialog;
import static com.brinoria.iq.test.check.your.iq.Ui.idle;
import static com.brinoria.iq.test.check.your.iq.Ui.message;
import static com.brinoria.iq.test.check.your.iq.Ui.opened;
import static com.brinoria.iq.test.check.your.iq.Ui.press;
import static com.brinoria.iq.test.check.your.iq.Ui.start;
import static com.brinoria.iq.test.check.your.iq.Ui.started;
import static com.brinoria.iq.test.check.your.iq.Ui.tap;
import static com.brinoria.iq.test.check.your.iq.Ui.title;
import static com.brinoria.iq.test.check.your.iq.Ui.viewed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The nine timed tests: verbalTest1..4 and nonVerbalTest1..5. */
@RunWith(RobolectricTestRunner.class)
public class TimedTestsTest {

    /**
     * The ten question containers; the non-verbal tests use only the first five.
     */
    private static final int[] QUESTIONS = {R.id.q1, R.id.q2, R.id.q3, R.id.q4, R.id.q5,
            R.id.q6, R.id.q7, R.id.q8, R.id.q9, R.id.q10};
    /**
     * Views of the result screen: all hidden while a test runs and all visible after submit.
     */
    private static final int[] RESULT = {R.id.imageView6, R.id.textView4, R.id.restult_table,
            R.id.textView14, R.id.textView15, R.id.btn_share, R.id.btn_finsih};

    /** The keyed option of each question, 1 to 4 within the question, of each test. */
    private static final int[][] VERBAL_KEYS = {
            {2, 2, 3, 1, 1, 1, 4, 1, 1, 2},
            {1, 2, 1, 3, 3, 2, 1, 4, 4, 2},
            {4, 1, 4, 4, 2, 4, 2, 4, 1, 2},
            {1, 1, 1, 1, 1, 2, 1, 3, 2, 3}};
    /**
     * One row per non-verbal test in menu order, with five questions each and options numbered 1
     * to 4.
     */
    private static final int[][] NON_VERBAL_KEYS = {
            {3, 4, 1, 2, 2},
            {1, 3, 1, 3, 1},
            {4, 2, 3, 2, 2},
            {3, 4, 3, 4, 1},
            {3, 3, 1, 2, 4}};

    @Test
    public void verbalTestsRunFromTheirMenuToTheResult() throws Exception {
        int[] buttons = {R.id.test1, R.id.test2, R.id.test3, R.id.test4};
        for (int i = 0; i < buttons.length; i++) {
            // Row i of the keys belongs to button i, so buttons and key rows must stay in the same
            // order.
            takeTest(openFromMenu(verbal.class, buttons[i]), VERBAL_KEYS[i], 13);
        }
    }

    @Test
    public void nonVerbalTestsRunFromTheirMenuToTheResult() throws Exception {
        int[] buttons = {R.id.ntest1, R.id.ntest2, R.id.ntest3, R.id.ntest4, R.id.ntest5};
        for (int i = 0; i < buttons.length; i++) {
            takeTest(openFromMenu(nonverbal.class, buttons[i]), NON_VERBAL_KEYS[i], 26);
        }
    }

    /** Answers all but the last question with its keyed option and the last with another. */
    private static void takeTest(Activity test, int[] keys, int pointsPerAnswer) throws Exception {
        int n = keys.length;
        for (int q = 0; q < n; q++) {
            assertEquals(q, visibleQuestion(test, n));
            // The last answer is moved off its key. For verbalTest1 the last key is 2, and 2 % 4 +
            // 1 gives 3. A key of 4 wraps to 1, so the pick is always a valid option other than
            // the key.
            option(test, q, q < n - 1 ? keys[q] : keys[q] % 4 + 1).performClick();
            if (q < n - 1) {
                tap(test, R.id.btnNext);
            }
        }
        // On the last question Next is hidden, as no question follows.
        assertEquals(View.INVISIBLE, test.findViewById(R.id.btnNext).getVisibility());

        tap(test, R.id.btnSubmit);
        AlertDialog completed = dialog();
        assertEquals("Test completed", title(completed));
        press(completed, AlertDialog.BUTTON_POSITIVE);
        // n - 1 answers are right and one is wrong. The expected IQ text is right answers times
        // the points: 9 × 13 = 117 for verbal tests and 4 × 26 = 104 for non-verbal ones.
        assertResult(test, n - 1, 1, (n - 1) * pointsPerAnswer);

        tap(test, R.id.btn_share);
        assertEquals("https://www.facebook.com/sharer.php?u=" + test.getString(R.string.store_link),
                viewed(test));
        // The ad is read by reflection under the name inter, so renaming that field breaks this
        // test. It is taken before Finish so that its state after the tap can be checked.
        InterstitialAd ad = (InterstitialAd) field(test, "inter");
        tap(test, R.id.btn_finsih);
        assertFalse("Finish shows the loaded ad", ad.isLoaded());
        assertEquals(main_menu.class.getName(), opened(test));
        // The second Finish finds the ad used up and must still open the main menu.
        tap(test, R.id.btn_finsih);
        assertEquals(main_menu.class.getName(), opened(test));
    }

    @Test
    public void anOptionScoresOnceKeyedRightAndAnotherWrong() {
        nonVerbalTest2 test = Robolectric.buildActivity(nonVerbalTest2.class).setup().get();
        // Choosing the keyed option of question 0 must disable all four of its options and leave
        // question 1 untouched.
        option(test, 0, NON_VERBAL_KEYS[1][0]).performClick();
        for (int o = 1; o <= 4; o++) {
            assertFalse(option(test, 0, o).isEnabled());
            assertTrue(option(test, 1, o).isEnabled());
        }
        tap(test, R.id.btnNext);
        // The key for question 1 is 3, so option 4 is picked. The result is then one right, one
        // wrong and 1 × 26 = 26.
        option(test, 1, NON_VERBAL_KEYS[1][1] % 4 + 1).performClick();

        tap(test, R.id.btnSubmit);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertResult(test, 1, 1, 26);
    }

    @Test
    public void submitWithQuestionsLeftAsksAndNoKeepsTheTestRunning() {
        verbalTest3 test = Robolectric.buildActivity(verbalTest3.class).setup().get();
        option(test, 0, VERBAL_KEYS[2][0]).performClick();
        tap(test, R.id.btnSubmit);
        AlertDialog ask = dialog();
        assertEquals("Do you want to submit test?", message(ask));
        // No must leave the test as it was: submit still visible, result views hidden and the
        // first question still shown.
        press(ask, AlertDialog.BUTTON_NEGATIVE);

        assertFalse(ask.isShowing());
        assertEquals(View.VISIBLE, test.findViewById(R.id.btnSubmit).getVisibility());
        for (int id : RESULT) {
            assertEquals(View.INVISIBLE, test.findViewById(id).getVisibility());
        }
        assertEquals(0, visibleQuestion(test, 10));
    }

    @Test
    public void previousAndNextShowOneQuestionWithinTheBounds() {
        verbalTest2 test = Robolectric.buildActivity(verbalTest2.class).setup().get();
        // Previous on the first question must stay at question 0.
        tap(test, R.id.btnPrev);
        assertEquals(0, visibleQuestion(test, 10));
        for (int q = 1; q < 10; q++) {
            assertEquals(View.VISIBLE, test.findViewById(R.id.btnNext).getVisibility());
            tap(test, R.id.btnNext);
            assertEquals(q, visibleQuestion(test, 10));
        }
        assertEquals(View.INVISIBLE, test.findViewById(R.id.btnNext).getVisibility());
        // performClick runs the listener even on a hidden view. This checks that the code itself
        // keeps the test on question 9.
        tap(test, R.id.btnNext);
        assertEquals(9, visibleQuestion(test, 10));
        tap(test, R.id.btnPrev);
        assertEquals(8, visibleQuestion(test, 10));
        assertEquals(View.VISIBLE, test.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void backOpensTheSubmitDialogUntilTheResultIsShown() {
        verbalTest4 test = Robolectric.buildActivity(verbalTest4.class).setup().get();
        test.onBackPressed();
        AlertDialog ask = dialog();
        assertEquals("Do you want to submit test?", message(ask));
        press(ask, AlertDialog.BUTTON_POSITIVE);
        // With nothing answered, the result is 0 right, 0 wrong and 0.
        assertResult(test, 0, 0, 0);

        test.onBackPressed();
        // Once the result is shown, back must raise no new dialog, finish nothing and start
        // nothing: the latest dialog is still the one already pressed.
        assertSame(ask, dialog());
        assertFalse(test.isFinishing());
        assertNull(started(test));
    }

    @Test
    public void timeUpOffersTheResultAndBackTheCompletionDialog() throws Exception {
        nonVerbalTest5 test = Robolectric.buildActivity(nonVerbalTest5.class).setup().get();
        TextView label = test.findViewById(R.id.time);
        // Polls up to 100 times, 20 ms apart, for the label's first text. Each round idles the
        // main looper so the clock's posted updates run.
        for (int wait = 0; wait < 100 && label.getText().length() == 0; wait++) {
            Thread.sleep(20);
            idle();
        }
        // Either value passes, since one tick may already have gone by when the text is read.
        assertTrue(label.getText().toString().matches("5:00|4:59"));

        // The clock is moved on to its last second rather than waited for.
        test.mins = 0;
        test.sec = 1;
        AlertDialog timeUp = null;
        // Polls up to 100 times, 50 ms apart, until the time-up dialog appears.
        for (int wait = 0; wait < 100 && timeUp == null; wait++) {
            Thread.sleep(50);
            idle();
            timeUp = dialog();
        }
        assertEquals("Time is over!", message(timeUp));
        // When time runs out, every option of all five questions must be disabled.
        for (int q = 0; q < 5; q++) {
            for (int o = 1; o <= 4; o++) {
                assertFalse("answers end with the time", option(test, q, o).isEnabled());
            }
        }

        // Back during time-up must raise the completion dialog. That dialog is dismissed so the
        // time-up dialog's own button can be pressed next.
        test.onBackPressed();
        AlertDialog completed = dialog();
        assertEquals("Test completed", title(completed));
        completed.dismiss();

        press(timeUp, AlertDialog.BUTTON_POSITIVE);
        assertResult(test, 0, 0, 0);
        test.onBackPressed();
        assertSame(completed, dialog());
    }

    @Test
    public void theResultStopsTheClock() throws Exception {
        verbalTest1 test = Robolectric.buildActivity(verbalTest1.class).setup().get();
        test.onBackPressed();
        AlertDialog ask = dialog();
        press(ask, AlertDialog.BUTTON_POSITIVE);
        assertResult(test, 0, 0, 0);

        test.mins = 0;
        test.sec = 1;
        // 1.5 s passes the one second left, so a clock that was still running would raise time-up.
        // The latest dialog staying the pressed one shows the clock has stopped.
        Thread.sleep(1500);
        idle();
        assertSame(ask, dialog());
    }

    @Test
    public void leavingATestStopsItsClock() throws Exception {
        ActivityController<verbalTest2> controller =
                Robolectric.buildActivity(verbalTest2.class).setup();
        verbalTest2 test = controller.get();
        // Once the activity is destroyed, no dialog may ever appear, so dialog() must stay null.
        controller.destroy();

        test.mins = 0;
        test.sec = 1;
        Thread.sleep(1500);
        idle();
        assertNull(dialog());
    }

    /**
     * Builds the menu, taps the button and starts the activity that the tap started, so the test
     * runs with the menu's own intent.
     */
    private static Activity openFromMenu(Class<? extends Activity> menuType, int button)
            throws ClassNotFoundException {
        Activity menu = Robolectric.buildActivity(menuType).setup().get();
        tap(menu, button);
        return start(started(menu));
    }

    private static View option(Activity test, int question, int option) {
        // Options are numbered 1 to 4, while child indexes run from 0 to 3.
        return ((ViewGroup) test.findViewById(QUESTIONS[question])).getChildAt(option - 1);
    }

    /** The index of the one visible question of the first n. */
    private static int visibleQuestion(Activity test, int n) {
        // Returns -1 when no question is visible and fails when more than one is visible.
        int visible = -1;
        for (int q = 0; q < n; q++) {
            if (test.findViewById(QUESTIONS[q]).getVisibility() == View.VISIBLE) {
                assertEquals("one question at a time", -1, visible);
                visible = q;
            }
        }
        return visible;
    }

    /**
     * Every result view must be visible and Submit, Next and Previous hidden. The right count,
     * wrong count and IQ texts must then match.
     */
    private static void assertResult(Activity test, int right, int wrong, int iq) {
        for (int id : RESULT) {
            assertEquals(View.VISIBLE, test.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.btnSubmit, R.id.btnNext, R.id.btnPrev}) {
            assertEquals(View.INVISIBLE, test.findViewById(id).getVisibility());
        }
        assertEquals(String.valueOf(right), text(test, R.id.textView9));
        assertEquals(String.valueOf(wrong), text(test, R.id.textView11));
        assertEquals(String.valueOf(iq), text(test, R.id.textView15));
    }

    private static String text(Activity test, int id) {
        return ((TextView) test.findViewById(id)).getText().toString();
    }

    /**
     * getDeclaredField looks only at the runtime class, so a field inherited from a superclass
     * would not be found.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
