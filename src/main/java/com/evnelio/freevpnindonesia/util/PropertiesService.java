package com.evnelio.freevpnindonesia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnelio.freevpnindonesia.App;

/**
 * The connection settings, read from the app's saved preferences "sp".
 */
public class PropertiesService {

    private static SharedPreferences settings() {
        return App.getContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    public static String getSelectedCountry() {
        return settings().getString("selectedCountry", "Indonesia");
    }

    /** When on, a random connection picks only servers of the selected country. */
    public static boolean getCountryPriority() {
        return settings().getBoolean("countryPriority", false);
    }
}
