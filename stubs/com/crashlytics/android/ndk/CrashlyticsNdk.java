/* Plain stand-in for Crashlytics' NDK kit (not to be had here). */
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
