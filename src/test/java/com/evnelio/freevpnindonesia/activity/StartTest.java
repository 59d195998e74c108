/*
 * Follows the launch by hand. The launcher intent must build LoaderActivity, which finishes and
 * starts home, and home's lists must hold the shipped servers, one per page.
 */
package com.evnelio.freevpnindonesia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.evnelio.freevpnindonesia.AppRun;
import com.evnelio.freevpnindonesia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLoadsTheServerListAndOpensHome() {
        Context app = RuntimeEnvironment.getApplication();
        // Only the launcher is opened here, unlike AppRun.start, so the loader itself can be
        // checked.
        Activity loader = AppRun.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        assertTrue(loader instanceof LoaderActivity);
        assertTrue(loader.isFinishing());
        HomeActivity home = (HomeActivity) AppRun.next(loader).get();
        assertEquals(1, HomeActivity.spCountry.size());
        assertEquals("192.0.2.10", HomeActivity.spCountry.get(0).getIp());
        assertEquals(1, HomeActivity.spCountry2.size());
        assertEquals("198.51.100.21", HomeActivity.spCountry2.get(0).getIp());

        // Refresh finishes home and starts the loader again, so the list is reloaded from assets.
        home.findViewById(R.id.refresh).performClick();
        assertTrue(home.isFinishing());
        assertTrue(AppRun.next(home).get() instanceof LoaderActivity);
    }
}
