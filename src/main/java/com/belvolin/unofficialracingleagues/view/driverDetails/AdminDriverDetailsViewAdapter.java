/*
 * Lays out a single section of two admin rows for one driver. Row 0 shows the PSN id with one
 * button, and row 1 shows the points with update and reset buttons. getSectionItemUserType maps
 * each row index to a view type, onCreateItemViewHolder inflates the matching layout, and
 * onBindItemViewHolder fills text from the view model and wires the buttons to the callback.
 * updateViewModel swaps in new data and rebinds every row.
 */
package com.belvolin.unofficialracingleagues.view.driverDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.DriverViewModel;
import com.belvolin.unofficialracingleagues.view.util.AdminOneOptionViewHolder;
import com.belvolin.unofficialracingleagues.view.util.AdminTwoOptionsViewHolder;

import org.zakariya.stickyheaders.SectioningAdapter;

public class AdminDriverDetailsViewAdapter extends SectioningAdapter {

    /**
     * Button taps pass no data, so the implementer reads the driver from its own state.
     */
    public interface AdminDriverDetailsCallback {
        void onPsnIdUpdate();
        void onPointsUpdate();
        void onPointsReset();
    }

    /**
     * View type ids that onCreateItemViewHolder turns into layouts and holder classes.
     */
    private final class OptionsType {
        static final int ONE = 1;
        static final int TWO = 2;
    }

    /**
     * Row indexes within the one section; they must stay below the count returned by
     * getNumberOfItemsInSection.
     */
    private final class OptionsName {
        static final int PSN_ID = 0;
        static final int POINTS = 1;
    }

    private DriverViewModel viewModel;
    private LayoutInflater inflater;
    private AdminDriverDetailsCallback listener;

    public AdminDriverDetailsViewAdapter(Context context, DriverViewModel viewModel, AdminDriverDetailsCallback listener) {
        this.viewModel = viewModel;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void updateViewModel(DriverViewModel viewModel) {
        this.viewModel = viewModel;
        // Rebinding every section refreshes both row titles, so the new PSN id and points appear
        // at once.
        this.notifyAllSectionsDataSetChanged();
    }

    @Override
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        // For example, itemIndex 1 is POINTS and maps to type TWO, which gives
        // item_admin_two_options and an AdminTwoOptionsViewHolder.
        switch(itemIndex) {
            case OptionsName.POINTS:
                return OptionsType.TWO;
            case OptionsName.PSN_ID:
                return OptionsType.ONE;
            default:
                // Not reached while the section holds exactly two rows.
                return super.getSectionItemUserType(sectionIndex, itemIndex);
        }
    }

    @Override
    public int getNumberOfSections() {
        return 1;
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Must match the number of OptionsName indexes, or rows beyond them fall to the default
        // cases.
        return 2;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        View view;
        switch(itemUserType) {
            case OptionsType.TWO:
                view = this.inflater.inflate(R.layout.item_admin_two_options, parent, false);
                return new AdminTwoOptionsViewHolder(view);
            case OptionsType.ONE:
                view = this.inflater.inflate(R.layout.item_admin_one_option, parent, false);
                return new AdminOneOptionViewHolder(view);
            default:
                // Any type other than ONE or TWO is rejected here.
                throw new IllegalArgumentException("Unrecognized options type: " + itemUserType);
        }
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
        AdminOneOptionViewHolder oneOptionViewHolder;
        AdminTwoOptionsViewHolder twoOptionsViewHolder;
        // The switch uses the row index rather than the type, so the casts below depend on
        // getSectionItemUserType's mapping. Changing one without the other gives a
        // ClassCastException.
        switch(itemIndex) {
            case OptionsName.PSN_ID:
                oneOptionViewHolder = (AdminOneOptionViewHolder)viewHolder;
                // The PSN id is substituted as a format argument into the driverPSNId string.
                oneOptionViewHolder.titleTextView.setText(this.inflater.getContext().getString(R.string.driverPSNId, this.viewModel.getPsnId()));
                oneOptionViewHolder.optionOneButton.setText(this.inflater.getContext().getString(R.string.driversChangeId));
                // setOnClickListener replaces the previous listener, so a recycled holder never
                // keeps a stale one.
                oneOptionViewHolder.optionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPsnIdUpdate();
                    }
                });
                break;
            case OptionsName.POINTS:
                twoOptionsViewHolder = (AdminTwoOptionsViewHolder)viewHolder;
                // The points value is passed as a format argument to the driversPoints string.
                twoOptionsViewHolder.titleTextView.setText(this.inflater.getContext().getString(R.string.driversPoints, this.viewModel.getPoints()));
                twoOptionsViewHolder.optionOneButton.setText(this.inflater.getContext().getString(R.string.driversUpdatePoints));
                twoOptionsViewHolder.optionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPointsUpdate();
                    }
                });
                twoOptionsViewHolder.optionTwoButton.setText(this.inflater.getContext().getString(R.string.driversResetPoints));
                twoOptionsViewHolder.optionTwoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPointsReset();
                    }
                });
                break;
            default:
                super.onBindItemViewHolder(viewHolder, sectionIndex, itemIndex, itemUserType);
        }
    }

}
