/*
 * Callback contract through which the administration option list reports which of its three
 * options was tapped.
 */
package com.belvolin.unofficialracingleagues.view.administration;

public interface OnAdministrationOptionSelected {
    enum AdministrationOptionItem {
        RACES,
        DRIVERS,
        CONSTRUCTORS
    }

    void onAdministrationOptionItemSelected(AdministrationOptionItem option);
}
