/*
 * Feeds the home list as three sections, each with a sticky header: the next race, the top three
 * drivers and the top three teams. The fragment replaces the race and standings models through the
 * update methods and must then call a notify method itself, because the setters do not. The
 * section index picks the item type, the type picks the layout and view holder, and binding reads
 * each row from the current models by item index. Tapping the race row marks it selected in the
 * race model and hands it to the context, which must implement OnRaceSelected.
 */
package com.belvolin.unofficialracingleagues.view.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.races.OnRaceSelected;
import com.belvolin.unofficialracingleagues.view.races.adapter.UpcomingRaceViewHolder;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceListViewModel;
import com.belvolin.unofficialracingleagues.view.standings.adapter.StandingsViewHolder;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.StandingsViewModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.zakariya.stickyheaders.SectioningAdapter;

public class HomeListViewAdapter extends SectioningAdapter {

    //region Fields

    private final class HomeType {

        static final int RACE = 0;
        static final int DRIVER = 1;
        static final int TEAM = 2;
    }

    private LayoutInflater mInflater;

    /**
     * Both models start empty so that counts and binding work before the first refresh delivers
     * data.
     */
    private RaceListViewModel mRaceViewModel;
    private StandingsViewModel mStandingsViewModel;

    private OnRaceSelected listener;

    //endregion

    //region Constructors

    public HomeListViewAdapter(Context context) {

        super();
        mInflater = LayoutInflater.from(context);
        mRaceViewModel = new RaceListViewModel();
        mStandingsViewModel = new StandingsViewModel(new ArrayList<>(), new ArrayList<>());

        // The check runs after the inflater and models are set up; a context that is not an
        // OnRaceSelected throws ClassCastException, so the constructor does not complete.
        if (!(context instanceof OnRaceSelected)) {
            throw new ClassCastException(context.toString()
                    + " must implement OnRaceSelected.");
        }

        listener = (OnRaceSelected) context;

    }

    public void updateStandingsViewModel(StandingsViewModel model) {
        this.mStandingsViewModel = model;
    }

    public void updateRaceViewModel(RaceListViewModel model) {
        this.mRaceViewModel = model;
    }

    //endregion

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Headers appear even for sections with no rows, so a section with missing data shows only
        // its title.
        return true;
    }

    @Override
    public int getNumberOfSections() {
        return 3;
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Section 0 has a single row when any upcoming race exists. Sections 1 and 2 have exactly
        // three rows, and only when their list has more than two entries: with 5 drivers the
        // section has 3 rows, with 2 it has none, so binding never reads past index 2.
        switch (sectionIndex) {
            case 0:
                return mRaceViewModel.getUpcomingSize() > 0 ?
                        1 : 0;
            case 1:
                return mStandingsViewModel.getDriversSize() > 2 ?
                        3 : 0;
            case 2:
                return mStandingsViewModel.getTeamsSize() > 2 ?
                        3 : 0;
            default:
                // Section indexes beyond the three fall back to the base class.
                return super.getNumberOfItemsInSection(sectionIndex);
        }
    }

    @Override
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        switch (sectionIndex) {
            case 0:
                return HomeType.RACE;
            case 1:
                return HomeType.DRIVER;
            case 2:
                return HomeType.TEAM;
            default:
                return super.getSectionItemUserType(sectionIndex, itemIndex);
        }
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {

        View itemView;

        // Unknown types throw, since getSectionItemUserType yields only these three codes for
        // sections 0 to 2.
        switch (itemType) {
            case HomeType.RACE:
                itemView = mInflater.inflate(R.layout.item_race_upcoming,
                        parent, false);
                // The white background is set in code for both row layouts.
                itemView.setBackgroundColor(Color.WHITE);
                return new UpcomingRaceViewHolder(itemView);
            case HomeType.DRIVER:
            case HomeType.TEAM:
                itemView = mInflater.inflate(R.layout.item_standings,
                        parent, false);
                itemView.setBackgroundColor(Color.WHITE);
                return new StandingsViewHolder(itemView);
            default:
                throw new IllegalArgumentException("Unrecognized type: " + itemType);
        }

    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View itemView = mInflater.inflate(R.layout.header_home,
                parent, false);
        return new HomeListHeaderViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, final int sectionIndex, final int itemIndex, int itemType) {

        if (sectionIndex == 0) {

            UpcomingRaceViewHolder raceHolder = (UpcomingRaceViewHolder) viewHolder;

            // Reads index 0, the first upcoming race, because section 0 holds at most one row.
            raceHolder.mTitleTextView.setText(mRaceViewModel.getUpcomingTitle(0));
            raceHolder.mDateTextView.setText(mRaceViewModel.getUpcomingStartDate(0));

            Glide.with(raceHolder.mFlagImageView.getContext()).load(mRaceViewModel.getUpcomingFlagURL(0))
                    .into(raceHolder.mFlagImageView);

            raceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemIndex is 0 here because section 0 holds at most one row, so this selects
                    // the race bound above; the selected model then goes to the host.
                    mRaceViewModel.setUpcomingSelected(itemIndex);
                    listener.onRaceSelected(mRaceViewModel.getSelected());
                }
            });

        } else if (sectionIndex == 1) {

            StandingsViewHolder driverHolder = (StandingsViewHolder) viewHolder;

            // The rank shown is the one-based row index, so rows follow the order of the standings
            // model.
            driverHolder.positionTextView.setText(String.valueOf(itemIndex + 1));
            driverHolder.colorTextView.setBackgroundColor(mStandingsViewModel.getDriverColor(itemIndex));
            driverHolder.titleTextView.setText(mStandingsViewModel.getDriverName(itemIndex));

            Glide.with(driverHolder.mFlagImageView.getContext()).load(mStandingsViewModel.getDriverFlagURL(itemIndex))
                    .into(driverHolder.mFlagImageView);

            driverHolder.mFlagImageView.setVisibility(View.VISIBLE);

            // String.valueOf turns the points into text; passing an int to setText would be read
            // as a string resource id.
            driverHolder.pointsTextView.setText(String.valueOf(mStandingsViewModel.getDriverPoints(itemIndex)));

        } else if (sectionIndex == 2) {

            // Same binding as the driver rows, reading team data at the same index.
            StandingsViewHolder teamHolder = (StandingsViewHolder) viewHolder;

            teamHolder.positionTextView.setText(String.valueOf(itemIndex + 1));
            teamHolder.colorTextView.setBackgroundColor(mStandingsViewModel.getTeamColor(itemIndex));
            teamHolder.titleTextView.setText(mStandingsViewModel.getTeamName(itemIndex));

            Glide.with(teamHolder.mFlagImageView.getContext()).load(mStandingsViewModel.getTeamFlagURL(itemIndex))
                    .into(teamHolder.mFlagImageView);

            teamHolder.mFlagImageView.setVisibility(View.VISIBLE);

            teamHolder.pointsTextView.setText(String.valueOf(mStandingsViewModel.getTeamPoints(itemIndex)));

        }

    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType) {

        HomeListHeaderViewHolder header = (HomeListHeaderViewHolder) viewHolder;

        // Titles come from string resources through the inflater's context; a section index
        // outside 0 to 2 leaves the holder's text unchanged.
        switch (sectionIndex) {
            case 0:
                header.mTitleTextView.setText(mInflater.getContext().getString(R.string.homeNextRace));
                break;
            case 1:
                header.mTitleTextView.setText(mInflater.getContext().getString(R.string.homeTopDrivers));
                break;
            case 2:
                header.mTitleTextView.setText(mInflater.getContext().getString(R.string.homeTopTeams));
                break;
        }

    }
}
