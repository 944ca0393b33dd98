/*
 * Shows one race to an administrator as a list with sticky headers, and turns each edit request
 * from the list adapter into a RaceService update. Date edits arrive with their new value and go
 * straight to the service. Driver, time and round edits first open a picker dialog, whose callback
 * sends the chosen value with the race id. Each update reports back through onSuccessUpdate or
 * onErrorUpdate. On success the race is fetched again, the held view model is replaced, and the
 * adapter gets the new model so the list redraws.
 */
package com.belvolin.unofficialracingleagues.view.racedetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.RaceService;
import com.belvolin.unofficialracingleagues.view.racedetails.adapter.AdminRaceDetailsViewAdapter;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.DriverViewModel;
import com.belvolin.unofficialracingleagues.view.util.DriverPickerDialogFragment;
import com.belvolin.unofficialracingleagues.view.util.NumberPickerDialogFragment;
import com.belvolin.unofficialracingleagues.view.util.TimePickerDialogFragment;
import com.belvolin.unofficialracingleagues.view.util.UpdateCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class AdminRaceDetailsFragment extends Fragment implements AdminRaceDetailsViewAdapter.AdminRaceDetailsCallback, UpdateCallback {
    private static final String RACE_KEY = "race";
    private static final String DRIVERS_KEY = "drivers";
    private RaceViewModel raceViewModel;
    /**
     * Source of the names offered by every driver picker, read each time a picker opens.
     */
    private List<DriverViewModel> listDriverViewModel;
    private AdminRaceDetailsViewAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Not part of the saved state, so it is created in newInstance and again in onCreate on
     * restore. Every update and re-fetch goes through it.
     */
    private RaceService raceService;

    /**
     * The race and the drivers are kept in fields and saved with the instance state, so an
     * instance that the system rebuilds with the empty constructor gets them back in onCreate.
     */
    public static AdminRaceDetailsFragment newInstance(RaceViewModel raceViewModel, List<DriverViewModel> listDriverViewModel) {
        AdminRaceDetailsFragment fragment = new AdminRaceDetailsFragment();
        fragment.raceViewModel = raceViewModel;
        fragment.listDriverViewModel = listDriverViewModel;
        fragment.raceService = new RaceService();
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, where newInstance has already set the fields.
        // Otherwise they are restored here, and the service is rebuilt because it was never saved.
        if (savedInstanceState != null) {
            raceViewModel = (RaceViewModel) savedInstanceState.getSerializable(RACE_KEY);
            listDriverViewModel = (List<DriverViewModel>) savedInstanceState.getSerializable(DRIVERS_KEY);
            raceService = new RaceService();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(RACE_KEY, raceViewModel);
        // Copying into an ArrayList gives putSerializable a Serializable list even when the held
        // list is some other List implementation.
        outState.putSerializable(DRIVERS_KEY, new ArrayList<>(listDriverViewModel));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_items_with_navigation_bar, container, false);
        // Returning true consumes every touch on this root view, so touches on its empty areas are
        // not passed on to views beneath it.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout navigationBar = view.findViewById(R.id.navigation_bar);
        ImageView backImageView = navigationBar.findViewById(R.id.back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        TextView titleTextView = navigationBar.findViewById(R.id.titleTextView);
        // Reads raceViewModel, so the field must already hold the race, set by newInstance or
        // restored in onCreate.
        titleTextView.setText(raceViewModel.title);

        recyclerView = view.findViewById(R.id.items_list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter gets this fragment as its callback, so edits made in the list come back to
        // the on...Update methods below.
        adapter = new AdminRaceDetailsViewAdapter(getActivity(), raceViewModel, this);
        recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The chosen date comes with the event, so no picker is needed. This fragment is passed as the
     * UpdateCallback that receives the outcome.
     */
    @Override
    public void onInvitationDateUpdate(Date date, String raceId) {
        raceService.updateInvitationDate(date, raceId, this);
    }

    @Override
    public void onQualificationDateUpdate(Date date, String raceId) {
        raceService.updateQualificationDate(date, raceId, this);
    }

    @Override
    public void onRaceStartDateUpdate(Date date, String raceId) {
        raceService.updateStartDate(date, raceId, this);
    }

    @Override
    public void onWinnerDriverUpdate() {
        // The tag names the dialog in the activity's fragment manager. The picked name is stored
        // for the race whose id is currently in raceViewModel.
        showDriverPicker("winnerDriverPicker", new DriverPickerDialogFragment.DriverPickerCallback() {
            @Override
            public void onOptionSelected(String driverName) {
                raceService.updateWinner(driverName, raceViewModel.id, AdminRaceDetailsFragment.this);
            }
        });
    }

    @Override
    public void onPoleDriverUpdate() {
        showDriverPicker("poleDriverPicker", new DriverPickerDialogFragment.DriverPickerCallback() {
            @Override
            public void onOptionSelected(String driverName) {
                raceService.updatePoleDriver(driverName, raceViewModel.id, AdminRaceDetailsFragment.this);
            }
        });
    }

    @Override
    public void onPoleTimeUpdate() {
        // The picker opens at the race's current pole time, and the value picked is sent to the
        // service as a Double.
        showTimePicker(raceViewModel.poleTime, "poleTimePicker", new TimePickerDialogFragment.TimePickerCallback() {
            @Override
            public void onTimeSelected(Double time) {
                raceService.updatePoleTime(time, raceViewModel.id, AdminRaceDetailsFragment.this);
            }
        });
    }

    @Override
    public void onLapRecordDriverUpdate() {
        showDriverPicker("lapRecordDriverPicker", new DriverPickerDialogFragment.DriverPickerCallback() {
            @Override
            public void onOptionSelected(String driverName) {
                raceService.updateLapRecordDriver(driverName, raceViewModel.id, AdminRaceDetailsFragment.this);
            }
        });
    }

    @Override
    public void onLapRecordTimeUpdate() {
        showTimePicker(raceViewModel.lapRecordTime, "lapRecordTimePicker", new TimePickerDialogFragment.TimePickerCallback() {
            @Override
            public void onTimeSelected(Double time) {
                raceService.updateLapRecordTime(time, raceViewModel.id, AdminRaceDetailsFragment.this);
            }
        });
    }

    @Override
    public void onRoundChange() {
        // Unlike the time pickers, the round picker is given only a message and no starting value.
        showRoundPicker("roundPicker", new NumberPickerDialogFragment.NumberPickerCallback() {
            @Override
            public void onNumberSelected(int number) {
                raceService.updateRound(number, raceViewModel.id, AdminRaceDetailsFragment.this);
            }
        });
    }

    @Override
    public void onSuccessUpdate() {
        // Re-reads the race from the service instead of patching the local model, so the list
        // shows what was stored. The held model is replaced too, so later time pickers start from
        // the new values.
        raceService.getRace(this.getActivity(), raceViewModel.id, new RaceService.RaceCallback() {
            @Override
            public void onRaceReceived(RaceViewModel race) {
                raceViewModel = race;
                adapter.updateViewModel(race);
            }

            @Override
            public void onRaceError() {
                // The fetch may fail after the fragment has left its activity. getString needs an
                // attached fragment, hence the check.
                if (getActivity() != null) onErrorUpdate(getString(R.string.unableToUpdate));
            }
        });
    }

    @Override
    public void onErrorUpdate(String message) {
        // Nothing is shown once the fragment is detached, because there is no activity to show a
        // toast on.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the picker options: each driver's PSN id in list order, then the notAvailable string
     * as the last entry. For example, two drivers give three options, with notAvailable third.
     */
    private ArrayList<String> getDriversNames() {
        ArrayList<String> driversNames = new ArrayList<>();
        for (DriverViewModel driverViewModel : listDriverViewModel) {
            driversNames.add(driverViewModel.getPsnId());
        }
        driversNames.add(getString(R.string.notAvailable));
        return driversNames;
    }

    /**
     * Each picker is shown on the activity's fragment manager under the caller's tag. The callback
     * must be set before show, since the dialog reports its choice through it.
     */
    private void showDriverPicker(String tag, DriverPickerDialogFragment.DriverPickerCallback callback) {
        DriverPickerDialogFragment driverPickerDialogFragment = DriverPickerDialogFragment.newInstance(getDriversNames(), getString(R.string.administrationUpdateDriver), getString(R.string.administrationUpdateCustomDriver));
        driverPickerDialogFragment.setCallback(callback);
        driverPickerDialogFragment.show(getActivity().getSupportFragmentManager(), tag);
    }

    private void showTimePicker(double time, String tag, TimePickerDialogFragment.TimePickerCallback callback) {
        TimePickerDialogFragment timePickerDialogFragment = TimePickerDialogFragment.newInstance(time, getString(R.string.administrationUpdateTime));
        timePickerDialogFragment.setCallback(callback);
        timePickerDialogFragment.show(getActivity().getSupportFragmentManager(), tag);
    }

    private void showRoundPicker(String tag, NumberPickerDialogFragment.NumberPickerCallback callback) {
        NumberPickerDialogFragment numberPickerDialogFragment = NumberPickerDialogFragment.newInstance(getString(R.string.administrationChangeRoundMessage));
        numberPickerDialogFragment.setCallback(callback);
        numberPickerDialogFragment.show(getActivity().getSupportFragmentManager(), tag);
    }
}
