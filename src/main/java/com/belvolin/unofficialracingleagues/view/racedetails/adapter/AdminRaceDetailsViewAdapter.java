/*
 * Builds a one-section admin editor for a single race with seven fixed rows: round, winner, pole,
 * lap record, and the invitation, qualifying and start dates. Each row index picks a layout type
 * in getSectionItemUserType, onCreateItemViewHolder inflates that layout, and onBindItemViewHolder
 * fills in text from the shared RaceViewModel and wires the buttons to the
 * AdminRaceDetailsCallback. The three date rows open a DateAndTimePicker and report the chosen
 * Date together with the race id, while the other rows only notify the callback. updateViewModel
 * swaps the model and redraws every row.
 */
package com.belvolin.unofficialracingleagues.view.racedetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel;
import com.belvolin.unofficialracingleagues.view.util.AdminOneOptionViewHolder;
import com.belvolin.unofficialracingleagues.view.util.AdminTwoOptionsViewHolder;
import com.belvolin.unofficialracingleagues.view.util.DateAndTimePicker;

import java.util.Date;

import org.zakariya.stickyheaders.SectioningAdapter;

public class AdminRaceDetailsViewAdapter extends SectioningAdapter {
    /**
     * Receives every button action; the adapter itself never changes race data, it only forwards
     * what the user asked for.
     */
    private AdminRaceDetailsCallback listener;
    /**
     * Read inside the click handlers at click time rather than captured at bind, so after
     * updateViewModel a click on an already bound row uses the new model's dates and id.
     */
    private RaceViewModel raceViewModel;
    /**
     * Besides inflating rows, it supplies the Context for getString and for the date pickers.
     */
    private LayoutInflater inflater;

    public AdminRaceDetailsViewAdapter(Context context, RaceViewModel raceViewModel, AdminRaceDetailsCallback listener) {
        this.raceViewModel = raceViewModel;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Replaces the model and asks SectioningAdapter to rebind all sections, so every title shows
     * the new values.
     */
    public void updateViewModel(RaceViewModel raceViewModel) {
        this.raceViewModel = raceViewModel;
        notifyAllSectionsDataSetChanged();
    }

    @Override
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        switch(itemIndex) {
            case OptionsName.ROUND:
                return OptionsType.ONE;
            case OptionsName.WINNER:
                return OptionsType.ONE;
            case OptionsName.POLE:
                return OptionsType.TWO;
            case OptionsName.LAP_RECORD:
                return OptionsType.TWO;
            case OptionsName.INVITATION_DATE:
                return OptionsType.ONE;
            case OptionsName.QUALIFICATION_DATE:
                return OptionsType.ONE;
            case OptionsName.START_DATE:
                return OptionsType.ONE;
            default:
                return super.getSectionItemUserType(sectionIndex, itemIndex);
        }
    }

    @Override
    public SectioningAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        switch (itemUserType) {
            case OptionsType.ONE:
                final View viewOne = inflater.inflate(R.layout.item_admin_one_option, parent, false);
                return new AdminOneOptionViewHolder(viewOne);
            case OptionsType.TWO:
                final View viewTwo = inflater.inflate(R.layout.item_admin_two_options, parent, false);
                return new AdminTwoOptionsViewHolder(viewTwo);
            default:
                throw new IllegalArgumentException("Unrecognized options type: " + itemUserType);
        }
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
        switch(itemIndex) {
            case OptionsName.ROUND:
                final AdminOneOptionViewHolder roundViewHolder = (AdminOneOptionViewHolder) viewHolder;
                // The round number is formatted into the raceRound string resource.
                roundViewHolder.titleTextView.setText(inflater.getContext().getString(R.string.raceRound, raceViewModel.round));
                roundViewHolder.optionOneButton.setText(inflater.getContext().getString(R.string.administrationChangeRound));
                roundViewHolder.optionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRoundChange();
                    }
                });
                break;
            case OptionsName.WINNER:
                final AdminOneOptionViewHolder winnerViewHolder = (AdminOneOptionViewHolder) viewHolder;
                winnerViewHolder.titleTextView.setText(raceViewModel.winner);
                winnerViewHolder.optionOneButton.setText(inflater.getContext().getString(R.string.administrationChangeDriver));
                winnerViewHolder.optionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onWinnerDriverUpdate();
                    }
                });
                break;
            case OptionsName.POLE:
                final AdminTwoOptionsViewHolder poleViewHolder = (AdminTwoOptionsViewHolder) viewHolder;
                // The pole row has two buttons: option one edits the time and option two edits the
                // driver, and both only notify the listener.
                poleViewHolder.titleTextView.setText(raceViewModel.poleDriverAndTime);
                poleViewHolder.optionOneButton.setText(inflater.getContext().getString(R.string.administrationChangeTime));
                poleViewHolder.optionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPoleTimeUpdate();
                    }
                });
                poleViewHolder.optionTwoButton.setText(inflater.getContext().getString(R.string.administrationChangeDriver));
                poleViewHolder.optionTwoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPoleDriverUpdate();
                    }
                });
                break;
            case OptionsName.LAP_RECORD:
                final AdminTwoOptionsViewHolder lapRecordViewHolder = (AdminTwoOptionsViewHolder) viewHolder;
                // Same split as the pole row, for the fastest lap shown from detailsFastestLap.
                lapRecordViewHolder.titleTextView.setText(raceViewModel.detailsFastestLap);
                lapRecordViewHolder.optionOneButton.setText(inflater.getContext().getString(R.string.administrationChangeTime));
                lapRecordViewHolder.optionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLapRecordTimeUpdate();
                    }
                });
                lapRecordViewHolder.optionTwoButton.setText(inflater.getContext().getString(R.string.administrationChangeDriver));
                lapRecordViewHolder.optionTwoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLapRecordDriverUpdate();
                    }
                });
                break;
            case OptionsName.INVITATION_DATE:
                final AdminOneOptionViewHolder invitationDateViewHolder = (AdminOneOptionViewHolder) viewHolder;
                invitationDateViewHolder.titleTextView.setText(raceViewModel.adminInvitationDateString);
                invitationDateViewHolder.optionOneButton.setText(inflater.getContext().getString(R.string.administrationChangeDate));
                invitationDateViewHolder.optionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker starts from the current invitation date; the picked date is
                        // passed on with raceViewModel.id, both read from the field when the
                        // picker reports.
                        new DateAndTimePicker(
                                inflater.getContext(),
                                raceViewModel.invitationDate,
                                new DateAndTimePicker.DateAndTimePickerCallback() {
                            @Override
                            public void onDateSelected(Date date) {
                                listener.onInvitationDateUpdate(date, raceViewModel.id);
                            }
                        });
                    }
                });
                break;
            case OptionsName.QUALIFICATION_DATE:
                final AdminOneOptionViewHolder qualificationDateViewHolder = (AdminOneOptionViewHolder) viewHolder;
                qualificationDateViewHolder.titleTextView.setText(raceViewModel.adminQualifyingDateString);
                qualificationDateViewHolder.optionOneButton.setText(inflater.getContext().getString(R.string.administrationChangeDate));
                qualificationDateViewHolder.optionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the invitation row, seeded with qualifyingDate and reported
                        // through onQualificationDateUpdate.
                        new DateAndTimePicker(
                                inflater.getContext(),
                                raceViewModel.qualifyingDate,
                                new DateAndTimePicker.DateAndTimePickerCallback() {
                            @Override
                            public void onDateSelected(Date date) {
                                listener.onQualificationDateUpdate(date, raceViewModel.id);
                            }
                        });
                    }
                });
                break;
            case OptionsName.START_DATE:
                final AdminOneOptionViewHolder startDateViewHolder = (AdminOneOptionViewHolder) viewHolder;
                startDateViewHolder.titleTextView.setText(raceViewModel.adminStartDateString);
                startDateViewHolder.optionOneButton.setText(inflater.getContext().getString(R.string.administrationChangeDate));
                startDateViewHolder.optionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow again, seeded with startDate and reported through
                        // onRaceStartDateUpdate.
                        new DateAndTimePicker(
                                inflater.getContext(),
                                raceViewModel.startDate,
                                new DateAndTimePicker.DateAndTimePickerCallback() {
                            @Override
                            public void onDateSelected(Date date) {
                                listener.onRaceStartDateUpdate(date, raceViewModel.id);
                            }
                        });
                    }
                });
                break;
            default:
                // Fallback for indexes above 6, which do not occur while getNumberOfItemsInSection
                // returns 7.
                super.onBindItemViewHolder(viewHolder, sectionIndex, itemIndex, itemUserType);
                break;
        }
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Seven rows, matching the OptionsName indexes 0 to 6. Adding a row needs a new constant,
        // a case in both switches and a higher count here.
        return 7;
    }

    @Override
    public int getNumberOfSections() {
        // A single section holds all rows, which is why the switches ignore sectionIndex.
        return 1;
    }

    /**
     * Layout type codes returned by getSectionItemUserType and switched on in
     * onCreateItemViewHolder: ONE for a single-button row, TWO for a two-button row.
     */
    final private class OptionsType {
        private final static int ONE = 1;
        private final static int TWO = 2;
    }

    /**
     * Row positions, which are also the item indexes both switches dispatch on.
     */
    final private class OptionsName {
        private final static int ROUND = 0;
        private final static int WINNER = 1;
        private final static int POLE = 2;
        private final static int LAP_RECORD = 3;
        private final static int INVITATION_DATE = 4;
        private final static int QUALIFICATION_DATE = 5;
        private final static int START_DATE = 6;
    }

    /**
     * Implemented by the host. The first six methods carry no data, so the host reads the race
     * state itself; the three date methods receive the picked Date and the race id.
     */
    public interface AdminRaceDetailsCallback {
        void onRoundChange();
        void onWinnerDriverUpdate();
        void onPoleDriverUpdate();
        void onPoleTimeUpdate();
        void onLapRecordDriverUpdate();
        void onLapRecordTimeUpdate();
        void onInvitationDateUpdate(Date date, String raceId);
        void onQualificationDateUpdate(Date date, String raceId);
        void onRaceStartDateUpdate(Date date, String raceId);
    }
}
