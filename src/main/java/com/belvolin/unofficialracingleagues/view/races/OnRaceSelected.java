/*
 * Contract for the host told which race the user picked.
 */
package com.belvolin.unofficialracingleagues.view.races;

import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel;

public interface OnRaceSelected {
    void onRaceSelected(RaceViewModel viewModel);
}
