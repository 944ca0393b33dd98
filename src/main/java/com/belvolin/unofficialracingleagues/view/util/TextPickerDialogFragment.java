/*
 * Asks the user to edit a piece of text in a dialog, prefilled with a given value, and returns the
 * result to the callback with every space removed. newInstance stores the title and starting text
 * in the arguments, which onCreateDialog reads back, and setCallback must be called before Set is
 * pressed.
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

public class TextPickerDialogFragment extends DialogFragment {
    /**
     * Held only in this field, not the arguments, so it is null after the fragment is recreated
     * until it is set again.
     */
    private TextPickerDialogFragment.TextPickerCallback callback;

    public interface TextPickerCallback {
        void onTextSelected(String text);
    }

    public static TextPickerDialogFragment newInstance(String title, String text) {
        TextPickerDialogFragment frag = new TextPickerDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        frag.setArguments(args);
        return frag;
    }

    public void setCallback(TextPickerDialogFragment.TextPickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        String text = getArguments().getString("text");

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_text_picker, null);
        final EditText editText = v.findViewById(R.id.textPickerEditText);
        editText.setText(text);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setTitle(title)
                .setView(v)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // Only space characters are stripped, from anywhere in the text: "ab
                            // cd " becomes "abcd", while tabs and other whitespace stay.
                            String text = editText.getText().toString().replace(" ", "");
                            // Text that is empty after stripping, such as "   ", closes the dialog
                            // without calling the callback.
                            if (text.matches("")) dismiss();
                            else callback.onTextSelected(text);
                        } else {
                            // Pressing Set with no callback throws, naming the concrete class.
                            throw new NullPointerException("Callback not set on " + TextPickerDialogFragment.this.getClass().getSimpleName());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TextPickerDialogFragment.this.dismiss();
                    }
                });

        return builder.create();
    }
}
