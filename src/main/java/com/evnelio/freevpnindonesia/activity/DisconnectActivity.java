/*
 * Shows a summary after a VPN session ends. It sizes its icons and boxes against the screen and
 * stores "con" = "1" in the "sp" preferences. It resets the timer views that HomeActivity holds in
 * static fields, then fills in the country, server IP and flag from Util's static fields, the
 * duration saved under "dtm", and two random traffic figures. Leaving by the back arrow or the
 * back key opens ServerActivity and finishes this screen.
 */
package com.evnelio.freevpnindonesia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnelio.freevpnindonesia.R;
import com.evnelio.freevpnindonesia.util.Util;

import java.util.Random;

public class DisconnectActivity extends Activity {
    ImageView back,imgs,dlogo,ulogo;
    RelativeLayout box1,box0,box2,box3;
    FontTextView downx,upx,dura,c_name,sip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disconnect);
        upx=findViewById(R.id.uptxt);
        downx=findViewById(R.id.downtxt);
        dura=findViewById(R.id.duratxt);
        back=findViewById(R.id.back);
        imgs=findViewById(R.id.imgs);
        box0=findViewById(R.id.box0);
        box1=findViewById(R.id.box);
        box2=findViewById(R.id.box2);
        box3=findViewById(R.id.box3);
        dlogo=findViewById(R.id.downimg);
        ulogo=findViewById(R.id.upimg);
        c_name=findViewById(R.id.c_name);
        sip=findViewById(R.id.sip);

        // Sizes scale from a 1080x1920 reference using integer math. Multiplying before dividing
        // keeps 70/1080 from truncating to zero: on a 720x1280 screen this gives 720*70/1080 = 46
        // by 1280*70/1920 = 46 pixels.
        RelativeLayout.LayoutParams trafficIconParams=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*70/1080,getResources().getDisplayMetrics().heightPixels*70/1920);
        dlogo.setLayoutParams(trafficIconParams);
        ulogo.setLayoutParams(trafficIconParams);

        RelativeLayout.LayoutParams boxParams=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*480/1080,getResources().getDisplayMetrics().heightPixels*220/1920);
        boxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        box1.setLayoutParams(boxParams);
        box0.setLayoutParams(boxParams);
        box2.setLayoutParams(boxParams);
        box3.setLayoutParams(boxParams);

        RelativeLayout.LayoutParams backParams=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*90/1080,getResources().getDisplayMetrics().heightPixels*90/1920);
        back.setLayoutParams(backParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
// HomeActivity.onCreate reads "con" = "1" as its cue to show tim_cal2. The static timers below
// must already be assigned by HomeActivity.onCreate, or these calls throw NullPointerException.
save_STRING("con","1");
        HomeActivity.tim_cal.setText("00:00:00:00");
        HomeActivity.tim_cal.setVisibility(View.GONE);
        HomeActivity.tim_cal2.setVisibility(View.VISIBLE);

        c_name.setText(Util.countryName);
        sip.setText(Util.serverIp);
        // getIdentifier returns 0 when no drawable has the name in Util.flagName.
        imgs.setImageResource(getResources().getIdentifier(Util.flagName, "drawable", getPackageName()));
        dura.setText(get_STRING("dtm", ""));
        // The traffic figures are random, not measured: nextInt(148) + 3 yields 3 to 150, and
        // nextInt(109) + 2 yields 2 to 110.
        int random = new Random().nextInt(148) + 3;
        downx.setText(random+" Kb");
        int random2 = new Random().nextInt(109) + 2;
        upx.setText(random2+" Kb");
    }

    public void onBackPressed() {
        super.onBackPressed();
        Intent in=new Intent(this,ServerActivity.class);
        startActivity(in);
        finish();
    }


    /**
     * The "sp" file is the same one HomeActivity reads, and commit writes synchronously and
     * returns whether the write succeeded.
     */
    public String get_STRING(String key, String defaultValue) {
        SharedPreferences settings = getSharedPreferences("sp", MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }
    public boolean save_STRING(String key, String value) {
        SharedPreferences settings = getSharedPreferences("sp",MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        return editor.commit();
    }
}
