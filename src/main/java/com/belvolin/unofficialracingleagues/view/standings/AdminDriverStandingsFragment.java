/*
 * Admin drivers' standings. load asks a DriversService for the drivers and passes them to the
 * shared list code of AdminStandingsFragment, or reports an error there. getService returns that
 * same service, so saving points also goes through DriversService; DriversService must be a
 * TeamsService subtype for that return to compile. Row taps reach the host activity through
 * OnAdminDriverSelected, which onAttach requires of the host.
 */
package com.belvolin.unofficialracingleagues.view.standings;

import android.content.Context;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.DriversService;
import com.belvolin.unofficialracingleagues.business.TeamsService;
import com.belvolin.unofficialracingleagues.view.driverDetails.OnAdminDriverSelected;
import com.belvolin.unofficialracingleagues.view.standings.adapter.AdminStandingsAdapter;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.DriverViewModel;
import com.belvolin.unofficialracingleagues.view.util.CompetitorViewModel;
import com.belvolin.unofficialracingleagues.view.util.ToolbarConfig;

import java.util.List;

/**
 * Drivers' standings for admins. Tapping a driver opens the driver editor.
 */
public class AdminDriverStandingsFragment extends AdminStandingsFragment {
    private final DriversService service = new DriversService();
    private OnAdminDriverSelected listener;

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig.Builder().setTitle(getString(R.string.administrationDriverStandings)).create();
    }

    @Override
    protected TeamsService getService() {
        return service;
    }

    @Override
    protected void load() {
        // Each call registers a new callback, so load can run again after a successful save to
        // refresh the list.
        service.getDrivers(new DriversService.DriverListCallback() {
            @Override
            public void onDriversReceived(List<? extends DriverViewModel> drivers) {
                showCompetitors(drivers);
            }

            @Override
            public void onDriversError() {
                showError();
            }
        });
    }

    @Override
    protected AdminStandingsAdapter.OnStandingsItemSelected getItemListener() {
        return new AdminStandingsAdapter.OnStandingsItemSelected() {
            @Override
            public void onStandingsItemSelected(CompetitorViewModel viewModel) {
                // The cast holds because this fragment only fills the adapter with the driver list
                // from load. listener is read at tap time; it was set in onAttach, before the
                // adapter that calls this was built.
                listener.onAdminDriverSelected((DriverViewModel) viewModel);
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnAdminDriverSelected) {
            listener = (OnAdminDriverSelected) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnAdminDriverSelected.");
        }
    }
}
