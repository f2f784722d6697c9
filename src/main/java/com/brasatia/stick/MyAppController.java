/*
 * Sets up process-wide services when the application starts. It configures a Google Analytics
 * tracker with exception, advertising ID and automatic activity reporting, and starts Fabric with
 * crash reporting for Java and native code plus the Twitter kit. Static accessors expose the
 * tracker for screen-view reports.
 */
package com.brasatia.stick;

import android.app.Application;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

public class MyAppController extends Application {
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    public MyAppController() {
        super();
    }

    public static GoogleAnalytics analytics() {
        return analytics;
    }

    public static Tracker tracker() {
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The static fields are assigned only here, so analytics() and tracker() return null until
        // onCreate runs.
        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
        TwitterAuthConfig authConfig = new TwitterAuthConfig("", "");

        Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics(), new CrashlyticsNdk(), new Twitter(authConfig))
                .debuggable(true)
                .build();
        Fabric.with(fabric);
    }

    /**
     * Only delegates to sendAnalyticMoTrang.
     */
    public static void sendAnalyticTrongTrang(String data) {
        sendAnalyticMoTrang(data);
    }

    public static void sendAnalyticMoTrang(String data) {


        // Skips reporting when onCreate has not yet set the tracker.
        if (tracker != null) {
            tracker().setScreenName(data);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        Bundle params = new Bundle();
        params.putString("action",data);
    }

}
