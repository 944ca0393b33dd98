/*
 * Feeds a two-section sticky-header list from a RaceListViewModel: section 0 shows upcoming races
 * and section 1 past races, each under its own header. The section index picks the item type, and
 * the type picks the layout inflated and the view holder class. Binding reads each row's data from
 * the view model by its index within the section. Tapping a row records that race as selected in
 * the view model and then notifies the listener, which can read it back through getSelected.
 */
package com.belvolin.unofficialracingleagues.view.races.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceListViewModel;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel;
import com.bumptech.glide.Glide;

import org.zakariya.stickyheaders.SectioningAdapter;

public class RaceListViewAdapter extends SectioningAdapter {

    /**
     * Item view types: section 0 maps to UPCOMING and section 1 to PAST, and
     * onCreateItemViewHolder switches on these values.
     */
    private final class RaceType {
        final static int PAST = 0;
        final static int UPCOMING = 1;
    }

    /**
     * Starts as an empty model, so both sections report 0 items until other data is supplied.
     */
    private RaceListViewModel viewModel = new RaceListViewModel();

    private LayoutInflater inflater;
    private OnRaceItemSelected listener;

    public RaceListViewAdapter(Context context, OnRaceItemSelected listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public RaceListViewModel getRaceListViewModel() {
        return viewModel;
    }

    /**
     * Replaces the model the adapter reads from; later counts and bindings come from the new one.
     */
    public void updateViewModel(RaceListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public RaceViewModel getSelected() {
        return viewModel.getSelected();
    }

    /**
     * Section 0 reads the upcoming list and section 1 the past list; any other section gives null.
     * The position is not range-checked, so an index past the list's end throws from List.get.
     */
    public RaceViewModel getRaceFrom(int section, int position) {
        if (section == 0) {
            return viewModel.getUpcoming(position);
        } else if (section == 1) {
            return viewModel.getPast(position);
        }
        return null;
    }

    @Override
    public int getNumberOfItemsInSection(int section) {
        // Any section other than 0 is counted as past; only 0 and 1 occur, since
        // getNumberOfSections returns 2.
        return section == 0 ? viewModel.getUpcomingSize() : viewModel.getPastSize();
    }

    @Override
    public int getSectionItemUserType(int section, int itemIndex) {
        switch (section) {
            case 0:
                return RaceType.UPCOMING;
            case 1:
                return RaceType.PAST;
            default:
                return super.getSectionItemUserType(section, itemIndex);
        }
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        final View itemView;
        switch (itemType) {
            case RaceType.UPCOMING:
                itemView = inflater.inflate(R.layout.item_race_upcoming, parent, false);
                return new UpcomingRaceViewHolder(itemView);
            case RaceType.PAST:
                itemView = inflater.inflate(R.layout.item_race_past, parent, false);
                return new PastRaceViewHolder(itemView);
            default:
                // Reached only for an item type outside the RaceType values.
                throw new IllegalArgumentException("Unrecognized race type: " + itemType);
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // Both sections share one header layout; onBindHeaderViewHolder sets its text.
        final View headerView = inflater.inflate(R.layout.header_race, parent, false);
        return new RaceListHeaderViewHolder(headerView);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int itemIndex, int itemType) {
        if (section == 0) {
            final UpcomingRaceViewHolder holder = (UpcomingRaceViewHolder) viewHolder;
            holder.mTitleTextView.setText(viewModel.getUpcomingTitle(itemIndex));
            holder.mDateTextView.setText(viewModel.getUpcomingStartDate(itemIndex));
            Glide.with(holder.mFlagImageView.getContext()).load(viewModel.getUpcomingFlagURL(itemIndex)).into(holder.mFlagImageView);
            // The handler captures itemIndex at bind time. It stores the selection before calling
            // the listener, so the listener already sees the new race through getSelected.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.setUpcomingSelected(itemIndex);
                    listener.onRaceItemSelected();
                }
            });
        } else if (section == 1) {
            final PastRaceViewHolder holder = (PastRaceViewHolder) viewHolder;
            holder.mTitleTextView.setText(viewModel.getPastTitle(itemIndex));
            holder.mPoleTextView.setText(viewModel.getPoleDriver(itemIndex));
            holder.mWinnerTextView.setText(viewModel.getWinDriver(itemIndex));
            holder.mFastestLapTextView.setText(viewModel.getFastestLapDriver(itemIndex));
            Glide.with(holder.mFlagImageView.getContext()).load(viewModel.getPastFlagURL(itemIndex)).into(holder.mFlagImageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.setPastSelected(itemIndex);
                    listener.onRaceItemSelected();
                }
            });
        }
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section, int headerType) {
        final RaceListHeaderViewHolder holder = (RaceListHeaderViewHolder) viewHolder;
        // Section 0 gets the upcoming heading; every other section, in practice 1, gets the past
        // heading.
        holder.mTitleTextView.setText(
                section == 0 ?
                inflater.getContext().getString(R.string.upcomingRaces) :
                inflater.getContext().getString(R.string.pastRaces)
        );
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public int getNumberOfSections() {
        return 2;
    }

    /**
     * Signals only that a race was chosen; the race itself is read via getSelected.
     */
    public interface OnRaceItemSelected {
        void onRaceItemSelected();
    }

}
