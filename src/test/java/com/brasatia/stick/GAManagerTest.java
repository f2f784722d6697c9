/*
 * Robolectric tests that send analytics through GAManager and MyAppController, then read the hits
 * that GoogleAnalytics writes to the log under GAv4 once its dispatch delay runs out. They check
 * each hit's type, screen name, event fields, tracking and app fields, and five custom dimensions:
 * rooted, wifi or 3g, device model, carrier name and Android ID. Root and network state are set
 * with Robolectric shadows before each event.
 */
package com.brasatia.stick;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GAManagerTest {
    /**
     * The hits written to the log once the longest dispatch period has passed.
     */
    static List<String> sentHits() {
        // Advancing 30 minutes of looper time runs a dispatch posted with the default 1800-second
        // delay or with any shorter one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        // An empty prefix matches every GAv4 line.
        return TestApp.logged(ShadowLog.getLogs(), "GAv4", "");
    }

    /**
     * The index of the first hit that has all the fields.
     */
    private static int hit(List<String> hits, String... fields) {
        for (int i = 0; i < hits.size(); i++) {
            String hit = hits.get(i);
            if (Arrays.stream(fields).allMatch(hit::contains)) {
                return i;
            }
        }
        // The failure message lists the wanted fields and every hit, so it shows what was actually
        // sent.
        throw new AssertionError(Arrays.toString(fields) + " not in " + hits);
    }

    private static void network(int type) {
        ConnectivityManager manager = TestApp.activity().getSystemService(ConnectivityManager.class);
        // This makes a connected network of the given type the active one, which is what the cd2
        // checks below depend on.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void trackEventSendsASceneThenTheEventWithTheDimensions() {
        AppActivity activity = TestApp.activity();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier");
        GAManager.trackEvent("Menu", "tap", "play");

        List<String> hits = sentHits();
        // The first screen view is the automatic one, named after the activity class when the
        // activity started.
        hit(hits, "&t=screenview", "&cd=" + AppActivity.class.getName());
        int scene = hit(hits, "&t=screenview", "&cd=Menu", "&cd3=" + Build.MODEL, "&cd4=Carrier", "&cd5=device-7",
                "&tid=UA-00000000-0", "&an=Karate Stick", "&av=1.0");
        int event = hit(hits, "&t=event", "&ec=Menu", "&ea=tap", "&el=play", "&cd3=" + Build.MODEL, "&cd4=Carrier",
                "&cd5=device-7", "&tid=UA-00000000-0");
        // The indices follow log order, so the scene must be sent before its event.
        assertTrue(scene < event);
    }

    @Test
    public void rootedAndWifiSetTheFirstTwoDimensions() {
        // The tags and the network change between the two events, so each hit must take the root
        // and network state at the time it is sent; test-keys counts as rooted.
        ShadowBuild.setTags("test-keys");
        network(ConnectivityManager.TYPE_WIFI);
        GAManager.trackEvent("Rooted", "tap", "play");
        ShadowBuild.setTags("release-keys");
        network(ConnectivityManager.TYPE_MOBILE);
        GAManager.trackEvent("Plain", "tap", "play");

        List<String> hits = sentHits();
        hit(hits, "&ec=Rooted", "&cd1=true", "&cd2=wifi");
        hit(hits, "&ec=Plain", "&cd1=false", "&cd2=3g");
    }

    @Test
    public void sendAnalyticMoTrangAndTrongTrangSendScreenViews() {
        MyAppController.sendAnalyticMoTrang("Dojo");
        MyAppController.sendAnalyticTrongTrang("Shop");
        List<String> hits = sentHits();
        hit(hits, "&t=screenview", "&cd=Dojo", "&tid=UA-00000000-0");
        hit(hits, "&t=screenview", "&cd=Shop", "&tid=UA-00000000-0");
    }
}
