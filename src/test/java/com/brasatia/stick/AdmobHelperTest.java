/*
 * Robolectric tests that drive AdmobHelper's static entry points by reflection on the activity
 * TestApp starts once, then check the banner view's visibility and placement and, through the Ads
 * log lines, when interstitials load and show. Each call drains the main looper so that posted
 * load, open and close callbacks run before anything is asserted. The interstitial tests use
 * AdmobHelper.interstitialCount and the private interstitialTimeExpired flag to reach a call that
 * may show an ad.
 */
package com.brasatia.stick;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls AdmobHelper's entry points by name, private ones included, as the game's native code does.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobHelperTest {
    /**
     * The method is looked up on AdmobHelper alone, so it must be declared there, static and
     * without parameters; idling the main looper then runs whatever the call posted, such as an
     * ad's load or close callback.
     */
    private static void call(String entryPoint) throws Exception {
        Method method = AdmobHelper.class.getDeclaredMethod(entryPoint);
        method.setAccessible(true);
        method.invoke(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only messages logged since the last ShadowLog.clear, tagged Ads and starting with the
     * prefix, are returned.
     */
    private static List<String> adLog(String prefix) {
        return TestApp.logged(ShadowLog.getLogs(), "Ads", prefix);
    }

    /**
     * Calls showInterstitial until its count is a multiple of five: the next call may show.
     */
    private static void skipToShowingCall() throws Exception {
        // A count of 7 takes three calls to reach 10; a count already at a multiple of five makes
        // no call at all.
        while (AdmobHelper.interstitialCount % 5 != 0) {
            call("showInterstitial");
        }
        // Clearing here means that adLog counts only what the following calls log.
        ShadowLog.clear();
    }

    /**
     * Lets the interstitialGap countdown of the current ad run out.
     */
    private static void gapPassed() throws Exception {
        Field expired = AdmobHelper.class.getDeclaredField("interstitialTimeExpired");
        expired.setAccessible(true);
        // The flag is written directly on the shared instance instead of waiting for the countdown
        // to set it.
        expired.set(AdmobHelper.getInstance(), true);
    }

    @Test
    public void hideBannerHidesItAndShowBannerShowsItAgain() throws Exception {
        AdView banner = AppActivityTest.banner(TestApp.activity());
        call("hideBanner");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(banner.isEnabled());
        call("showBanner");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isEnabled());
    }

    @Test
    public void moveBannerUpAndDownPinItWithTheBorderAsPadding() throws Exception {
        AdView banner = AppActivityTest.banner(TestApp.activity());
        call("moveBannerUp");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        // getRule gives 0 for a rule that is not set, so moving up must remove the bottom
        // alignment, not just add the top one.
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(5, banner.getPaddingTop());
        call("moveBannerDown");
        params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(5, banner.getPaddingBottom());
    }

    @Test
    public void interstitialIsShownQueuedAndMadeAnewWhenClosed() throws Exception {
        TestApp.activity();
        // startLog holds what was logged while TestApp first set up the activity, so exactly one
        // interstitial load must happen at startup.
        List<String> startLoads = TestApp.logged(TestApp.startLog, "Ads", "load interstitial");
        assertEquals(1, startLoads.size());
        String extras = startLoads.get(0);
        for (String extra : new String[] {"appname=karatestick", "appcat=game", "adposition=bottom", "jb=false", "appviewqc=99"}) {
            assertTrue(extras, extras.contains(extra));
        }

        // Each shown ad queues the next, then the closed ad is replaced by a fresh one that loads,
        // its appviewqc capped at 100.
        for (int shown = 0; shown < 2; shown++) {
            // Each pass starts from a count that is a multiple of five and an expired gap, so the
            // next call is the one that shows.
            skipToShowingCall();
            gapPassed();
            call("showInterstitial");
            // The counts are per pass, since skipToShowingCall cleared the log just before this
            // call.
            assertEquals(1, adLog("show interstitial").size());
            List<String> loads = adLog("load interstitial");
            assertEquals(2, loads.size());
            assertFalse(loads.get(0).contains("appviewqc"));
            assertTrue(loads.get(1), loads.get(1).contains("appviewqc=100"));
        }
    }

    @Test
    public void onlyEveryFifthCallAfterTheGapShowsAnAd() throws Exception {
        TestApp.activity();
        skipToShowingCall();
        // This is the one call that could show, but it is made before the gap has passed, so it
        // shows nothing and the count moves on; for example, a count of 10 goes to 11.
        call("showInterstitial");
        gapPassed();
        // These four calls are made at counts 11 to 14 in that example, so none of them can show
        // even with the gap passed.
        for (int i = 0; i < 4; i++) {
            call("showInterstitial");
        }
        assertEquals(0, adLog("show interstitial").size());
        // The fifth call comes at count 15, the next multiple of five, and shows.
        call("showInterstitial");
        assertEquals(1, adLog("show interstitial").size());
    }
}
