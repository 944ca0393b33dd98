/*
 * Holds the title text view of one home list section header, which the adapter fills with that
 * section's name.
 */
package com.belvolin.unofficialracingleagues.view.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.R;

import org.zakariya.stickyheaders.SectioningAdapter;

class HomeListHeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

    final TextView mTitleTextView;

    HomeListHeaderViewHolder(View v) {

        super(v);

        mTitleTextView = v.findViewById(R.id.title_text_view);
    }
}
