/*
 * Answers two device questions, whether the screen is tablet-sized and what the Android ID is,
 * through AppActivity.sharedAppActivity, so AppActivity.onCreate must have run first.
 */
package com.brasatia.stick;

import android.content.res.Configuration;
import android.provider.Settings;

class BHUtils {
    /**
     * Large and extra-large screens count as tablets.
     */
    static boolean isTablet() {
        int size = AppActivity.sharedAppActivity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size constants rise from small (1) to extra-large (4), so undefined (0) counts as
        // not a tablet.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    static String getUserID() {
        return Settings.Secure.getString(AppActivity.sharedAppActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
