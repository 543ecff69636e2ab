/*
 * Uses a plain Application rather than the app's own, and checks that the app's string and colour
 * resources resolve through the generated R class to their expected values.
 */
package com.evnonia.plink;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own resources link and load through R. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void appResourcesResolveThroughR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Plink", context.getString(R.string.app_name));
        // getColor returns a packed ARGB int, so the expected value is an int literal.
        assertEquals(0xFF6C4DF2, context.getColor(R.color.colorPrimary));
    }
}
