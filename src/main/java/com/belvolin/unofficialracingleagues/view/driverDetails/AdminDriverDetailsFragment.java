/*
 * Admin screen for one driver that lists its PSN id and points through
 * AdminDriverDetailsViewAdapter and edits them through picker dialogs. Adapter button taps call
 * back into onPsnIdUpdate, onPointsUpdate or onPointsReset. These send changes through
 * DriversService, passing this fragment as the UpdateCallback. onSuccessUpdate refetches the
 * driver and pushes the fresh view model to the adapter and the title. The viewModel field is
 * saved to the state bundle and restored in onCreate. onViewCreated and onActivityCreated both
 * read it, so it must be set by newInstance or by that restore first.
 */
package com.belvolin.unofficialracingleagues.view.driverDetails;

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
import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.DriversService;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.DriverViewModel;
import com.belvolin.unofficialracingleagues.view.util.NumberPickerDialogFragment;
import com.belvolin.unofficialracingleagues.view.util.TextPickerDialogFragment;
import com.belvolin.unofficialracingleagues.view.util.UpdateCallback;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class AdminDriverDetailsFragment extends Fragment implements AdminDriverDetailsViewAdapter.AdminDriverDetailsCallback, UpdateCallback {
    /**
     * Bundle key shared by onSaveInstanceState and onCreate; both must use the same string or the
     * restore returns null.
     */
    private static final String VIEW_MODEL_KEY = "driver";

    private DriverViewModel viewModel;
    private DriversService service;
    private TextView titleTextView;
    private RecyclerView recyclerView;
    private AdminDriverDetailsViewAdapter adapter;

    /**
     * Create through this factory. An instance that the system rebuilds with the no-argument
     * constructor gets viewModel from the saved instance state and a new service in onCreate.
     */
    public static AdminDriverDetailsFragment newInstance(DriverViewModel viewModel) {
        AdminDriverDetailsFragment fragment = new AdminDriverDetailsFragment();
        fragment.viewModel = viewModel;
        fragment.service = new DriversService();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made by newInstance has no saved state on its first onCreate and keeps the
        // fields the factory set, so they are only overwritten on a rebuild.
        if (savedInstanceState != null) {
            this.viewModel = (DriverViewModel) savedInstanceState.getSerializable(VIEW_MODEL_KEY);
            this.service = new DriversService();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(VIEW_MODEL_KEY, this.viewModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_items_with_navigation_bar, container, false);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true; //Consume touches so they don't reach the views underneath.
            }
        });
        return view;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout navigationBar = view.findViewById(R.id.navigation_bar);
        ImageView backIcon = navigationBar.findViewById(R.id.back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        this.titleTextView = navigationBar.findViewById(R.id.titleTextView);
        // Needs viewModel to be non-null here, or getPsnId throws a NullPointerException.
        this.titleTextView.setText(this.viewModel.getPsnId());
        this.recyclerView = view.findViewById(R.id.items_list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onViewCreated, with the activity as the context the adapter
        // uses to inflate rows and read strings.
        this.adapter = new AdminDriverDetailsViewAdapter(getActivity(), this.viewModel, this);
        // The sticky headers layout manager is paired with the SectioningAdapter subclass set
        // below.
        this.recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onPsnIdUpdate() {
        this.showPsnIdPicker("psnIdPicker", new TextPickerDialogFragment.TextPickerCallback() {
            @Override
            public void onTextSelected(String psnId) {
                // Sends the typed id with the driver's id, and the result comes back through this
                // fragment's UpdateCallback methods.
                service.updatePsnId(psnId, viewModel.getId(), AdminDriverDetailsFragment.this);
            }
        });
    }

    @Override
    public void onPointsUpdate() {
        this.showPointsPicker("pointsPicker", new NumberPickerDialogFragment.NumberPickerCallback() {
            @Override
            public void onNumberSelected(int number) {
                //The picked number is a points difference, not the driver's new total.
                viewModel.setDifferencePoints(number);
                // updatePoints takes the whole view model, so the difference has to be stored on
                // it before the call.
                service.updatePoints(viewModel, getActivity(), AdminDriverDetailsFragment.this);
            }
        });
    }

    @Override
    public void onPointsReset() {
        // Reset goes through the same updatePoints path as a picked value, only with a difference
        // of 0.
        this.viewModel.setDifferencePoints(0);
        service.updatePoints(this.viewModel, getActivity(), this);
    }

    @Override
    public void onSuccessUpdate() {
        // Refetches by driver and team id so the screen shows stored values. Replacing the field
        // also makes later edits and saved state use the fresh model.
        this.service.getDriver(this.viewModel.getId(), this.viewModel.getTeamId(), new DriversService.DriverCallback() {
            @Override
            public void onDriverReceived(DriverViewModel newViewModel) {
                viewModel = newViewModel;
                adapter.updateViewModel(newViewModel);
                titleTextView.setText(viewModel.getPsnId());
            }

            @Override
            public void onDriverError() {
                // getString needs the fragment to be attached, so the error message is built only
                // when an activity is present.
                if (getActivity() != null) onErrorUpdate(getString(R.string.unableToUpdate));
            }
        });
    }

    @Override
    public void onErrorUpdate(String errorMessage) {
        if (this.getActivity() != null) {
            Toast.makeText(this.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void showPointsPicker(String tag, NumberPickerDialogFragment.NumberPickerCallback callback) {
        // Shown on the activity's fragment manager under the given tag, and the callback is set
        // before show so a selection can reach it.
        NumberPickerDialogFragment fragment = NumberPickerDialogFragment.newInstance(this.getString(R.string.driversPointsMessage));
        fragment.setCallback(callback);
        fragment.show(getActivity().getSupportFragmentManager(), tag);
    }

    @SuppressWarnings("ConstantConditions")
    private void showPsnIdPicker(String tag, TextPickerDialogFragment.TextPickerCallback callback) {
        // The text picker is seeded with the current PSN id so the admin edits it rather than
        // retyping it.
        TextPickerDialogFragment fragment = TextPickerDialogFragment.newInstance(this.getString(R.string.driversPSDNIdMessage), this.viewModel.getPsnId());
        fragment.setCallback(callback);
        fragment.show(getActivity().getSupportFragmentManager(), tag);
    }
}
