/*
 * Reads the bundled server list from assets on every launch and replaces the database's rows with
 * it. It then hands off to HomeActivity and finishes, so the app runs on the shipped list.
 */
package com.evnelio.freevpnindonesia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evnelio.freevpnindonesia.database.DBHelper;
import com.evnelio.freevpnindonesia.model.Server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: loads the server list that ships in assets/servers.csv (country, country code,
 * IP, quality grade) into the database, then opens HomeActivity.
 */
public class LoaderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Server> servers = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open("servers.csv"), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                // Each line must hold four comma-separated fields, with an integer grade last and
                // no header line. A short or blank line, or a grade that is not a number, throws
                // and stops the start.
                String[] fields = line.split(",");
                servers.add(new Server(fields[0], fields[1], fields[2], Integer.parseInt(fields[3])));
            }
        } catch (IOException e) {
            throw new IllegalStateException("The server list cannot be read", e);
        }
        DBHelper dbHelper = new DBHelper(this);
        dbHelper.replaceServers(servers);
        dbHelper.close();
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing keeps the loader off the back stack, so back from home leaves the app.
        finish();
    }
}
