/*
 * Robolectric tests of how AppActivity starts: the manifest's launch entry and application class,
 * the banner placed in the content view, lifecycle calls reaching the banner, and purchase results
 * passed through CppBridge. Checks read the view tree and the tagged log lines, and use the
 * activity that TestApp shares.
 */
package com.brasatia.stick;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Relies on the layout: the content view's first child is a container whose first child is the
     * banner; any other order throws ClassCastException or returns the wrong view.
     */
    static AdView banner(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (AdView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static void assertLogged(String tag, String message) {
        // Exactly one matching line is required, so a duplicated log line also fails.
        assertEquals(message, 1, TestApp.logged(ShadowLog.getLogs(), tag, message).size());
    }

    @Test
    public void appAndActivityStartAsTheManifestJoinsThem() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        // A tracker here shows that the application class named in the manifest was created.
        assertNotNull(MyAppController.tracker());

        AppActivity activity = TestApp.activity();
        assertSame(activity, AppActivity.sharedAppActivity);
        // A loaded phone banner, pinned to the bottom with the border above and below it.
        AdView banner = banner(activity);
        assertEquals(Color.WHITE, ((ColorDrawable) banner.getBackground()).getColor());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        int bannerHeight = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        // At density 1, the 50 dp banner plus a 5 px border above and below gives a height of 60.
        assertEquals(bannerHeight + 2 * 5, params.height);
    }

    @Test
    public void resumePauseAndDestroyReachTheBanner() {
        TestApp.activity();
        TestApp.controller.pause();
        assertLogged("Ads", "banner paused");
        TestApp.controller.resume();
        assertLogged("Ads", "banner resumed");
        TestApp.controller.pause().stop().destroy();
        assertLogged("Ads", "banner destroyed");
    }

    @Test
    public void purchaseResultsReachTheNativeLibrary() {
        // Starting the activity loads the native library that these bridge calls reach.
        TestApp.activity();
        CppBridge.onPurchaseCompletedBridge("coins_100");
        CppBridge.onPurchaseCanceledBridge("coins_500");
        assertLogged("CppBridge", "purchase coins_100 completed");
        assertLogged("CppBridge", "purchase coins_500 canceled");
    }
}
