/*
 * Shows a date-and-time bottom sheet from the SingleDateAndTimePicker library as soon as it is
 * constructed, starting at the given date and forwarding the chosen Date to the caller's callback.
 * The object keeps no state and no reference to the dialog, so nothing can be called on it
 * afterwards.
 */
package com.belvolin.unofficialracingleagues.view.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.belvolin.unofficialracingleagues.R;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import java.util.Date;

public class DateAndTimePicker {

    public interface DateAndTimePickerCallback {
        void onDateSelected(Date date);
    }

    /**
     * Constructing it is the whole action; each call opens a new dialog.
     */
    public DateAndTimePicker(Context context, Date initialDate, DateAndTimePickerCallback listener) {
        new SingleDateAndTimePickerDialog.Builder(context)
                .title(context.getString(R.string.administrationChangeDate))
                .listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void onDateSelected(Date date) {
                        listener.onDateSelected(date);
                    }
                })
                .titleTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .mainColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .defaultDate(initialDate)
                .bottomSheet()
                .curved()
                .display();
    }
}
