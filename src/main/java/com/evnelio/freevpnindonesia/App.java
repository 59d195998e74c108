package com.evnelio.freevpnindonesia;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has none of its own, such as PropertiesService.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
