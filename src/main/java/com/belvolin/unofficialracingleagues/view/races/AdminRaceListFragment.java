/*
 * Extends the race list with admin actions: swiping a row left asks to delete that race, the
 * floating button offers default races not yet in the list for adding, and selecting a race hands
 * it to an OnAdminRaceSelected host together with the driver list. Each refresh loads the league
 * races through the parent and requests the default race catalogue at the same time. Incoming
 * races are held back until the drivers have loaded, so the list and driverListViewModel arrive
 * together. Adding and deleting call RaceService and refresh on success.
 */
package com.belvolin.unofficialracingleagues.view.races;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.DriversService;
import com.belvolin.unofficialracingleagues.business.RaceService;
import com.belvolin.unofficialracingleagues.view.races.adapter.ItemTouchHelperCallback;
import com.belvolin.unofficialracingleagues.view.races.adapter.RaceItemTouchHelper;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceListViewModel;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.DriverViewModel;
import com.belvolin.unofficialracingleagues.view.util.RacePickerDialogFragment;
import com.belvolin.unofficialracingleagues.view.util.UpdateCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class AdminRaceListFragment extends RaceListFragment {
    /**
     * Set in onAttach. The parent's onAttach separately requires OnRaceSelected, so the host must
     * implement both interfaces.
     */
    private OnAdminRaceSelected listener;
    /**
     * Catalogue from getDefaultRaces. It is null until the first response, and getRacesNames
     * treats that as nothing to offer.
     */
    private RaceListViewModel defaultRaceListViewModel;
    /**
     * Copy of the drivers from the latest successful getDrivers call, passed on with the selected
     * race.
     */
    private List<DriverViewModel> driverListViewModel;
    private DriversService driversService;

    public AdminRaceListFragment() {
        driversService = new DriversService();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The parent must run first: it builds the adapter and layout manager and starts the first
        // refresh, and recyclerView was already set in the parent's onViewCreated.
        super.onActivityCreated(savedInstanceState);

        toolbar.setNavigationIcon(R.drawable.ic_back_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Attaching the swipe handler built below enables swipe-to-delete on the rows.
        ItemTouchHelper touchHelper = new ItemTouchHelper(raceItemTouchHelper());
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnAdminRaceSelected) {
            this.listener = (OnAdminRaceSelected) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnAdminRaceSelected.");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FloatingActionButton fab = view.findViewById(R.id.fab);
        // Shows the add button. A tap opens the picker, the chosen name is resolved to a default
        // race and added, and then success reloads the list while failure toasts the service's
        // message.
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRacePicker(getTag(), new RacePickerDialogFragment.RacePickerCallback() {
                    @Override
                    public void onOptionSelected(String optionName) {
                        service.addRace(defaultRaceListViewModel.getRace(optionName), new UpdateCallback() {
                            @Override
                            public void onSuccessUpdate() {
                                onRefresh();
                            }

                            @Override
                            public void onErrorUpdate(String errorData) {
                                showToast(errorData);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onRacesReceived(final RaceListViewModel viewModel) {
        // The parent registers this fragment as the races callback, so this override runs for
        // every race load. It fetches the drivers first and forwards the races to the parent only
        // after they arrive. On a driver error the races are dropped, and the parent's error path
        // stops the spinner and shows a toast.
        driversService.getDrivers(new DriversService.DriverListCallback() {
            @Override
            public void onDriversReceived(List<? extends DriverViewModel> driverViewModels) {
                // Copied into a List<DriverViewModel> because the callback hands over a
                // wildcard-typed list.
                driverListViewModel = new ArrayList<>(driverViewModels);
                AdminRaceListFragment.super.onRacesReceived(viewModel);
            }

            @Override
            public void onDriversError() {
                AdminRaceListFragment.super.onRacesError();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The parent starts the spinner and loads the races. The default catalogue is requested
        // alongside, and its callback also clears the spinner.
        super.onRefresh();

        service.getDefaultRaces(getContext(), new RaceService.RacesCallback() {
            @Override
            public void onRacesReceived(RaceListViewModel viewModel) {
                swipeRefreshLayout.setRefreshing(false);
                defaultRaceListViewModel = viewModel;
            }

            @Override
            public void onRacesError() {
                if (getContext() != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    showToast(getString(R.string.noRaces));
                }
            }
        });
    }

    @Override
    public void onRaceItemSelected() {
        // Passes the adapter's selected race along with the driver list loaded with the current
        // races.
        listener.onAdminRaceSelected(adapter.getSelected(), driverListViewModel);
    }

    private RaceItemTouchHelper raceItemTouchHelper() {
        // Built with 0 and ItemTouchHelper.LEFT. onItemDelete receives the section and position of
        // the swiped row.
        return new RaceItemTouchHelper(0, ItemTouchHelper.LEFT, new ItemTouchHelperCallback() {
            @Override
            public void onItemDelete(final int section, final int position) {
                // The race is read before the dialog opens, so its id and title stay tied to the
                // swiped row.
                final RaceViewModel race = adapter.getRaceFrom(section, position);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
                        builder.setTitle(getString(R.string.warning))
                        .setMessage(getString(R.string.raceDeletionMessage, race.roundAndTitle))
                        .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                service.removeRace(race.id, new UpdateCallback() {
                                    @Override
                                    public void onSuccessUpdate() {
                                        onRefresh();
                                    }

                                    @Override
                                    public void onErrorUpdate(String errorData) {
                                        // On failure, and on cancel below,
                                        // notifySectionItemChanged redraws the swiped row so it
                                        // comes back into view; on success the whole list is
                                        // reloaded instead.
                                        adapter.notifySectionItemChanged(section, position);
                                        showToast(errorData);
                                    }
                                });
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                adapter.notifySectionItemChanged(section, position);
                            }
                        });
                builder.show();
            }
        });
    }

    /**
     * An empty name list gives a toast instead of an empty picker. The dialog is shown under this
     * fragment's tag.
     */
    private void showRacePicker(String tag, RacePickerDialogFragment.RacePickerCallback callback) {
        ArrayList<String> racesNames = getRacesNames();
        if(racesNames.isEmpty()) {
            showToast(getString(R.string.noDefaultRacesToAdd));
        } else {
            RacePickerDialogFragment picker = RacePickerDialogFragment.newInstance(
                    racesNames,
                    getString(R.string.racePickerTitle));
            picker.setCallback(callback);
            picker.show(getActivity().getSupportFragmentManager(), tag);
        }
    }

    /**
     * Builds the names of the default races not yet in the league, which the picker offers and
     * getRace later resolves back to a race.
     */
    private ArrayList<String> getRacesNames() {
        // Until the default races arrive there is nothing to offer.
        if (defaultRaceListViewModel == null) return new ArrayList<>();
        List<RaceViewModel> allDefaultRaces = defaultRaceListViewModel.getAllRaces();
        // removeAll drops every default race equal, by RaceViewModel.equals, to one already
        // listed. For example, defaults A, B and C with B listed leave the titles of A and C.
        allDefaultRaces.removeAll(this.adapter.getRaceListViewModel().getAllRaces());
        ArrayList<String> racesNames = new ArrayList<>();
        for (RaceViewModel raceViewModel: allDefaultRaces) {
            racesNames.add(raceViewModel.title);
        }
        return racesNames;
    }
}
