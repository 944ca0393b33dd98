package com.belvolin.unofficialracingleagues.view.races.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.belvolin.unofficialracingleagues.R;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * Base of the race rows. viewForeground is the part of the row that a swipe moves.
 */
public abstract class RaceViewHolder extends SectioningAdapter.ItemViewHolder {

    final LinearLayout viewForeground;

    RaceViewHolder(View itemView) {
        super(itemView);

        viewForeground = itemView.findViewById(R.id.view_foreground);
    }
}
