/*
 * Drives the connect, disconnect and summary screens end to end from a fresh app start. It uses
 * the shipped list, whose page 0 holds the Indonesian server 192.0.2.10. Main-looper time is
 * advanced by hand, which both runs the one-second tick and moves the elapsed clock, so durations
 * come out exact.
 */
package com.evnelio.freevpnindonesia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelio.freevpnindonesia.AppRun;
import com.evnelio.freevpnindonesia.R;
import com.evnelio.freevpnindonesia.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import openvpn.VpnTunnel;

@RunWith(RobolectricTestRunner.class)
public class ConnectFlowTest {
    private HomeActivity home;

    @Before
    public void start() {
        // connectedServer and the tunnel are static and outlive each test's activities, so they
        // are cleared before starting.
        HomeActivity.connectedServer = null;
        VpnTunnel.close();
        home = (HomeActivity) AppRun.start().get();
    }

    /** Taps page 0's server and presses Connect on its screen. */
    private ServerActivity connect() {
        AppRun.tapServer(home, 0);
        // AppRun.next reads the intent that the tap started and builds the server screen from it.
        ServerActivity screen = (ServerActivity) AppRun.next(home).get();
        assertShows(screen, View.VISIBLE);
        screen.findViewById(R.id.connect).performClick();
        return screen;
    }

    /** Presses Disconnect after the given time and opens the screen that it starts. */
    private static Activity disconnect(ServerActivity screen, int millis) {
        wait(millis);
        screen.findViewById(R.id.disconnect).performClick();
        return AppRun.next(screen).get();
    }

    /** The screen shows page 0's server, with Connect shown or hidden as given. */
    private static void assertShows(ServerActivity screen, int connectVisibility) {
        assertEquals("Indonesia", text(screen, R.id.country));
        assertEquals("192.0.2.10", text(screen, R.id.ip));
        assertEquals(connectVisibility, screen.findViewById(R.id.connect).getVisibility());
        assertFlag((ImageView) screen.findViewById(R.id.flag));
    }

    private static void assertFlag(ImageView view) {
        assertEquals(R.drawable.flag_id, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper for the given time runs posted ticks and advances elapsedRealtime by
     * the same amount.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void connectOpensTheTunnelAndRunsHomesTimer() {
        ServerActivity screen = connect();
        assertEquals("192.0.2.10", VpnTunnel.current().getIp());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.disconnect).getVisibility());
        assertEquals("0", home.get_STRING("con", "1"));
        assertEquals("Indonesia", Util.countryName);
        assertEquals("192.0.2.10", Util.serverIp);
        assertEquals("flag_id", Util.flagName);
        assertFlag(HomeActivity.flghere);
        wait(3500);
        // 3500 ms is 3 whole seconds after integer division, so the last field reads 03.
        assertEquals("00:00:00:03", HomeActivity.tim_cal.getText().toString());
        assertEquals(View.VISIBLE, HomeActivity.tim_cal.getVisibility());
        assertEquals(View.GONE, HomeActivity.tim_cal2.getVisibility());

        // With a connection up, the key button opens the server screen for the connected server,
        // showing Disconnect.
        home.findViewById(R.id.key).performClick();
        assertShows((ServerActivity) AppRun.next(home).get(), View.GONE);
    }

    @Test
    public void disconnectClosesTheTunnelAndSavesTheDuration() {
        ServerActivity screen = connect();
        // 90065000 ms is 1 day, 1 hour, 1 minute and 5 seconds, hence "01:01:01:05".
        Activity summary = disconnect(screen, 90065000);
        assertNull(VpnTunnel.current());
        assertEquals("01:01:01:05", home.get_STRING("dtm", ""));
        assertTrue(screen.isFinishing());
        assertTrue(summary instanceof DisconnectActivity);
        wait(5000);
        // Five seconds later the timer text reads zero rather than a count, so the stopped tick no
        // longer counts the ended connection.
        assertEquals("00:00:00:00", HomeActivity.tim_cal.getText().toString());
    }

    @Test
    public void summaryShowsTheConnectionAndBackReturnsToItsServer() {
        Activity summary = disconnect(connect(), 65000);
        assertEquals("Indonesia", text(summary, R.id.c_name));
        assertEquals("192.0.2.10", text(summary, R.id.sip));
        assertEquals("00:00:01:05", text(summary, R.id.duratxt));
        // Traffic totals are checked only for form: a whole number followed by " Kb".
        assertTrue(text(summary, R.id.downtxt).matches("\\d+ Kb"));
        assertTrue(text(summary, R.id.uptxt).matches("\\d+ Kb"));
        assertFlag((ImageView) summary.findViewById(R.id.imgs));
        // Once the summary is open, "con" is back to "1" and home's two timers are swapped.
        assertEquals("1", home.get_STRING("con", "0"));
        assertEquals(View.GONE, HomeActivity.tim_cal.getVisibility());
        assertEquals(View.VISIBLE, HomeActivity.tim_cal2.getVisibility());

        summary.findViewById(R.id.back).performClick();
        // Back from the summary opens the same server's screen, now offering Connect again.
        assertShows((ServerActivity) AppRun.next(summary).get(), View.VISIBLE);
    }
}
