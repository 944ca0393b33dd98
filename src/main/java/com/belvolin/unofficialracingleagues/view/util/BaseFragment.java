/*
 * Gives every subclass fragment a navigation controller, taken from the shared controller factory
 * once the host activity exists.
 */
package com.belvolin.unofficialracingleagues.view.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belvolin.unofficialracingleagues.view.controller.ControllerFactory;
import com.belvolin.unofficialracingleagues.view.controller.NavigationController;

public abstract class BaseFragment extends Fragment {
    protected NavigationController navigationController;

    /**
     * The field stays null until this runs, so a subclass overriding this method must call super
     * before using navigationController.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        navigationController = ControllerFactory.getInstance().getNavigationController();
    }
}
