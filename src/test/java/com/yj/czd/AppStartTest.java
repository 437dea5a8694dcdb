/*
 * Checks that Robolectric starts the manifest's MyApplication, that its start leaves a base URL
 * ending in a slash in BaseUrlHolder, and that SplashActivity creates with its welcome layout in
 * place.
 */
package com.yj.czd;

import android.view.View;

import com.mellerel.apilibrary.config.BaseUrlHolder;
import com.yj.czd.moudle.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationInitialisesAndSplashShowsItsLayout() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The trailing slash matters because Retrofit requires a base URL to end with one before
        // relative paths can be resolved against it.
        assertTrue(BaseUrlHolder.getBaseUrl().endsWith("/"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View welcome = splash.findViewById(R.id.layout_welcome);
        assertNotNull(welcome);
    }
}
