/*
 * Settings screen for a daily quiet period. A check cell turns the mode on or off, and two rows
 * open time pickers for the start and end times. Every change is saved in the "Notifications"
 * shared preferences and also passed to NotificationsController. Stored values fill the screen on
 * creation. Times are shown in 12-hour form.
 */
package org.telegram.mynew.Activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.overchunk.telegram.R;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationsController;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextCheckCell;

public class DontBotherActivity extends BaseFragment {
	
	private RelativeLayout switchLayout, startTimeLayout, endTimeLayout;
	private TextCheckCell switchCell;
	/**
	 * Mirrors the "dont_bother_open" preference and is flipped on each tap.
	 */
	private boolean modeOpen;
	private TextView textStartTime, textEndTime;
	private int startTimeHour, startTimeMinute, endTimeHour, endTimeMinute;
	
	
	@Override
	public View createView(final Context context) {
		fragmentView = View.inflate(context, R.layout.setting_dont_bother, null);
		
		actionBar.setTitle("Don't bother mode");
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // The same preference file holds the on/off flag and the four hour and minute keys read
        // below.
        final SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("Notifications", Context.MODE_PRIVATE);
       
        switchLayout = (RelativeLayout) fragmentView.findViewById(R.id.switchLayout);
        switchCell = new TextCheckCell(context);
        switchCell.setMultilineDetail(true);
        switchCell.setTextAndValueAndCheck("Don't bother mode", "You can set the period of a day ,"
        		+ "when you won't receive sounds or vibrations.", false, false);
        switchLayout.addView(switchCell);
        
        modeOpen = preferences.getBoolean("dont_bother_open", false);
        switchCell.setChecked(modeOpen);
        
        switchLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The view, the preference and the controller all receive the same flipped value.
				modeOpen = !modeOpen;
				switchCell.setChecked(modeOpen);
				SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("dont_bother_open", modeOpen);
                NotificationsController.getInstance().setDontBotherModeEnable(modeOpen);
                editor.commit();
			}
        });
        
        textStartTime = (TextView) fragmentView.findViewById(R.id.text_startTime);
        textEndTime = (TextView) fragmentView.findViewById(R.id.text_endTime);
        
        // Unset times default to 0:00, which is shown as "12:00 AM".
        startTimeHour = preferences.getInt("dont_bother_sh", 0);
        startTimeMinute = preferences.getInt("dont_bother_sm", 0);
        endTimeHour = preferences.getInt("dont_bother_eh", 0);
        endTimeMinute = preferences.getInt("dont_bother_em", 0);
        
        textStartTime.setText(formatTime(startTimeHour, startTimeMinute));
        textEndTime.setText(formatTime(endTimeHour, endTimeMinute));
        
        startTimeLayout = (RelativeLayout) fragmentView.findViewById(R.id.layout_starttime);
        startTimeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker opens at the stored time in 12-hour mode (the false argument).
				TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						startTimeHour = hour;
						startTimeMinute = minute;
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("dont_bother_sh", startTimeHour);
						editor.putInt("dont_bother_sm", startTimeMinute);
						editor.commit();
						
						textStartTime.setText(formatTime(hour, minute));
						
						// The controller gets the new start time after it has been saved and
						// displayed.
						NotificationsController.getInstance().setDontBotherStartTime(hour, minute);
						
					}
				}, startTimeHour, startTimeMinute, false);
				dialog.show();
			}
		});
        
        endTimeLayout = (RelativeLayout) fragmentView.findViewById(R.id.layout_endtime);
        endTimeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						endTimeHour = hour;
						endTimeMinute = minute;
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("dont_bother_eh", endTimeHour);
						editor.putInt("dont_bother_em", endTimeMinute);
						editor.commit();
						
						textEndTime.setText(formatTime(hour, minute));
						
						NotificationsController.getInstance().setDontBotherEndTime(hour, minute);
					}
				}, endTimeHour, endTimeMinute, false);
				dialog.show();
			}
		});
        
        return fragmentView;
	}
	
	// 12-hour clock text, e.g. "0:05" becomes "12:05 AM"
	private String formatTime(int h, int m){
		// Maps hour 0 to 12, 13 to 1 and 12 to 12. For example, h = 13 gives (24 % 12) + 1 = 1, so
		// 13:30 becomes "1:30 PM".
		int hour = (h + 11) % 12 + 1;
		String amPm = h < 12 ? "AM" : "PM";
		return String.format("%d:%02d %s",hour, m, amPm);
	}

}
