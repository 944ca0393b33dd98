/*
 * Holds the title text view of one rule line, inflated from item_rule, which the adapter fills
 * with the item's text.
 */
package com.belvolin.unofficialracingleagues.view.rules.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.R;

import org.zakariya.stickyheaders.SectioningAdapter;

class RuleViewHolder extends SectioningAdapter.ItemViewHolder {
    final TextView mTitleTextView;

    RuleViewHolder(View itemView) {
        super(itemView);
        mTitleTextView = itemView.findViewById(R.id.titleTextView);
    }
}
