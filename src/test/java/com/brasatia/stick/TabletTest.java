/*
 * Runs AppActivity on an extra-large screen, which BHUtils.isTablet counts as a tablet, and checks
 * that the banner measures 90 dp, the leaderboard height, rather than the 50 dp phone banner.
 */
package com.brasatia.stick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class TabletTest {
    @Test
    public void tabletsGetTheLeaderboardBanner() {
        AppActivity activity = TestApp.activity();
        int leaderboardHeight = Math.round(90 * activity.getResources().getDisplayMetrics().density);
        assertEquals(leaderboardHeight, AppActivityTest.banner(activity).getMeasuredHeight());
    }
}
