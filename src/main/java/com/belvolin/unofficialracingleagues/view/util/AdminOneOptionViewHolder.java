/*
 * Caches the title text view and the single button of one row in a sticky-header sectioned list,
 * looked up once when the holder is built so binding code can reuse them.
 */
package com.belvolin.unofficialracingleagues.view.util;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.R;

import org.zakariya.stickyheaders.SectioningAdapter;

public class AdminOneOptionViewHolder extends SectioningAdapter.ItemViewHolder {
    public final TextView titleTextView;
    public final Button optionOneButton;

    public AdminOneOptionViewHolder(View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        optionOneButton = itemView.findViewById(R.id.optionOne);
    }
}
