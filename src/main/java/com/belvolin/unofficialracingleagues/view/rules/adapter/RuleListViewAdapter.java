/*
 * Feeds the sticky-header list from a RuleListViewModel: each rule is one section, its header
 * shows the rule's name and its items show the rule's lines. The adapter keeps a reference to the
 * model, not a copy. The fragment therefore updates the model and then notifies the adapter to
 * redraw.
 */
package com.belvolin.unofficialracingleagues.view.rules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.rules.viewmodel.RuleListViewModel;

import org.zakariya.stickyheaders.SectioningAdapter;

public class RuleListViewAdapter extends SectioningAdapter {

    private RuleListViewModel mViewModel;
    private LayoutInflater mInflater;

    public RuleListViewAdapter(RuleListViewModel viewModel, Context context) {
        mViewModel = viewModel;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getNumberOfSections() {
        // One section per rule, so an empty model gives zero sections and an empty list.
        return mViewModel.getRulesSize();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Throws if the section's item list is null, since the model reads its size directly.
        return mViewModel.getItemsCount(sectionIndex);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = mInflater.inflate(R.layout.item_rule,
                parent,
                false);
        return new RuleViewHolder(view);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = mInflater.inflate(R.layout.header_rule, parent, false);
        return new RuleListHeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder,
                                        int sectionIndex,
                                        int itemIndex,
                                        int itemType) {
        RuleViewHolder itemViewHolder = (RuleViewHolder)viewHolder;
        // The cast holds because onCreateItemViewHolder only ever returns a RuleViewHolder; the
        // header cast below relies on the same thing.
        itemViewHolder.mTitleTextView.setText(mViewModel.getItem(sectionIndex, itemIndex));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder,
                                        int sectionIndex,
                                        int headerType) {
        RuleListHeaderViewHolder headerViewHolder = (RuleListHeaderViewHolder)viewHolder;
        headerViewHolder.mTitleTextView.setText(mViewModel.getRule(sectionIndex));
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section has a header, so a rule with no items still shows its name.
        return true;
    }
}
