/*
 * Shows the home screen: a pull-to-refresh list with the next race and the top drivers and teams,
 * fed by two services. The views are found in onViewCreated and the adapter is attached in
 * onActivityCreated, which then starts the first load, so onRefresh relies on both having run.
 * Each refresh asks RaceService for races and, only once they arrive, asks StandingsService for
 * standings. The adapter then gets both models together and is redrawn. Either failure shows a
 * toast and stops the spinner, and race taps go to the host activity, which onAttach requires to
 * implement OnRaceSelected.
 */
package com.belvolin.unofficialracingleagues.view.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.RaceService;
import com.belvolin.unofficialracingleagues.business.StandingsService;
import com.belvolin.unofficialracingleagues.view.home.adapter.HomeListViewAdapter;
import com.belvolin.unofficialracingleagues.view.races.OnRaceSelected;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceListViewModel;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.StandingsViewModel;
import com.belvolin.unofficialracingleagues.view.util.ToolbarConfig;
import com.belvolin.unofficialracingleagues.view.util.ToolbarFragment;

public class HomeFragment extends ToolbarFragment implements OnRaceSelected, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Host activity, set in onAttach; onRaceSelected forwards race selections to it.
     */
    private OnRaceSelected listener;

    private RecyclerView recyclerView;
    private HomeListViewAdapter mAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created with the fragment and reused by every refresh.
     */
    private RaceService raceService = new RaceService();
    private StandingsService standingsService = new StandingsService();

    @Override
    protected int getMainLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig.Builder()
                .setTitle(getString(R.string.homeTitle))
                .create();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.home_list);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built from the activity, not this fragment, so it also requires the
        // activity to implement OnRaceSelected and sends race taps straight to it.
        mAdapter = new HomeListViewAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        // Loads data the first time the list is shown; later loads come from the swipe gesture.
        onRefresh();
    }

    @Override
    public void onRefresh() {

        // Returns early if this runs before onViewCreated has found the layout, when there is
        // nothing to update.
        if (swipeRefreshLayout == null)
            return;

        RaceService.RacesCallback racesCallback = new RaceService.RacesCallback() {
            @Override
            public void onRacesReceived(final RaceListViewModel racesViewModel) {

                // Standings are requested only after races succeed, so the adapter never pairs a
                // new race list with old standings.
                standingsService.getStandings(new StandingsService.Callback() {
                    @Override
                    public void onStandingsReceived(StandingsViewModel model) {
                        // Both models are set before a single notify, so all three sections redraw
                        // from the same refresh.
                        mAdapter.updateRaceViewModel(racesViewModel);
                        mAdapter.updateStandingsViewModel(model);
                        mAdapter.notifyAllSectionsDataSetChanged();
                        // The spinner is cleared only here and in showErrorToast.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError() {
                        showErrorToast();
                    }
                });

            }

            @Override
            public void onRacesError() {
                showErrorToast();
            }

        };

        raceService.getRaces(getContext(), racesCallback);

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Fails at attach time, so forwarding race selections later cannot reach a host without
        // the callback.
        if (!(context instanceof OnRaceSelected)) {
            throw new ClassCastException(context.toString()
                    + " must implement OnRaceSelected.");
        }

        listener = (OnRaceSelected) context;

    }

    private void showErrorToast() {
        // Skipped when the fragment has no context; in that case the spinner is not cleared
        // either.
        if (getContext() != null) {
            Toast.makeText(getContext(), getString(R.string.noHome), Toast.LENGTH_LONG).show();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRaceSelected(RaceViewModel model) {
        listener.onRaceSelected(model);
    }

}
