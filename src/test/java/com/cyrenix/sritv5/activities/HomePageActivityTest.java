/*
 * Checks that the package's launch intent resolves to HomePageActivity, and that the activity
 * built from that intent gets through setup without finishing itself.
 */
package com.cyrenix.sritv5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void launcherStartsHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        assertEquals(HomePageActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so isFinishing still being
        // false means no lifecycle step closed it on a plain launcher start.
        assertFalse(Robolectric.buildActivity(HomePageActivity.class, launch).setup().get().isFinishing());
    }
}
