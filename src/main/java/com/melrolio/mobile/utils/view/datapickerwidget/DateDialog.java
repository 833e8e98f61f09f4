package com.melrolio.mobile.utils.view.datapickerwidget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker dialog that hands the picked date back as a "yyyy-MM-dd" string.
 */
public class DateDialog {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public interface DateStrListener {
        void getStr(String datestr);
    }

    /**
     * @param date the date to start from; today when it is not a "yyyy-MM-dd" date
     */
    public void showDateDialog(Activity activity, String date, final DateStrListener listener) {
        // One format both parses the starting date and formats the picked one, so the result
        // always keeps the "yyyy-MM-dd" pattern.
        final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over, e.g.
            // "2020-13-01" starts at 2021-01-01.
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            // keeps today
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based like Calendar's, so it goes in unchanged.
                calendar.set(year, month, dayOfMonth);
                listener.getStr(format.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
