/*
 * Checks the unconfigured first start: with no saved mode the WebView loads the bundled settings
 * page and the scanner overlay stays hidden.
 */
package com.bmtlao.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void unconfiguredStartShowsSettingsPage() {
        // setup() runs create, start and resume, so onCreate has already chosen and loaded its
        // URL.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl()
                .startsWith("https://appassets.androidplatform.net/assets/setup.html?page=settings"));
        assertEquals(View.GONE, activity.scannerOverlay.getVisibility());
    }
}
