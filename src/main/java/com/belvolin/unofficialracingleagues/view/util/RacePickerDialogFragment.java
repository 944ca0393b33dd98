/*
 * Lets the user choose one race name from a given list in a spinning picker dialog and hands the
 * chosen string to the callback. newInstance stores the list and title in the arguments under keys
 * that onCreateDialog reads back, so instances must come from newInstance, and setCallback must be
 * called before Set is pressed. Unlike the driver picker, there is no free-text entry.
 */
package com.belvolin.unofficialracingleagues.view.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belvolin.unofficialracingleagues.R;

import java.util.ArrayList;

public class RacePickerDialogFragment extends DialogFragment {
    /**
     * Lives only in this field, so a recreated fragment has no callback until it is set again.
     */
    private RacePickerDialogFragment.RacePickerCallback callback;

    public interface RacePickerCallback {
        void onOptionSelected(String raceName);
    }

    public static RacePickerDialogFragment newInstance(ArrayList<String> options, String title) {
        RacePickerDialogFragment frag = new RacePickerDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("options", options);
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    public void setCallback(RacePickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<String> options = getArguments().getStringArrayList("options");
        String title = getArguments().getString("title");

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_race_picker, null);
        final NumberPicker picker = v.findViewById(R.id.optionsPicker);

        picker.setMinValue(0);
        // Values run 0 to size-1 and show the string at each index, so the picked value indexes
        // options directly; a one-item list gives a picker fixed at 0.
        picker.setMaxValue(options.size() - 1);
        picker.setDisplayedValues(options.toArray(new String[0]));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setTitle(title)
                .setView(v)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onOptionSelected(options.get(picker.getValue()));
                        } else {
                            // Pressing Set with no callback throws, naming the concrete class.
                            throw new NullPointerException("Callback not set on " + RacePickerDialogFragment.this.getClass().getSimpleName());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RacePickerDialogFragment.this.dismiss();
                    }
                });

        return builder.create();
    }
}
