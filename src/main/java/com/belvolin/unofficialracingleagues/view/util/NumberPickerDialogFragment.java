/*
 * Asks the user for a whole number in a dialog and passes it to the callback only when the typed
 * text parses as an int of zero or more. newInstance stores the title in the arguments, which
 * onCreateDialog reads back, and setCallback must be called before Set is pressed.
 */
package com.belvolin.unofficialracingleagues.view.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belvolin.unofficialracingleagues.R;

public class NumberPickerDialogFragment extends DialogFragment {
    /**
     * Not kept in the arguments, so after the fragment is recreated it is null until setCallback
     * runs again.
     */
    private NumberPickerDialogFragment.NumberPickerCallback callback;

    public interface NumberPickerCallback {
        void onNumberSelected(int number);
    }

    public static NumberPickerDialogFragment newInstance(String title) {
        NumberPickerDialogFragment frag = new NumberPickerDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    public void setCallback(NumberPickerDialogFragment.NumberPickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_number_picker, null);
        final EditText roundEditText = v.findViewById(R.id.roundEditText);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setTitle(title)
                .setView(v)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // The text is not trimmed, so " 5" fails to parse and closes the
                            // dialog, while "5" sends 5.
                            String roundString = roundEditText.getText().toString();
                            // Empty input closes the dialog without calling the callback.
                            if (roundString.matches("")) dismiss();
                            else {
                                try {
                                    int round = Integer.parseInt(roundString);
                                    // Zero is accepted; "-3" parses but is rejected here, closing
                                    // the dialog without a result.
                                    if (round >= 0) {
                                        callback.onNumberSelected(round);
                                    } else {
                                        dismiss();
                                    }
                                } catch (NumberFormatException e) {
                                    // A lone sign or a number beyond int also closes it silently.
                                    dismiss();
                                }
                            }
                        } else {
                            // Pressing Set with no callback fails at once, naming the concrete
                            // class.
                            throw new NullPointerException("Callback not set on " + NumberPickerDialogFragment.this.getClass().getSimpleName());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the callback is never told.
                        NumberPickerDialogFragment.this.dismiss();
                    }
                });

        return builder.create();
    }
}
