package com.orange.rentCar.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * A time picker that keeps the time between minDateTime ("yyyy-MM-dd HH:mm:ss") and rangeMinutes
 * later, on the same day (the order takes its date from the server).
 */
public class RangeTimePickerDialog extends TimePickerDialog {

    private int minMinutes;
    private int maxMinutes;

    public RangeTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute,
            String minDateTime, boolean is24HourView, int rangeMinutes) {
        super(context, listener, hourOfDay, minute, is24HourView);
        // Only the hour and minute of the time part count, e.g. "yyyy-MM-dd 09:30:00" gives
        // minMinutes 570.
        String[] time = minDateTime.split(" ")[1].split(":");
        minMinutes = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
        // Capped at 23:59 (1439) so the range never reaches the next day; e.g. 1380 + 120 gives
        // 1439.
        maxMinutes = Math.min(minMinutes + rangeMinutes, 23 * 60 + 59);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Clamps into the range, e.g. 08:00 with a 09:30 minimum snaps to 09:30.
        int picked = Math.max(minMinutes, Math.min(maxMinutes, hourOfDay * 60 + minute));
        if (picked != hourOfDay * 60 + minute) {
            updateTime(picked / 60, picked % 60);
        }
    }
}
