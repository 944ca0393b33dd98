/*
 * Feeds a sticky-header list with one section of competitor rows for the admin standings screen.
 * The adapter keeps its own list of competitor models, which updateViewModel refills. Each bound
 * row goes to AdminStandingsViewHolder, which shows the competitor and lets its points adjustment
 * be stepped. Tapping a row passes that row's model to the optional listener.
 */
package com.belvolin.unofficialracingleagues.view.standings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.util.CompetitorViewModel;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

public class AdminStandingsAdapter extends SectioningAdapter {


    /**
     * Callback for a tapped row; it receives the same model object held in the list, so any
     * adjustment already written into it is visible.
     */
    public interface OnStandingsItemSelected {
        void onStandingsItemSelected(final CompetitorViewModel viewModel);
    }

    private final OnStandingsItemSelected listener;
    private final List<CompetitorViewModel> viewModelList = new ArrayList<>();

    public AdminStandingsAdapter(OnStandingsItemSelected listener) {
        this.listener = listener;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not shown until this is called again, then redraws every section.
     */
    public void updateViewModel(final List<CompetitorViewModel> newViewModelList) {
        viewModelList.clear();
        viewModelList.addAll(newViewModelList);

        notifyAllSectionsDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy; its models carry the difference points chosen
     * with the row buttons.
     */
    public List<CompetitorViewModel> getViewModelList() {
        return viewModelList;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(final ViewGroup parent, final int itemType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_admin_standings, parent, false);
        return new AdminStandingsViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final ItemViewHolder viewHolder, int sectionIndex, final int itemIndex, int itemType) {
        final AdminStandingsViewHolder castedViewHolder = (AdminStandingsViewHolder) viewHolder;
        final CompetitorViewModel viewModel = viewModelList.get(itemIndex);
        castedViewHolder.updateWith(viewModel, itemIndex);

        castedViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStandingsItemSelected(viewModel);
                }
            }
        });
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return viewModelList.size();
    }

    @Override
    public int getNumberOfSections() {
        return 1;
    }
}
