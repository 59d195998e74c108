/*
 * Shows a server's flag, country and IP, and switches between Connect and Disconnect. Connecting
 * opens the tunnel, publishes the server through HomeActivity and Util statics, saves "con" as
 * "0", and starts a one-second tick that writes the elapsed time into home's timer. Disconnecting
 * closes the tunnel, stops the tick, saves that time as "dtm" and opens DisconnectActivity.
 */
package com.evnelio.freevpnindonesia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelio.freevpnindonesia.R;
import com.evnelio.freevpnindonesia.model.Server;
import com.evnelio.freevpnindonesia.util.Util;

import java.util.Locale;

import openvpn.VpnTunnel;

/**
 * Shows one server, the one it is opened with or else the connected one, and connects to it or
 * disconnects. The running timer is static, since it outlives this screen.
 */
public class ServerActivity extends Activity {
    /**
     * Holds the elapsed-realtime milliseconds at the last connect. duration() counts from it, so
     * it is set before the first tick is posted.
     */
    static long connectedAt;
    static final Handler timer = new Handler(Looper.getMainLooper());
    // Read HomeActivity.tim_cal afresh each tick: home may have been recreated.
    static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            HomeActivity.tim_cal.setText(duration());
            HomeActivity.tim_cal.setVisibility(View.VISIBLE);
            HomeActivity.tim_cal2.setVisibility(View.GONE);
            // Reposts itself every second. Only removeCallbacks on disconnect ends the chain.
            timer.postDelayed(this, 1000);
        }
    };

    Server server;
    String flagName;
    int flag;
    View connect, disconnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        server = (Server) getIntent().getSerializableExtra(Server.class.getCanonicalName());
        // Opened without a server extra, the screen shows the connected server.
        if (server == null) {
            server = HomeActivity.connectedServer;
        }
        // For country code "ID" this gives "flag_id". Locale.US keeps the lowercasing the same
        // whatever the device locale is.
        flagName = "flag_" + server.getCountryShort().toLowerCase(Locale.US);
        flag = getResources().getIdentifier(flagName, "drawable", getPackageName());
        ((ImageView) findViewById(R.id.flag)).setImageResource(flag);
        ((TextView) findViewById(R.id.country)).setText(server.getCountryLong());
        ((TextView) findViewById(R.id.ip)).setText(server.getIp());
        connect = findViewById(R.id.connect);
        disconnect = findViewById(R.id.disconnect);
        // "con" is "0" while connected, as HomeActivity and DisconnectActivity read it.
        showConnected(getSharedPreferences("sp", MODE_PRIVATE).getString("con", "1").equals("0"));
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VpnTunnel.open(server);
                HomeActivity.connectedServer = server;
                Util.countryName = server.getCountryLong();
                Util.serverIp = server.getIp();
                Util.flagName = flagName;
                HomeActivity.flghere.setImageResource(flag);
                save_STRING("con", "0");
                // Stamped just before posting, so the tick, which runs at once, first shows
                // 00:00:00:00.
                connectedAt = SystemClock.elapsedRealtime();
                timer.post(tick);
                showConnected(true);
            }
        });
        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VpnTunnel.close();
                // Stops the tick first. The saved duration is still read from connectedAt.
                timer.removeCallbacks(tick);
                // DisconnectActivity shows "dtm": after 65 s it reads 00:00:01:05.
                save_STRING("dtm", duration());
                startActivity(new Intent(ServerActivity.this, DisconnectActivity.class));
                finish();
            }
        });
    }

    private void showConnected(boolean connected) {
        connect.setVisibility(connected ? View.GONE : View.VISIBLE);
        disconnect.setVisibility(connected ? View.VISIBLE : View.GONE);
    }

    /** The time since connecting as dd:hh:mm:ss. */
    static String duration() {
        long s = (SystemClock.elapsedRealtime() - connectedAt) / 1000;
        // Example: for 90065 s, 90065/86400 = 1 day, 90065/3600 % 24 = 1 hour, 90065/60 % 60 = 1
        // minute and 90065 % 60 = 5 seconds, giving "01:01:01:05". Days past 99 just widen the
        // first field.
        return String.format(Locale.US, "%02d:%02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
    }

    public boolean save_STRING(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences("sp", MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored before the next activity reads it.
        return editor.commit();
    }
}
