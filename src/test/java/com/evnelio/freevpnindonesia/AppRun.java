package com.evnelio.freevpnindonesia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as its host would: from the manifest's launcher activity on, each activity built
 * from the intent that the one before started.
 */
public final class AppRun {

    /** Starts the launcher activity and follows what it starts until an activity stays. */
    public static ActivityController<? extends Activity> start() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> current = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (ActivityController<? extends Activity> next; (next = next(current.get())) != null; ) {
            current = next;
        }
        return current;
    }

    /** The activity that the given one started last, created and resumed; null when none. */
    public static ActivityController<? extends Activity> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    /** Taps the first server listed on the given page of home's pager. */
    public static void tapServer(Activity home, int page) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    /** The activity that the intent names, created and resumed. */
    public static ActivityController<? extends Activity> open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
