/*
 * Checks home's screen after a full start from the launcher. It covers timer visibility from the
 * saved "con" flag, the two pager pages and their buttons, and server taps. It also covers random
 * connection under the country settings, the buttons that need a connection, sharing and store
 * intents, the drawer with its policy entry, and back. Most checks read the intent home started
 * rather than opening the next screen.
 */
package com.evnelio.freevpnindonesia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelio.freevpnindonesia.AppRun;
import com.evnelio.freevpnindonesia.R;
import com.evnelio.freevpnindonesia.model.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private ActivityController<? extends Activity> controller;
    private HomeActivity home;

    @Before
    public void start() {
        // connectedServer is static, so it is cleared before each start.
        HomeActivity.connectedServer = null;
        controller = AppRun.start();
        home = (HomeActivity) controller.get();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences settings() {
        return home.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    private Server startedServer() {
        // Each call takes one recorded started intent, so it is read once per tap.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ServerActivity.class.getName(), intent.getComponent().getClassName());
        return (Server) intent.getSerializableExtra(Server.class.getCanonicalName());
    }

    private static void assertImage(int drawable, ImageView view) {
        assertEquals(drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void timersFollowTheSavedConnectionState() {
        // With no saved "con", home shows tim_cal2 and hides tim_cal.
        assertEquals(View.GONE, HomeActivity.tim_cal.getVisibility());
        assertEquals(View.VISIBLE, HomeActivity.tim_cal2.getVisibility());
        settings().edit().putString("con", "0").commit();
        // A new home reads the saved "0" and swaps which timer shows.
        AppRun.open(new Intent(home, HomeActivity.class));
        assertEquals(View.VISIBLE, HomeActivity.tim_cal.getVisibility());
        assertEquals(View.GONE, HomeActivity.tim_cal2.getVisibility());
    }

    @Test
    public void pageButtonsAndSwipesSwitchPagesAndSwapTheirImages() {
        ViewPager pager = home.findViewById(R.id.viewpager);
        ImageView servers = home.findViewById(R.id.homeBtnChooseCountry);
        ImageView fast = home.findViewById(R.id.fastserver);
        click(R.id.fastserver);
        // The fast-server button moves to page 1 and swaps both buttons to their other images. The
        // servers button reverses it.
        assertEquals(1, pager.getCurrentItem());
        assertImage(R.drawable.changeserver_unpresed, servers);
        assertImage(R.drawable.faster_presed, fast);
        click(R.id.homeBtnChooseCountry);
        assertEquals(0, pager.getCurrentItem());
        assertImage(R.drawable.changeserver_presed, servers);
        assertImage(R.drawable.faster_unpresed, fast);
        // Pausing and resuming keeps the chosen page.
        controller.pause().resume();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void tappingAServerOnEitherPageOpensItsServerScreen() {
        AppRun.tapServer(home, 0);
        assertEquals("Indonesia", startedServer().getCountryLong());
        AppRun.tapServer(home, 1);
        assertEquals("Japan", startedServer().getCountryLong());
    }

    @Test
    public void randomConnectionFollowsCountryPriority() {
        settings().edit().putString("selectedCountry", "Singapore").commit();
        click(R.id.homeBtnRandomConnection);
        // With priority off, the selected country is ignored and any good-grade server is chosen.
        assertEquals(Server.GOOD_QUALITY, startedServer().getQuality());

        settings().edit().putBoolean("countryPriority", true).commit();
        click(R.id.homeBtnRandomConnection);
        // With priority on and a country lacking a good server, nothing starts and a toast says
        // so.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No good server of Singapore is available now", ShadowToast.getTextOfLatestToast());

        settings().edit().putString("selectedCountry", "Japan").commit();
        click(R.id.homeBtnRandomConnection);
        assertEquals("198.51.100.21", startedServer().getIp());
    }

    @Test
    public void keyAndCurrentServerWaitForAConnection() {
        // Before any connection, both buttons only show a toast and start nothing.
        for (int id : new int[]{R.id.key, R.id.currentserver}) {
            ShadowToast.reset();
            click(id);
            assertNull(shadowOf(home).getNextStartedActivity());
            assertEquals("VPN not activated", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareRateAndMoreAppsSendTheirIntents() {
        String page = "https://play.google.com/store/apps/details?id=com.evnelio.freevpnindonesia";
        // Both share buttons wrap an ACTION_SEND text, ending with the app's store page, in a
        // chooser.
        for (int id : new int[]{R.id.share, R.id.shareme}) {
            click(id);
            Intent chooser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(page));
        }
        // Rate opens that page directly, and more-apps opens a store search.
        click(R.id.rateme);
        assertEquals(page, shadowOf(home).getNextStartedActivity().getDataString());
        click(R.id.moreme);
        assertEquals("market://search?q=Evnelio", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuOpensTheDrawerAndItsPrivacyPolicyShows() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout2);
        click(R.id.more);
        // The drawer slides in over time. 60 steps of 16 ms, about a second, with computeScroll
        // driving the slide on each step, let it finish opening.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        click(R.id.ppme);
        Activity policy = AppRun.next(home).get();
        assertTrue(policy instanceof PolicyAct);
        // The content view's first child is the ScrollView that PolicyAct sets, and its first
        // child is the policy text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().startsWith("Privacy policy"));
    }

    @Test
    public void backLeavesTheApp() {
        home.onBackPressed();
        // Back finishes home itself.
        assertTrue(home.isFinishing());
    }
}
