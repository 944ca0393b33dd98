/*
 * Holds the title text view of a section header row that the adapter fills with a rule's name.
 */
package com.belvolin.unofficialracingleagues.view.rules.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.R;

import org.zakariya.stickyheaders.SectioningAdapter;

class RuleListHeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
    final TextView mTitleTextView;

    RuleListHeaderViewHolder(View itemView) {
        super(itemView);
        mTitleTextView = itemView.findViewById(R.id.titleTextView);
    }
}
