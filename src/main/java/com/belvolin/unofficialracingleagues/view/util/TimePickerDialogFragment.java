/*
 * Edits a duration held as seconds in a double. onCreateDialog splits the starting value into
 * hours, minutes and seconds, plus three single-digit pickers for the fraction. The Set button
 * rebuilds a seconds value from the pickers and passes it to the callback. newInstance stores the
 * time and title in the arguments, which onCreateDialog reads back, and setCallback must be called
 * before Set is pressed.
 */
package com.belvolin.unofficialracingleagues.view.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belvolin.unofficialracingleagues.R;

public class TimePickerDialogFragment extends DialogFragment {
    /**
     * Not saved in the arguments, so a recreated fragment has no callback until setCallback runs
     * again.
     */
    private TimePickerDialogFragment.TimePickerCallback callback;

    public interface TimePickerCallback {
        void onTimeSelected(Double time);
    }

    /**
     * time must be non-null, since putDouble takes a primitive and unboxing null throws a
     * NullPointerException.
     */
    public static TimePickerDialogFragment newInstance(Double time, String title) {
        TimePickerDialogFragment frag = new TimePickerDialogFragment();
        Bundle args = new Bundle();
        args.putDouble("time", time);
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    public void setCallback(TimePickerDialogFragment.TimePickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Double time = getArguments().getDouble("time");
        String title = getArguments().getString("title");

        // The fraction is dropped here; for 3725.25 seconds this leaves 3725, giving 1 hour (3725
        // / 3600), 2 minutes (125 / 60) and 5 seconds (125 - 120).
        Long wholeSeconds = time.longValue();
        int hours = (int) (wholeSeconds / 3600);
        int minutes = (int) ((wholeSeconds - hours * 3600)/60);
        int seconds = (int) ((wholeSeconds - hours * 3600 - minutes * 60));
        // The fraction is taken as milliseconds, rounded to whole ones (64.02 * 1000 is
        // 64019.99...). 3725250 % 1000 gives 250, which is split into the digits 2, 5 and 0 for
        // tenths, hundredths and thousandths.
        Double milliseconds = (double) Math.round(time * 1000);
        milliseconds = milliseconds % 1000;
        int thousandths = milliseconds.intValue();
        int tenths = (thousandths / 100);
        thousandths = thousandths % 100;
        int hundredths = (thousandths /10);
        thousandths = thousandths % 10;

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_time_picker, null);
        final NumberPicker hoursPicker = v.findViewById(R.id.hoursPicker);
        final NumberPicker minutesPicker = v.findViewById(R.id.minutesPicker);
        final NumberPicker secondsPicker = v.findViewById(R.id.secondsPicker);
        final NumberPicker tenthsOfASecondPicker = v.findViewById(R.id.tenthsPicker);
        final NumberPicker hundredthsOfASecondPicker = v.findViewById(R.id.hundredsPicker);
        final NumberPicker thousandthsOfASecondPicker = v.findViewById(R.id.thousandsPicker);
        TextView hoursTextView = v.findViewById(R.id.hoursTextView);
        TextView minutesTextView = v.findViewById(R.id.minutesTextView);
        TextView secondsTextView = v.findViewById(R.id.secondsTextView);
        TextView millisecondsTextView = v.findViewById(R.id.millisecondsTextView);

        hoursTextView.setText(R.string.administrationHours);
        // The hour picker spans 0 to 23 and the minute and second pickers 0 to 59, the ranges the
        // split above produces for durations under 24 hours.
        hoursPicker.setMinValue(0);
        hoursPicker.setMaxValue(23);
        hoursPicker.setValue(hours);

        minutesTextView.setText(R.string.administrationMinutes);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
        minutesPicker.setValue(minutes);

        secondsTextView.setText(R.string.administrationSeconds);
        secondsPicker.setMinValue(0);
        secondsPicker.setMaxValue(59);
        secondsPicker.setValue(seconds);

        millisecondsTextView.setText(R.string.administrationMilliseconds);
        // Each fraction picker holds one decimal digit, 0 to 9, so the three together cover whole
        // milliseconds.
        tenthsOfASecondPicker.setMinValue(0);
        tenthsOfASecondPicker.setMaxValue(9);
        tenthsOfASecondPicker.setValue(tenths);
        hundredthsOfASecondPicker.setMinValue(0);
        hundredthsOfASecondPicker.setMaxValue(9);
        hundredthsOfASecondPicker.setValue(hundredths);
        thousandthsOfASecondPicker.setMinValue(0);
        thousandthsOfASecondPicker.setMaxValue(9);
        thousandthsOfASecondPicker.setValue(thousandths);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setTitle(title)
                .setView(v)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // Java evaluates this left to right, so the three int terms are summed
                            // before "." turns the rest into string concatenation: 1 hour, 2
                            // minutes, 5 seconds and the digits 2, 5 and 0 give "3725.250", which
                            // parses as 3725.25.
                            String newTimeString = hoursPicker.getValue() * 3600 +
                                    minutesPicker.getValue() * 60 +
                                    secondsPicker.getValue() + "." +
                                    tenthsOfASecondPicker.getValue() +
                                    hundredthsOfASecondPicker.getValue() +
                                    thousandthsOfASecondPicker.getValue();
                            // The string always has digits on both sides of the point, so
                            // parseDouble does not fail here.
                            Double newTime = Double.parseDouble(newTimeString);
                            callback.onTimeSelected(newTime);
                        } else {
                            // Pressing Set with no callback throws, naming the concrete class.
                            throw new NullPointerException("Callback not set on " + TimePickerDialogFragment.this.getClass().getSimpleName());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TimePickerDialogFragment.this.dismiss();
                    }
                });

        return builder.create();
    }
}
