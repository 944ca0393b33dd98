/*
 * Shows the read-only details of one race: title, circuit image, fastest lap, schedule dates and
 * five tyre slots, all filled from a RaceViewModel once the view exists. The swipe-refresh spinner
 * serves only as a loading indicator for the circuit image. Pulling is disabled, the spinner
 * starts when the view is created, and the image request's listener stops it whether the load
 * succeeds or fails. The view model comes from newInstance or is restored in onCreate, and it must
 * be present before onViewCreated reads it.
 */
package com.belvolin.unofficialracingleagues.view.racedetails;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.TyreViewModel;
import com.belvolin.unofficialracingleagues.view.util.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class RaceDetailsFragment extends BaseFragment {
    private static final String VIEW_MODEL_KEY = "race";
    private RaceViewModel viewModel;
    /**
     * Used only to show a spinner while the circuit image loads, never to trigger a refresh.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    public ImageView circuitImageView;
    public TextView titleTextView;
    public TextView lapRecordTextView;
    public TextView scheduleTextView;
    public TextView invitationTextView;
    public TextView qualifyingTextView;
    public TextView raceTextView;
    public TextView tyreTitleTextView;
    /**
     * Each tyre slot is a layout holding an abbreviation text, a description text and a mandatory
     * icon, filled by setTyre.
     */
    public LinearLayout tyreOne, tyreTwo, tyreThree, tyreFour, tyreFive;

    /**
     * The view model lives in a field and is saved with the instance state, so an instance that
     * the system rebuilds with the empty constructor gets it back in onCreate.
     */
    public static RaceDetailsFragment newInstance(RaceViewModel viewModel) {
        RaceDetailsFragment fragment = new RaceDetailsFragment();
        fragment.viewModel = viewModel;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            viewModel = (RaceViewModel) savedInstanceState.getSerializable(VIEW_MODEL_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(VIEW_MODEL_KEY, viewModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_race_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity title gets the plain title, while the toolbar below shows roundAndTitle.
        getActivity().setTitle(viewModel.title);

        LinearLayout toolbar = view.findViewById(R.id.navigation_bar);
        ImageView backImageView = toolbar.findViewById(R.id.back);
        titleTextView = toolbar.findViewById(R.id.titleTextView);
        circuitImageView = view.findViewById(R.id.circuitImageView);
        lapRecordTextView = view.findViewById(R.id.lapRecordTextView);
        scheduleTextView = view.findViewById(R.id.scheduleTextView);
        invitationTextView = view.findViewById(R.id.invitationTextView);
        qualifyingTextView = view.findViewById(R.id.qualifyingTextView);
        raceTextView = view.findViewById(R.id.raceTextView);
        tyreTitleTextView = view.findViewById(R.id.tyreTitleTextView);
        tyreOne = view.findViewById(R.id.tyreOne);
        tyreTwo = view.findViewById(R.id.tyreTwo);
        tyreThree = view.findViewById(R.id.tyreThree);
        tyreFour = view.findViewById(R.id.tyreFour);
        tyreFive = view.findViewById(R.id.tyreFive);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Disabled so a pull gesture cannot start a refresh. The setRefreshing call below still
        // shows the spinner.
        swipeRefreshLayout.setEnabled(false);

        swipeRefreshLayout.setRefreshing(true);

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handled by the navigationController inherited from BaseFragment, not by
                // the activity directly.
                navigationController.onBackPressed();
            }
        });

        titleTextView.setText(viewModel.roundAndTitle);

        Glide.with(this)
                .load(viewModel.circuitUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        swipeRefreshLayout.setRefreshing(false);
                        // Returning false lets Glide go on to update the target as usual; the
                        // listener only stops the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        swipeRefreshLayout.setRefreshing(false);
                        return false;
                    }
                })
                .into(circuitImageView);

        lapRecordTextView.setText(viewModel.detailsFastestLap);
        scheduleTextView.setText(viewModel.scheduleDate);
        invitationTextView.setText(viewModel.invitationDateString);
        qualifyingTextView.setText(viewModel.qualifyingDateString);
        raceTextView.setText(viewModel.startDateString);

        tyreTitleTextView.setText(viewModel.tyresTitle);
        // get(4) needs viewModel.tyres to hold at least five entries, in slot order. Only slots
        // two and three show the mandatory icon; the others keep the layout's own visibility.
        setTyre(viewModel.tyres.get(0), tyreOne);
        setTyre(viewModel.tyres.get(1), tyreTwo);
        tyreTwo.findViewById(R.id.mandatoryImageView).setVisibility(View.VISIBLE);
        setTyre(viewModel.tyres.get(2), tyreThree);
        tyreThree.findViewById(R.id.mandatoryImageView).setVisibility(View.VISIBLE);
        setTyre(viewModel.tyres.get(3), tyreFour);
        setTyre(viewModel.tyres.get(4), tyreFive);
    }

    private void setTyre(TyreViewModel tyreViewModel, LinearLayout tyreLayout) {
        TextView abbreviationTextView = tyreLayout.findViewById(R.id.abbreviationTextView);
        TextView descriptionTextView = tyreLayout.findViewById(R.id.descriptionTextView);
        abbreviationTextView.setText(tyreViewModel.abbreviation);
        // MULTIPLY combines the tyre colour with the background's own pixels, so the background's
        // shape and shading stay visible under the tint.
        abbreviationTextView.getBackground().setColorFilter(tyreViewModel.color, PorterDuff.Mode.MULTIPLY);
        descriptionTextView.setText(tyreViewModel.name);
    }
}
