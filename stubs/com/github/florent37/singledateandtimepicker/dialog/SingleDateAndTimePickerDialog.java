// Stand-in for com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
// (SingleDateAndTimePicker library). Not the real library: a plain android.app.AlertDialog with a
// platform DatePicker and TimePicker, built in code.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Only the nested Builder and Listener are used: Builder.display() shows the dialog.
 */
public final class SingleDateAndTimePickerDialog {

    private SingleDateAndTimePickerDialog() {
    }

    public interface Listener {
        void onDateSelected(Date date);
    }

    public static class Builder {

        private final Context context;
        private String title;
        private Listener listener;
        private Integer titleTextColor;
        private Integer mainColor;
        private Date defaultDate;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /** Colours the dialog title. */
        public Builder titleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        /** Colours the OK and Cancel buttons. */
        public Builder mainColor(int color) {
            this.mainColor = color;
            return this;
        }

        /** The date and time the pickers start at; now when not set or null. */
        public Builder defaultDate(Date date) {
            this.defaultDate = date;
            return this;
        }

        /** Accepted and ignored: this stand-in always shows a centred dialog. */
        public Builder bottomSheet() {
            return this;
        }

        /** Accepted and ignored: there are no wheel pickers to curve. */
        public Builder curved() {
            return this;
        }

        /**
         * Shows the dialog. OK hands the picked day, hour and minute (seconds zero) to the
         * listener; Cancel just closes it.
         */
        @SuppressWarnings("deprecation")
        public void display() {
            final Calendar start = Calendar.getInstance();
            if (defaultDate != null) {
                start.setTime(defaultDate);
            }

            final DatePicker datePicker = new DatePicker(context);
            datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
                    start.get(Calendar.DAY_OF_MONTH));
            final TimePicker timePicker = new TimePicker(context);
            timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
            timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(start.get(Calendar.MINUTE));

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(datePicker);
            content.addView(timePicker);
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(content);

            CharSequence dialogTitle = title;
            if (title != null && titleTextColor != null) {
                SpannableString coloured = new SpannableString(title);
                coloured.setSpan(new ForegroundColorSpan(titleTextColor), 0, title.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialogTitle = coloured;
            }

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(dialogTitle)
                    .setView(scrollView)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            Calendar picked = Calendar.getInstance();
                            picked.clear();
                            picked.set(datePicker.getYear(), datePicker.getMonth(),
                                    datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                                    timePicker.getCurrentMinute(), 0);
                            if (listener != null) {
                                listener.onDateSelected(picked.getTime());
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            dialog.show();

            if (mainColor != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mainColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mainColor);
            }
        }
    }
}
