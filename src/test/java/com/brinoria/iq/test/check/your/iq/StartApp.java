/*
 * Starts the app as the Android launcher does and prints the screen it ends on.
 */
package com.brinoria.iq.test.check.your.iq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way the Android launcher does, under Robolectric: each launcher entry of the
 * manifest, following the activities it opens, then prints the screen it ends on.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Every activity in this package that answers MAIN with the LAUNCHER category is opened, and
     * each prints its own block. If the query finds none, nothing is printed.
     */
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            // The copy made by new Intent(launcher) gets the entry's class name, so the query
            // intent reused by the loop stays unchanged.
            Activity screen = open(new Intent(launcher)
                    .setClassName(entry.activityInfo.packageName, entry.activityInfo.name));
            System.out.println("== " + screen.getTitle() + " (" + screen.getClass().getName() + ")");
            print(screen.findViewById(android.R.id.content));
        }
    }

    /**
     * Starts the intent, then recurses into whatever that activity started next, as long as it
     * names a component. It returns the first activity that starts nothing named. A started intent
     * with no component, such as a link view, ends the chain at the current activity.
     */
    private Activity open(Intent intent) throws ClassNotFoundException {
        Activity activity = Ui.start(intent);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? activity : open(next);
    }

    /**
     * Walks the views depth first and skips a hidden view together with all its children. Text
     * views print indented, and buttons, being text views too, print inside square brackets.
     */
    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println((view instanceof Button ? "  [" : "  ")
                    + ((TextView) view).getText() + (view instanceof Button ? "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
