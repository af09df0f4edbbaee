/*
 * Checks the don't-bother screen against the shared NotificationsController and the
 * "Notifications" preferences. The switch must write "dont_bother_open" and enable the controller.
 * A start time picked in the dialog must be stored as hour and minute keys, handed to the
 * controller and shown in 12-hour form. Stored start and end times must also appear in that form
 * when the screen opens.
 */
package org.telegram.mynew.Activity;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.telegram.mynew.TestSupport.idle;
import static org.telegram.mynew.TestSupport.present;
import static org.telegram.mynew.TestSupport.text;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;

import com.overchunk.telegram.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.NotificationsController;
import org.telegram.ui.LaunchActivity;

/** The don't-bother screen stores its settings and shows 12-hour times. */
@RunWith(RobolectricTestRunner.class)
public class DontBotherActivityTest {

    private final NotificationsController nc = NotificationsController.getInstance();
    private SharedPreferences prefs;

    /**
     * The controller is a singleton shared across tests, so its flag and start time are reset
     * before each one.
     */
    @Before
    public void reset() {
        nc.dontBotherEnabled = false;
        nc.setDontBotherStartTime(0, 0);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Notifications", 0);
    }

    @Test
    public void switchAndStartTimeAreStoredAndHandedOn() {
        LaunchActivity a = present(new DontBotherActivity());
        a.findViewById(R.id.switchLayout).performClick();
        assertTrue(prefs.getBoolean("dont_bother_open", false));
        assertTrue(nc.dontBotherEnabled);
        a.findViewById(R.id.layout_starttime).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 13:07 is chosen so that the 24-hour to 12-hour conversion is visible in the label as
        // "1:07 PM".
        dialog.updateTime(13, 7);
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(13, prefs.getInt("dont_bother_sh", -1));
        assertEquals(7, prefs.getInt("dont_bother_sm", -1));
        // Compares total minutes, 13 × 60 + 7 = 787, so hour and minute are checked together.
        assertEquals(13 * 60 + 7, nc.dontBotherStartHour * 60 + nc.dontBotherStartMinute);
        assertEquals("1:07 PM", text(a.getWindow().getDecorView(), R.id.text_startTime));
    }

    @Test
    public void storedTimesShowInTwelveHourForm() {
        // Hour 0 and hour 12 are the edge cases of 12-hour form: midnight must read "12:05 AM" and
        // noon "12:30 PM", not 0 or 12 AM.
        prefs.edit().putInt("dont_bother_sh", 0).putInt("dont_bother_sm", 5).putInt("dont_bother_eh", 12).putInt("dont_bother_em", 30).commit();
        LaunchActivity a = present(new DontBotherActivity());
        assertEquals("12:05 AM", text(a.getWindow().getDecorView(), R.id.text_startTime));
        assertEquals("12:30 PM", text(a.getWindow().getDecorView(), R.id.text_endTime));
    }
}
