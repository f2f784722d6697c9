package com.brasatia.stick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its Android host: MyAppController is created from the
 * manifest, and AppActivity goes through create, resume, pause and destroy. Run it with
 * `mvn test -Dtest=AppLauncher -Drobolectric.logging=stdout`; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        // No assertion: this passes unless one of the lifecycle steps throws.
        Robolectric.buildActivity(AppActivity.class).create().start().resume().pause().stop().destroy();
    }
}
