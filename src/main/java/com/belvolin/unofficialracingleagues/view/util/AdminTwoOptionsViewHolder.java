/*
 * Adds a second button to the one-option row holder, whose constructor has already found the title
 * and first button in the same row view.
 */
package com.belvolin.unofficialracingleagues.view.util;

import android.view.View;
import android.widget.Button;

import com.belvolin.unofficialracingleagues.R;

public class AdminTwoOptionsViewHolder extends AdminOneOptionViewHolder{
    public final Button optionTwoButton;

    public AdminTwoOptionsViewHolder(View itemView) {
        super(itemView);
        optionTwoButton = itemView.findViewById(R.id.optionTwo);
    }
}
