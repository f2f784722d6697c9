/*
 * Sends screen-view and event hits to Google Analytics through one tracker, built from the
 * R.xml.tracker configuration when the class loads. trackEvent first records its category as a
 * screen and then sends the event, so each call produces two hits. Both hits carry the same five
 * custom dimensions: root status, wifi versus other connection, device model, carrier name and the
 * user ID from BHUtils.
 */
package com.brasatia.stick;

import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brasatia.karatestick.R;

class GAManager {
    private static final AppActivity app = AppActivity.sharedAppActivity;
    /**
     * Both fields read sharedAppActivity at class initialization, so it must be set before
     * GAManager is first used.
     */
    private static GoogleAnalytics mAnalytics = GoogleAnalytics.getInstance(AppActivity.sharedAppActivity);
    private static Tracker mTracker;

    static {
        // Hits are batched and dispatched every 30 seconds; with dry run off, they are actually
        // sent.
        mAnalytics.setLocalDispatchPeriod(30);
        mAnalytics.setDryRun(false);
        mAnalytics.setAppOptOut(false);
        mTracker = mAnalytics.newTracker(R.xml.tracker);
        mTracker.setAppName(app.getString(R.string.app_name));
        mTracker.setAppVersion(app.getString(R.string.app_version));
    }

    //Description: track scene
    private static void trackScene(String sceneName) {

        TelephonyManager manager = (TelephonyManager) AppActivity.sharedAppActivity.getSystemService(AppActivity.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        // A null operator name becomes an empty dimension value instead of being passed on as
        // null.
        if (carrierName == null) {
            carrierName = "";
        }

        String device = BHUtils.getUserID();
        // Called on every tracked scene, with no matching stop call in this class.
        mAnalytics.reportActivityStart(AppActivity.sharedAppActivity);

        // Track scene
        mTracker.setScreenName(sceneName);
        mTracker.send(new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, RootSupport.isDeviceRooted() ? "true" : "false")
                .setCustomDimension(2, Connectivity.isConnectedWifi(AppActivity.sharedAppActivity) ? "wifi" : "3g")
                .setCustomDimension(3, Build.MODEL)
                .setCustomDimension(4, carrierName)
                .setCustomDimension(5, device)
                .build());
    }

    protected static void trackEvent(String category, String action, String label) {

        // The category doubles as the screen name, so each event is preceded by a screen-view hit.
        trackScene(category);


        TelephonyManager manager = (TelephonyManager) AppActivity.sharedAppActivity.getSystemService(AppActivity.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        if (carrierName == null) {
            carrierName = "";
        }

        String device = BHUtils.getUserID();

        // Track event
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setCustomDimension(1, RootSupport.isDeviceRooted() ? "true" : "false")
                .setCustomDimension(2, Connectivity.isConnectedWifi(AppActivity.sharedAppActivity) ? "wifi" : "3g")
                .setCustomDimension(3, Build.MODEL)
                .setCustomDimension(4, carrierName)
                .setCustomDimension(5, device)
                .build());
    }
}
