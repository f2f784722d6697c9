package com.brasatia.stick;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity: it loads the native library and owns the ads for its whole life.
 */
public class AppActivity extends Activity {
    /**
     * Set in onCreate before AdmobHelper or GAManager is first touched; both capture it once.
     */
    static AppActivity sharedAppActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CppBridge's native methods are bound to the game's library.
        System.loadLibrary("game");
        // Must stay ahead of the next line: the helper captures this field once, on first
        // creation.
        sharedAppActivity = this;
        AdmobHelper.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdmobHelper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        // Ads are paused and destroyed before the activity's own teardown, the reverse of
        // onResume's order.
        AdmobHelper.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdmobHelper.getInstance().onDestroy();
        super.onDestroy();
    }
}
