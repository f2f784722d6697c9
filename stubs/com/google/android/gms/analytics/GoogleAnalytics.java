/*
 * Small working replacement for Google Analytics (not to be had here). Hits are queued and sent
 * every dispatch period on the main looper; sending writes each hit to the log, the stand-in for
 * the collection server.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
    private static final String TAG = "GAv4";
    private static GoogleAnalytics instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Tracker> trackers = new ArrayList<>();
    private final List<Map<String, String>> queue = new ArrayList<>();
    private int dispatchPeriod = 1800;
    private boolean dryRun;
    private boolean appOptOut;

    /**
     * Sends the queued hits.
     */
    final Runnable dispatch = new Runnable() {
        @Override
        public void run() {
            synchronized (GoogleAnalytics.this) {
                if (!dryRun) {
                    for (Map<String, String> hit : queue) {
                        Log.i(TAG, hit.toString());
                    }
                }
                queue.clear();
            }
        }
    };

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(this, trackingId);
        trackers.add(tracker);
        return tracker;
    }

    /**
     * The tracking id is the ga_trackingId string of the given xml resource.
     */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        XmlResourceParser parser = context.getResources().getXml(configResId);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "unreadable tracker configuration", e);
        } finally {
            parser.close();
        }
        return newTracker(trackingId);
    }

    /**
     * Trackers with automatic activity tracking send a screen view named after the activity.
     */
    public void reportActivityStart(Activity activity) {
        for (Tracker tracker : trackers) {
            if (tracker.autoActivityTracking) {
                Map<String, String> hit = new HitBuilders.ScreenViewBuilder().build();
                hit.put("&cd", activity.getClass().getName());
                tracker.send(hit);
            }
        }
    }

    /**
     * A period of zero or less here posts the dispatch with no delay, whereas Google Analytics
     * turns automatic dispatch off for such values.
     */
    public void setLocalDispatchPeriod(int seconds) {
        dispatchPeriod = seconds;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    synchronized void send(Map<String, String> hit) {
        if (appOptOut) {
            return;
        }
        queue.add(hit);
        if (!handler.hasCallbacks(dispatch)) {
            handler.postDelayed(dispatch, dispatchPeriod * 1000L);
        }
    }
}
