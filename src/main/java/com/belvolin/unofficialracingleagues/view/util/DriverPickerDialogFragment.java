/*
 * Asks the user for a driver name in a dialog, either by spinning through a list of given names or
 * by typing a custom one. newInstance packs the list and the two titles into the fragment
 * arguments, and onCreateDialog reads them back under the same keys to build the picker. The Set
 * button reports one name through the callback given to setCallback. Create instances through
 * newInstance, since onCreateDialog reads arguments that only it stores.
 */
package com.belvolin.unofficialracingleagues.view.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belvolin.unofficialracingleagues.R;

import java.util.ArrayList;

public class DriverPickerDialogFragment extends DialogFragment {
    /**
     * Held only in this field and not in the arguments, so a recreated instance has none until
     * setCallback is called again, and pressing Set then throws.
     */
    private DriverPickerDialogFragment.DriverPickerCallback callback;

    public interface DriverPickerCallback {
        void onOptionSelected(String driverName);
    }

    public static DriverPickerDialogFragment newInstance(ArrayList<String> options, String title, String customOptionTitle) {
        DriverPickerDialogFragment frag = new DriverPickerDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("options", options);
        args.putString("title", title);
        args.putString("customOptionTitle", customOptionTitle);
        frag.setArguments(args);
        return frag;
    }

    public void setCallback(DriverPickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<String> options = getArguments().getStringArrayList("options");
        String title = getArguments().getString("title");
        String customOptionTitle = getArguments().getString("customOptionTitle");

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_driver_picker, null);
        final NumberPicker picker = v.findViewById(R.id.optionsPicker);
        final EditText customOptionEditText = v.findViewById(R.id.customOptionEditText);

        picker.setMinValue(0);
        // The picker's values are list indices 0 to size-1, each shown as the matching string, so
        // picker.getValue() indexes straight into options; three names give values 0, 1 and 2.
        picker.setMaxValue(options.size() - 1);
        picker.setDisplayedValues(options.toArray(new String[0]));


        TextView customOptionTextView = v.findViewById(R.id.customOptionTextView);
        customOptionTextView.setText(customOptionTitle);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setTitle(title)
                .setView(v)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // Typed text wins over the list: " abc " is trimmed and sent as "abc",
                            // while empty or all-space input falls back to the picked name.
                            String customOption = customOptionEditText.getText().toString().trim();
                            if (customOption.matches("")) {
                                callback.onOptionSelected(options.get(picker.getValue()));
                            } else {
                                callback.onOptionSelected(customOption);
                            }
                        } else {
                            throw new NullPointerException("Callback not set on " + DriverPickerDialogFragment.this.getClass().getSimpleName());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DriverPickerDialogFragment.this.dismiss();
                    }
                });

        return builder.create();
    }
}
