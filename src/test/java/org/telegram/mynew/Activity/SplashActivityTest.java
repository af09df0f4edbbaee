/*
 * Tests the splash screen's timing and its cached ad against a local ConfigServer. Without a
 * cached ad, LaunchActivity starts at 3 seconds and the ad is downloaded into the cache files
 * "splashad" and "splash" in the background. With a cached ad, a countdown runs, a tap opens the
 * ad's store page, and the launch comes at 4 seconds. Broken configs must not crash later runs,
 * and a failed refresh must delete the cached ad.
 */
package org.telegram.mynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.overchunk.telegram.R;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.mynew.helper.DownloadHelper;
import org.telegram.ui.LaunchActivity;

import static org.telegram.mynew.TestSupport.idleFor;
import static org.telegram.mynew.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ConfigServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the class name of the next started activity, or null when nothing has been started.
     */
    private static String nextStarted(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Copies the sample config and image into the cache names the splash screen reads, so the ad
     * is treated as already downloaded.
     */
    private static void cacheSampleAd() throws Exception {
        Path data = ConfigServer.SAMPLE_DATA.toPath().resolve("dl.vendor.example/as");
        Files.copy(data.resolve("config/YOUR_APP_ID/splashad.json"), new File(DownloadHelper.getCachePath("splashad")).toPath());
        Files.copy(data.resolve("image/splash.png"), new File(DownloadHelper.getCachePath("splash")).toPath());
    }

    @Test
    public void withoutCachedAdOpensLaunchActivityAfterThreeSecondsAndCachesTheAd() throws Exception {
        server = new ConfigServer(ConfigServer.SAMPLE_DATA);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2900 ms leaves nothing started, and 100 ms more reaches 3000 ms, when LaunchActivity
        // must start.
        idleFor(2900);
        assertNull(nextStarted(activity));
        idleFor(100);
        assertEquals(LaunchActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
        waitFor(() -> new File(DownloadHelper.getCachePath("splash")).exists());
        assertTrue(new String(Files.readAllBytes(new File(DownloadHelper.getCachePath("splashad")).toPath())).contains("com.example.puzzle"));
    }

    @Test
    public void cachedAdCountsDownAndATapOpensTheStorePage() throws Exception {
        server = new ConfigServer(ConfigServer.SAMPLE_DATA);
        cacheSampleAd();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View text = activity.findViewById(R.id.textView);
        // The ad is not clickable at first; the tap below comes after two seconds.
        assertFalse(activity.findViewById(R.id.clickableView).isClickable());
        idleFor(1000);
        assertEquals(View.VISIBLE, text.getVisibility());
        idleFor(1000);
        // Two seconds in, the countdown shows "2".
        assertEquals("2", ((android.widget.TextView) text).getText().toString());
        activity.findViewById(R.id.clickableView).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.puzzle", store.getData().toString());
        // No launch by 3000 ms, then LaunchActivity at 4000 ms, so a cached ad delays the launch
        // by one second.
        idleFor(1000);
        assertNull(nextStarted(activity));
        idleFor(1000);
        assertEquals(LaunchActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void aConfigWithoutAnImageFileNameOrNotJsonIsRefreshedAndStartedFromWithoutACrash() throws Exception {
        Path served = Files.createTempDirectory("configs");
        Path config = served.resolve("dl.vendor.example/as/config/YOUR_APP_ID/splashad.json");
        Files.createDirectories(config.getParent());
        server = new ConfigServer(served.toFile());
        Throwable[] crash = {null};
        // Collects exceptions from background threads, which would otherwise not fail the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // A config without an image URL, one without a package name, and one that is not JSON
            // at all.
            for (String json : new String[] {"{\"packageName\":\"p\"}", "{\"img\":\"http://dl.vendor.example/as/image/splash\"}", "<html>"}) {
                Files.write(config, json.getBytes());
                File cached = new File(DownloadHelper.getCachePath("splashad"));
                cached.delete();
                // The first run fetches the config into the cache. The second run starts from that
                // cached config, and the 300 ms sleep gives its background work time to run.
                Robolectric.buildActivity(SplashActivity.class).setup();
                waitFor(cached::exists);
                Robolectric.buildActivity(SplashActivity.class).setup();
                Thread.sleep(300);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertNull(crash[0]);
    }

    @Test
    public void failedRefreshDropsTheCachedAd() throws Exception {
        // An empty served directory makes the refresh fail, and both cached ad files must then be
        // deleted.
        server = new ConfigServer(Files.createTempDirectory("empty").toFile());
        cacheSampleAd();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> !new File(DownloadHelper.getCachePath("splashad")).exists()
                && !new File(DownloadHelper.getCachePath("splash")).exists());
    }
}
