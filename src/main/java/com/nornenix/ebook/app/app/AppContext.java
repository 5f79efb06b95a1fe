package com.nornenix.ebook.app.app;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

/**
 * The application (named in the manifest): keeps the application context for the static helpers
 * and opens the LitePal database.
 */
public class AppContext extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        LitePal.initialize(context);
    }

    public static Context getContext() {
        return context;
    }
}
