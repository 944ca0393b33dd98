/*
 * Shows the league's races in a swipe-to-refresh list with sticky section headers and reports taps
 * to an OnRaceSelected host. Views are found in onViewCreated, and the adapter and layout are
 * wired in onActivityCreated, which then starts the first load. Each load passes this fragment to
 * RaceService.getRaces as the callback, so onRacesReceived or onRacesError ends the spinner. The
 * fields are protected so AdminRaceListFragment can reuse the list, the service and the spinner.
 */
package com.belvolin.unofficialracingleagues.view.races;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.RaceService;
import com.belvolin.unofficialracingleagues.view.races.adapter.RaceListViewAdapter;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceListViewModel;
import com.belvolin.unofficialracingleagues.view.util.ToolbarConfig;
import com.belvolin.unofficialracingleagues.view.util.ToolbarFragment;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class RaceListFragment extends ToolbarFragment implements RaceListViewAdapter.OnRaceItemSelected,
        SwipeRefreshLayout.OnRefreshListener, RaceService.RacesCallback {
    /**
     * Host activity, checked in onAttach.
     */
    private OnRaceSelected listener;
    protected RecyclerView recyclerView;
    protected RaceService service;
    protected RaceListViewAdapter adapter;
    protected SwipeRefreshLayout swipeRefreshLayout;

    public RaceListFragment() {
        // One service serves every load made by this fragment.
        service = new RaceService();
    }

    @Override
    protected int getMainLayout() {
        return R.layout.fragment_race_list;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig.Builder().setTitle(getString(R.string.racesTitle)).create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found here, while the adapter is attached later in onActivityCreated; both must exist
        // before onRefresh uses swipeRefreshLayout and the adapter.
        recyclerView = view.findViewById(R.id.race_list);

        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter reports taps back through OnRaceItemSelected.
        adapter = new RaceListViewAdapter(getActivity(), this);
        StickyHeaderLayoutManager layoutManager = new StickyHeaderLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_line));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);

        // The first load starts here, once the adapter exists, since results go into it.
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws if the host does not implement the interface, so the failure shows at attach time
        // rather than on the first tap.
        if (context instanceof OnRaceSelected) {
            this.listener = (OnRaceSelected) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnRaceSelected.");
        }
    }

    @Override
    public void onRefresh() {
        // Nothing to refresh while the view is not created.
        if (swipeRefreshLayout == null) {
            return;
        }

        swipeRefreshLayout.setRefreshing(true);
        // Passes this fragment as the callback, so a subclass's overrides of onRacesReceived and
        // onRacesError receive the result.
        service.getRaces(getContext(), this);
    }

    @Override
    public void onRacesReceived(RaceListViewModel raceViewModel) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.updateViewModel(raceViewModel);
        // After updateViewModel, every section is notified so the list redraws with the new races.
        adapter.notifyAllSectionsDataSetChanged();
    }

    @Override
    public void onRacesError() {
        // getContext is null once the fragment is detached, and getString would throw then, so a
        // late error is ignored.
        if (getContext() != null) {
            swipeRefreshLayout.setRefreshing(false);
            showToast(getString(R.string.noRaces));
        }
    }

    @Override
    public void onRaceItemSelected() {
        // Forwards the race the adapter recorded as selected.
        listener.onRaceSelected(adapter.getSelected());
    }

    protected void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }
}
