/*
 * Contract for the host told which race an admin picked, along with the loaded drivers.
 */
package com.belvolin.unofficialracingleagues.view.races;

import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.DriverViewModel;

import java.util.List;

public interface OnAdminRaceSelected {
    void onAdminRaceSelected(RaceViewModel viewModel, List<DriverViewModel> driverViewModels);
}
