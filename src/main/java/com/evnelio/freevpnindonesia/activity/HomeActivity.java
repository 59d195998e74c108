/*
 * Runs the main screen: a two-page ViewPager of fragments, a side drawer with share, rate,
 * more-apps and policy entries, and buttons that open ServerActivity for a chosen or random
 * server. onCreate loads the unique-country server list from DBHelper and copies the Indonesia
 * entries into spCountry and the Japan entries into spCountry2. It then sizes each control as a
 * fraction of a 1080x1920 reference screen and wires its click listener. The timer views, flag
 * view, country lists and connectedServer are public statics, so other activities can read or
 * change this screen's state, as DisconnectActivity does with the timers. The "con" preference
 * decides which of the two timer views is visible at start.
 */
package com.evnelio.freevpnindonesia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelio.freevpnindonesia.R;
import com.evnelio.freevpnindonesia.database.DBHelper;
import com.evnelio.freevpnindonesia.model.Server;
import com.evnelio.freevpnindonesia.util.PropertiesService;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends FragmentActivity {
    public static final String EXTRA_COUNTRY = "country";
    public static Server server;
    /**
     * Two timer views, of which onCreate shows exactly one. They are static so DisconnectActivity
     * can reset and swap them, which requires this onCreate to have run first.
     */
    public static DigitTextView tim_cal,tim_cal2;
    private PopupWindow popupWindow;

    /**
     * Filled in onCreate by chooseCountry and chooseCountry2 from separate getUniqueCountries
     * calls. Being public and static, they are reachable without an instance of this activity.
     */
    public static List<Server> spCountry,spCountry2;
    static DBHelper dbHelper;
    /**
     * Null means no active VPN server, and the key and current-server buttons open ServerActivity
     * only when this is non-null.
     */
    public static Server connectedServer = null;
    ImageView key, connect, homeBtnChooseCountry;
    private Intent intent;
    private List<Server> countryList;
    private LinearLayout homeContextRL;
    ImageView refresh,share;
    public static Boolean fastConnection;
    int widthWindow, heightWindow;
    public static  ImageView flghere;
    int posy;
LinearLayout tabs1,tabs2;
    private ViewPager viewPager;
ImageView shareIcon,rateIcon,logi,menusbtn,fastserver,currentserver;
    private DrawerLayout mDrawerLayout;
    LinearLayout drnulay,logolay;
    ImageView  logo,txtlogo,
            ishare,irate,imore, policyIcon,onlineIcon,offlineIcon,drtext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // countryList is the source both filters read, and spCountry and spCountry2 are cleared
        // and refilled by chooseCountry and chooseCountry2, so those calls must follow all three
        // loads.
        dbHelper = new DBHelper(this);
        countryList = dbHelper.getUniqueCountries();
        spCountry = dbHelper.getUniqueCountries();
        spCountry2 = dbHelper.getUniqueCountries();
        chooseCountry();
        chooseCountry2();
        connect = findViewById(R.id.homeBtnRandomConnection);
        homeBtnChooseCountry = findViewById(R.id.homeBtnChooseCountry);

        currentserver = findViewById(R.id.currentserver);
        fastserver = findViewById(R.id.fastserver);
        key = findViewById(R.id.key);
        refresh = findViewById(R.id.refresh);
        share = findViewById(R.id.share);
        policyIcon = findViewById(R.id.ppme);
        ishare = findViewById(R.id.shareme);
        irate = findViewById(R.id.rateme);
        imore = findViewById(R.id.moreme);
        menusbtn = findViewById(R.id.more);
        logo = findViewById(R.id.logos);
        drtext = findViewById(R.id.dr_txt);
        drnulay = findViewById(R.id.drnulay);
        flghere = findViewById(R.id.flagshere);
        tim_cal=findViewById(R.id.tv_timer);
        tim_cal2=findViewById(R.id.tv_timer2);
        tabs1=findViewById(R.id.tabs1);
        txtlogo=findViewById(R.id.txtlogo);

        // With no stored "con", the default "1" applies and the second timer shows; any other
        // stored value shows the first timer. DisconnectActivity stores "1".
        if (get_STRING("con", "1").equals("1")) {
            tim_cal.setVisibility(View.GONE);
            tim_cal2.setVisibility(View.VISIBLE);
        } else {
            tim_cal.setVisibility(View.VISIBLE);
            tim_cal2.setVisibility(View.GONE);
        }

        ImageView im1=findViewById(R.id.im1);

        viewPager = findViewById(R.id.viewpager);
        addTabs(viewPager);
        // Full screen width by 120/1920 of the height, so a 1280-pixel-tall screen gives
        // 1280*120/1920 = 80 pixels.
        LinearLayout.LayoutParams tabsParams=new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*1080/1080,getResources().getDisplayMetrics().heightPixels*120/1920);
        tabsParams.setMargins(0,5,0,0);
        tabs1.setLayoutParams(tabsParams);


        // Integer math with multiplication first: on 720x1280 the text logo becomes 720*587/1080 =
        // 391 by 1280*128/1920 = 85 pixels, pinned to the bottom centre.
        RelativeLayout.LayoutParams txtLogoParams=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*587/1080,getResources().getDisplayMetrics().heightPixels*128/1920);
        txtLogoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        txtLogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        txtlogo.setLayoutParams(txtLogoParams);

        RelativeLayout.LayoutParams logoParams=new
                RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*837/1080,getResources().getDisplayMetrics().heightPixels*714/1920);
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        logo.setPadding(0,10,0,0);
        logo.setLayoutParams(logoParams);

        // One LayoutParams instance is shared by all three buttons, giving each half the screen
        // width and 120/1920 of its height, centred.
        LinearLayout.LayoutParams buttonParams=new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*540/1080,getResources().getDisplayMetrics().heightPixels*120/1920);
        buttonParams.gravity=Gravity.CENTER;
        connect.setLayoutParams(buttonParams);
        homeBtnChooseCountry.setLayoutParams(buttonParams);
        fastserver.setLayoutParams(buttonParams);

        RelativeLayout.LayoutParams currentServerParams=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*550/1080,getResources().getDisplayMetrics().heightPixels*110/1920);
        currentserver.setLayoutParams(currentServerParams);

        // The four drawer entries share this instance: 840/1080 of the width, 130/1920 of the
        // height, with an 8-pixel top margin.
        LinearLayout.LayoutParams drawerItemParams=new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*840/1080,getResources().getDisplayMetrics().heightPixels*130/1920);
        drawerItemParams.gravity=Gravity.CENTER_HORIZONTAL;
        drawerItemParams.topMargin=8;
        ishare.setLayoutParams(drawerItemParams);
        imore.setLayoutParams(drawerItemParams);
        irate.setLayoutParams(drawerItemParams);
        policyIcon.setLayoutParams(drawerItemParams);

        mDrawerLayout = findViewById(R.id.drawer_layout2);
        // Height 1920/1920 is the full screen height. The drawer panel and im1 share this
        // instance, so both get the same 838/1080-wide size.
        RelativeLayout.LayoutParams drawerParams=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*838/1080,getResources().getDisplayMetrics().heightPixels*1920/1920);
  drnulay.setLayoutParams(drawerParams);
  im1.setLayoutParams(drawerParams);

        menusbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        // Opens ServerActivity with no Server extra, and only when connectedServer is set;
        // otherwise it shows a toast. The currentserver listener below repeats this logic.
        key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (connectedServer != null) {
                    final Intent iin = new Intent(HomeActivity.this, ServerActivity.class);
                    startActivity(iin);
                } else
                    Toast.makeText(HomeActivity.this, "VPN not activated", Toast.LENGTH_SHORT).show();
            }
        });

        currentserver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (connectedServer != null) {
                    final Intent iin = new Intent(HomeActivity.this, ServerActivity.class);
                    startActivity(iin);
                } else
                    Toast.makeText(HomeActivity.this, "VPN not activated", Toast.LENGTH_SHORT).show();
            }
        });
        // Finishing here means that returning from LoaderActivity will not come back to this
        // instance.
        refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),LoaderActivity.class));
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The share text ends with a Play Store link built from this app's package name,
                // and ACTION_SEND with text/plain is offered through a chooser. The drawer's share
                // entry builds the same text.
                String shareBody = "I Am Using This Wonderful VPN App\n\nIndonesia Free VPN.\n\n If you wish to USe then Click on Given Link Below to Download" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Share using"));
            }
        });
        ishare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String shareBody = "I Am Using This Wonderful VPN App\n\nIndonesia Free VPN.\n\n If you wish to USe then Click on Given Link Below to Download \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Share using"));
            }
        });

        irate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        imore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // market: links need an app that handles them, and the empty catch swallows the
                // exception startActivity throws otherwise, so the tap does nothing.
                // FLAG_ACTIVITY_NO_HISTORY keeps the store screen out of the history stack once
                // the user leaves it.
                try {
                    String name = getResources().getString(R.string.dev_name);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + name));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });


        policyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(HomeActivity.this, PolicyAct.class);
                startActivity(in);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the two tab buttons' pressed images in step with the page, whether it changed
            // by swipe, by homeOnClick or by onResume. Page 0 highlights change-server, and any
            // other page highlights faster.
            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    homeBtnChooseCountry.setImageResource(R.drawable.changeserver_presed);
                    fastserver.setImageResource(R.drawable.faster_unpresed);
                }else{
                    homeBtnChooseCountry.setImageResource(R.drawable.changeserver_unpresed);
                    fastserver.setImageResource(R.drawable.faster_presed);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public String get_STRING(String key, String defaultValue) {
        SharedPreferences settings = getSharedPreferences("sp", MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }
    /**
     * finishAffinity closes this activity and every activity below it in the task with the same
     * affinity, so back from here leaves the app's screens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
    }

    /**
     * Every return to the foreground resets the pager to page 0. When the pager was on page 1,
     * onPageSelected then swaps the button highlights back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
        viewPager.setCurrentItem(0);
    }

    /**
     * Page order defines the indices used elsewhere: Create is page 0 and Create1 is page 1.
     * Fragments are added before setAdapter, so no notifyDataSetChanged call is needed.
     */
    private void addTabs(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new Create(), "Frame");
        adapter.addFrag(new Create1(), "Creation");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected boolean useHomeButton() {
        return false;
    }

    /**
     * Dispatches by view id. The two tab buttons move the pager, and the random-connection button
     * asks getRandomServer, then either opens ServerActivity or, when no server is found, shows a
     * toast naming the selected country.
     */
    public void homeOnClick(View view) {
        switch (view.getId()) {
            case R.id.fastserver:
                posy=1;
                viewPager.setCurrentItem(1);
                break;
            case R.id.homeBtnChooseCountry:
                posy=0;
                viewPager.setCurrentItem(0);
                break;
            case R.id.homeBtnRandomConnection:

                Server randomServer = getRandomServer();
                if (randomServer != null) {
                    newConnecting(randomServer, true, true);
                } else {
                    // error_random_country is used as a String.format pattern, and its placeholder
                    // receives the selected country name.
                    String message = String.format(getResources().getString(R.string.error_random_country), PropertiesService.getSelectedCountry());
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Does nothing for a null server, and unlike newConnecting2 it does not put the two boolean
     * parameters into the intent. The Server travels under its canonical class name as key, so
     * ServerActivity has to read it with that same key.
     */
    public void newConnecting(final Server server, final boolean fastConnection, final boolean autoConnection) {
        if (server != null) {
            final Intent iin = new Intent(HomeActivity.this, ServerActivity.class);
            iin.putExtra(Server.class.getCanonicalName(), server);
            startActivity(iin);
        }
    }
    /**
     * Same as newConnecting, but also passes fastConnection and autoConnection as boolean extras
     * under those names.
     */
    public void newConnecting2(final Server server, final boolean fastConnection, final boolean autoConnection) {
        if (server != null) {
            final Intent iin = new Intent(HomeActivity.this, ServerActivity.class);
            iin.putExtra(Server.class.getCanonicalName(), server);
            iin.putExtra("fastConnection", fastConnection);
            iin.putExtra("autoConnection", autoConnection);
            startActivity(iin);
        }
    }

    /**
     * With country priority on, the pick is limited to PropertiesService's selected country;
     * otherwise getGoodRandomServer receives null instead of a country. The result can be null,
     * which homeOnClick checks.
     */
    public Server getRandomServer() {
        Server randomServer;
        if (PropertiesService.getCountryPriority()) {
            randomServer = dbHelper.getGoodRandomServer(PropertiesService.getSelectedCountry());
        } else {
            randomServer = dbHelper.getGoodRandomServer(null);
        }
        return randomServer;
    }

    // keeps only the Indonesian servers in spCountry
    private void chooseCountry() {
        spCountry.clear();
        // c only counts matches for the log output. Matching is an exact, case-sensitive equals on
        // the long country name, so "indonesia" would not match.
        int c = 0;
        for (int i = 0; i < countryList.size(); i++) {
            Log.e("list->", countryList.get(i).getCountryLong());
                if (countryList.get(i).getCountryLong().equals("Indonesia")) {
                    c++;
                    Log.e("count->", c + "");
                    spCountry.add(countryList.get(i));
                }
        }
    }
    // keeps only the Japanese servers in spCountry2
    private void chooseCountry2() {
        spCountry2.clear();
        // Same scan as chooseCountry, with "Japan" as the exact name.
        int c = 0;
        for (int i = 0; i < countryList.size(); i++) {
            Log.e("list->", countryList.get(i).getCountryLong());
            if (countryList.get(i).getCountryLong().equals("Japan")) {
                c++;
                Log.e("count->", c + "");
                spCountry2.add(countryList.get(i));
            }
        }
    }
    //initializing pop up
    private View initPopUp(int resourse, float landPercentW, float landPercentH, float portraitPercentW, float portraitPercentH) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(resourse, null);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            popupWindow = new PopupWindow(
                    customView,
                    (int) (widthWindow * landPercentW),
                    (int) (heightWindow * landPercentH)
            );
        else
            popupWindow = new PopupWindow(
                    customView,
                    (int) (widthWindow * portraitPercentW),
                    (int) (heightWindow * portraitPercentH)
            );
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return customView;
    }


    private void onSelectCountry(Server server) {
        viewPager.setCurrentItem(0);
    }
    private void onSelectCountry2(Server server) {
        viewPager.setCurrentItem(1);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i of one matches index i of the
     * other. addFrag is the only method that adds, and it appends to both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

        }

        @Override
        public Fragment getItem(int position) {
            // position must be below getCount(), or List.get throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    /**
     * Runs the Indonesia filter as an AsyncTask with a progress dialog. onPreExecute clears
     * spCountry on the main thread, doInBackground refills it off that thread, and onPostExecute
     * dismisses the dialog and moves the pager to page 0.
     */
    class AsyncHelper extends AsyncTask<Void,Void,Void> {
        int c;
        ProgressDialog dialog;
        public AsyncHelper() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog=new ProgressDialog(HomeActivity.this);
            dialog.show();
            HomeActivity.spCountry.clear();
            c=0;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < countryList.size(); i++) {
                Log.e("list->", countryList.get(i).getCountryLong());
                if (countryList.get(i).getCountryLong().equals("Indonesia")) {
                    c++;
                    Log.e("count->", c + "");
                    HomeActivity.spCountry.add(countryList.get(i));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            Log.e("usalist",HomeActivity.spCountry.toString());
            // onSelectCountry ignores its argument and only selects page 0, but get(0) still
            // throws IndexOutOfBoundsException when countryList is empty.
            onSelectCountry(countryList.get(0));
        }
    }

    /**
     * Same steps as AsyncHelper, but it refills spCountry with the Japan entries of countryList.
     */
    class AsyncHelper2 extends AsyncTask<Void,Void,Void> {
        int c;
        ProgressDialog dialog;
        public AsyncHelper2() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog=new ProgressDialog(HomeActivity.this);
            dialog.show();
            HomeActivity.spCountry.clear();
            c=0;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < countryList.size(); i++) {
                Log.e("list->", countryList.get(i).getCountryLong());
                if (countryList.get(i).getCountryLong().equals("Japan")) {
                    c++;
                    Log.e("count->", c + "");
                    HomeActivity.spCountry.add(countryList.get(i));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            Log.e("usalist",HomeActivity.spCountry.toString());
            // get(1) needs at least two entries in countryList, and onSelectCountry still moves to
            // page 0 whatever the argument.
            onSelectCountry(countryList.get(1));
        }
    }
}
