/*
 * Shows drivers' or teams' standings in one list, filled with both by a single service call.
 * onActivityCreated builds the adapter on an empty model in driver mode, attaches it, listens to
 * the tabs and starts the first load through onRefresh. Pull-to-refresh repeats that load. Results
 * replace the adapter's model and errors show a toast. A tab change only switches which of the two
 * the adapter shows, without a new request.
 */
package com.belvolin.unofficialracingleagues.view.standings;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.StandingsService;
import com.belvolin.unofficialracingleagues.view.standings.adapter.StandingsViewAdapter;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.StandingsViewModel;
import com.belvolin.unofficialracingleagues.view.util.ToolbarConfig;
import com.belvolin.unofficialracingleagues.view.util.ToolbarFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Drivers' and teams' standings in one list; the tabs choose which of the two it shows.
 */
public class StandingsFragment extends ToolbarFragment implements SwipeRefreshLayout.OnRefreshListener,
        StandingsService.Callback, TabLayout.OnTabSelectedListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TabLayout tabLayout;
    private StandingsViewAdapter adapter;
    /**
     * One service serves the whole fragment; onRefresh passes this fragment as the callback for
     * every request.
     */
    private final StandingsService service = new StandingsService();

    @Override
    protected int getMainLayout() {
        return R.layout.fragment_standings;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig.Builder().setTitle(getString(R.string.standingsTitle)).create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.standings_list);
        tabLayout = view.findViewById(R.id.standings_tabs);

        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starting on two empty lists lets the list be attached before the first answer arrives.
        // DRIVER matches tab position 0, which TabLayout selects first.
        adapter = new StandingsViewAdapter(new StandingsViewModel(new ArrayList<>(), new ArrayList<>()),
                StandingsViewAdapter.StandingsType.DRIVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(this);

        // Starting the load through onRefresh shows the refresh spinner during the first fetch as
        // well.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        service.getStandings(this);
    }

    @Override
    public void onStandingsReceived(StandingsViewModel viewModel) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.updateViewModel(viewModel);
        // notifyDataSetChanged redraws every row because the whole model has been replaced,
        // including how many rows it holds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        // Callbacks can arrive after the fragment is detached; nothing is shown then.
        if (getContext() != null) {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), getString(R.string.noStandings), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 selects drivers and any other position selects teams; for example, tab 1
        // gives TEAM. No request is made on a tab change.
        adapter.updateViewType(tab.getPosition() == 0 ?
                StandingsViewAdapter.StandingsType.DRIVER : StandingsViewAdapter.StandingsType.TEAM);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
