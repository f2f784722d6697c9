package com.brasatia.stick;

import android.os.Build;

import java.io.File;

class RootSupport {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/data/local/su"
    };

    /**
     * A build signed with test keys, or an su binary on one of the usual paths.
     */
    static boolean isDeviceRooted() {
        // Build.TAGS may be null, hence the check; the first match returns at once.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // The su file is only checked for existence, never run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
