/*
 * Shows the policy string resource in a scrolling text view built in code, with no layout file.
 */
package com.evnelio.freevpnindonesia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnelio.freevpnindonesia.R;

/**
 * Shows the privacy policy.
 */
public class PolicyAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.policy_text);
        // The padding is in pixels, as setPadding takes it.
        text.setPadding(24, 24, 24, 24);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
