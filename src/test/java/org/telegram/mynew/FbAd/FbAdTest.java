/*
 * Robolectric tests for the three native ad cells and FbAdManager's per-day channel counter. Each
 * cell starts with its ad wrapper hidden; only after the main looper runs does the loaded ad fill
 * the title, body, icon and AdChoices slot. The counter tests read and bump a value kept in the
 * FacebookAd preferences.
 */
package org.telegram.mynew.FbAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.telegram.mynew.TestSupport.idle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Native ad cells and the daily counter. */
@RunWith(RobolectricTestRunner.class)
public class FbAdTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Ids are looked up by name because each cell uses its own prefixed set of ids.
     */
    private View find(View cell, String name) {
        return cell.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    @Test
    public void adCellsShowTheLoadedAd() {
        View[] cells = {new FbAddChannelCell(context), new FbChannelCell(context), new FbChatCell(context)};
        String[] keys = {"fb_ad_addchannel_", "fb_ad_channel_", "fb_ad_chat_"};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, find(cells[i], keys[i] + "wrap_layout").getVisibility());
        }
        // The loaded ad reaches the cells through the main looper, so they stay hidden until it
        // runs.
        idle();
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, find(cells[i], keys[i] + "wrap_layout").getVisibility());
            assertEquals("Test ad", ((TextView) find(cells[i], keys[i] + "title")).getText().toString());
            // The expected body embeds FbAdManager.facebookId, which ties each cell's ad to that
            // placement.
            assertEquals("A test ad for placement " + FbAdManager.facebookId, ((TextView) find(cells[i], keys[i] + "body")).getText().toString());
            assertNotNull(((ImageView) find(cells[i], keys[i] + "icon")).getDrawable());
            assertTrue(((ViewGroup) find(cells[i], keys[i] + "choice")).getChildAt(0) instanceof AdChoicesView);
        }
        // Only the chat cell has a media view, and its background is set once the ad is bound.
        assertNotNull(find(cells[2], "fb_ad_chat_media").getBackground());
    }

    @Test
    public void dailyCounterCountsUpOnTheSameDay() {
        for (int i = 1; i <= 3; i++) {
            // With fresh preferences, calls on the same day return 1, 2, 3 in turn.
            assertEquals(i, FbAdManager.getInstance().incAndGetTodayChannelCount());
        }
    }

    @Test
    public void countFromAnotherDayRestartsAtOne() {
        // The stored value is a day and a count joined by an underscore; since that day is not
        // today, the count must restart at 1 instead of going on from 7.
        context.getSharedPreferences("FacebookAd", 0).edit().putString("channel2", "2000-01-01_7").commit();
        assertEquals(1, FbAdManager.getInstance().incAndGetTodayChannelCount());
    }
}
