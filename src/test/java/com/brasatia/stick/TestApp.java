package com.brasatia.stick;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one activity in a test JVM: AdmobHelper and GAManager keep the first activity in
 * static fields, as in the game's process, so a test class starts it once and shares it.
 */
final class TestApp {
    static ActivityController<AppActivity> controller;
    /**
     * What the app logged while it started.
     */
    static List<ShadowLog.LogItem> startLog;

    static AppActivity activity() {
        // Built only once per JVM, because the app keeps the first activity in static fields.
        if (controller == null) {
            // setup() drives create, start and resume, so the banner is laid out.
            controller = Robolectric.buildActivity(AppActivity.class).setup();
            // A copy, so later clears of ShadowLog leave the start's lines intact.
            startLog = new ArrayList<>(ShadowLog.getLogs());
        }
        return controller.get();
    }

    /**
     * The messages among the log items that have the tag and start with the prefix.
     */
    static List<String> logged(List<ShadowLog.LogItem> items, String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : items) {
            // Tag must match exactly; an empty prefix matches every message of the tag.
            if (item.tag.equals(tag) && item.msg.startsWith(prefix)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }
}
