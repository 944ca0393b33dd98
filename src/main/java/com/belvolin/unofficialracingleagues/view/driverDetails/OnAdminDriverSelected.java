/*
 * Single-method callback that receives the DriverViewModel of a selected driver.
 */
package com.belvolin.unofficialracingleagues.view.driverDetails;

import com.belvolin.unofficialracingleagues.view.standings.viewmodel.DriverViewModel;

public interface OnAdminDriverSelected {
    void onAdminDriverSelected(DriverViewModel viewModel);
}
