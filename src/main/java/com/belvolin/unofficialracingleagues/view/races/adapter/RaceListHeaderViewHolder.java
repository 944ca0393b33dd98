/*
 * Holds the title view of a section header so the adapter can set the upcoming or past heading
 * when binding.
 */
package com.belvolin.unofficialracingleagues.view.races.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.R;

import org.zakariya.stickyheaders.SectioningAdapter;

class RaceListHeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        final TextView mTitleTextView;

        RaceListHeaderViewHolder(View itemView) {
            super(itemView);
            mTitleTextView = itemView.findViewById(R.id.titleTextView);
        }

}
