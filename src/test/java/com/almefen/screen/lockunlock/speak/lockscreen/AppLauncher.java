/*
 * Robolectric helper that resolves the app's launcher activity from the manifest, runs it through
 * its setup lifecycle, advances the main looper's clock, and follows the intent that activity
 * started to the next screen. print dumps the visible view tree so a test can see which screen it
 * reached and what it shows.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintStream;
import java.time.Duration;

/** Starts the app as a phone would, and follows the screens it opens. */
final class AppLauncher {
    private AppLauncher() {
    }

    /** The manifest's MAIN/LAUNCHER activity, with the main looper run past the splash delay. */
    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Limited to this app's package, so only its own launcher entry can resolve.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        // resolveActivity returns null when no launcher activity is declared, and the line above
        // then throws a NullPointerException.
        main.setClassName(app, info.activityInfo.name);
        return next(start(main));
    }

    /** Creates, starts and resumes the activity an intent names, then runs what it posted. */
    static Activity start(Intent intent) {
        try {
            // Loaded by name because buildActivity needs a class while the intent holds only a
            // component name; a class that is not an Activity makes asSubclass throw
            // ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Three seconds covers SplashActivity's 2000 ms delay, so the splash has started
            // SplashHomeActivity by the time launch calls next.
            idle(Duration.ofSeconds(3));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that {@code from} started last. */
    static Activity next(Activity from) {
        // Taking the intent removes it from the queue, so a second call returns a later start or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Prints the activity's class and the id and text of each visible view. */
    static void print(Activity activity, PrintStream out) {
        out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), out, "  ");
    }

    private static void print(View view, PrintStream out, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print none; name also gives "" for ids with no resource entry, such
        // as generated ones.
        String id = view.getId() > 0 && view.getResources() != null ? name(view) : "";
        // Every visible TextView, Buttons included, gets quoted text even when it is empty, so it
        // is always printed.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither id nor text print no line, but their children are still walked.
        if (!id.isEmpty() || !text.isEmpty()) {
            out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), out, indent + "  ");
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
