/*
 * Checks that when a plain Application stands where MyAppController would be, a screen view
 * request sends nothing, even after the dispatch delay has passed.
 */
package com.brasatia.stick;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * MyAppController is left out, so its onCreate never runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyAppControllerTest {
    @Test
    public void nothingIsSentBeforeOnCreate() {
        MyAppController.sendAnalyticMoTrang("Dojo");
        assertTrue(GAManagerTest.sentHits().isEmpty());
    }
}
