/*
 * Base for the admin standings screens. Subclasses supply the service, the loading call and the
 * row-tap listener; this class owns the list, the save button and the result handling.
 * onViewCreated finds the list and wires the save button. onActivityCreated sets the back arrow,
 * builds the adapter with the subclass listener, attaches it and calls load. load feeds
 * showCompetitors or showError. A save hands the adapter's current rows to the service with this
 * fragment as the UpdateCallback: success reloads the list, and an error shows a toast.
 */
package com.belvolin.unofficialracingleagues.view.standings;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.TeamsService;
import com.belvolin.unofficialracingleagues.view.standings.adapter.AdminStandingsAdapter;
import com.belvolin.unofficialracingleagues.view.util.CompetitorViewModel;
import com.belvolin.unofficialracingleagues.view.util.ToolbarConfig;
import com.belvolin.unofficialracingleagues.view.util.ToolbarFragment;
import com.belvolin.unofficialracingleagues.view.util.UpdateCallback;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Admin standings: each row steps its points through the points table, and saving sends the new
 * totals of the changed rows, then reloads the list.
 */
public abstract class AdminStandingsFragment extends ToolbarFragment implements UpdateCallback {
    protected AdminStandingsAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * The service that loads and updates this list; saving goes through its updatePoints.
     */
    protected abstract TeamsService getService();

    /**
     * Loads the list and hands it to showCompetitors, or calls showError.
     */
    protected abstract void load();

    /**
     * The listener is handed to the adapter when it is built; it may be null, which is what the
     * teams screen returns.
     */
    protected abstract AdminStandingsAdapter.OnStandingsItemSelected getItemListener();

    @Override
    protected int getMainLayout() {
        return R.layout.fragment_admin_standings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.admin_standings_list);
        view.findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AdminStandingsFragment.this is needed because a plain this here is the click
                // listener; the fragment is what receives onSuccessUpdate or onErrorUpdate.
                getService().updatePoints(adapter.getViewModelList(), getActivity(), AdminStandingsFragment.this);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        toolbar.setNavigationIcon(R.drawable.ic_back_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        adapter = new AdminStandingsAdapter(getItemListener());
        recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        load();
    }

    protected void showCompetitors(List<? extends CompetitorViewModel> competitors) {
        // The copy turns a list of a subtype, such as drivers, into the List<CompetitorViewModel>
        // the adapter takes; a wildcard list cannot be passed as that type directly.
        adapter.updateViewModel(new ArrayList<CompetitorViewModel>(competitors));
    }

    protected void showError() {
        // getString needs an attached fragment, so the activity check comes first; the message
        // then goes through the same toast path as a failed save.
        if (getActivity() != null) onErrorUpdate(getString(R.string.noStandings));
    }

    @Override
    public void onSuccessUpdate() {
        // After a successful save the list is fetched again, so the rows show the totals as the
        // service now returns them.
        load();
    }

    @Override
    public void onErrorUpdate(String error) {
        // Results can arrive after the fragment is detached. No toast is shown then.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
        }
    }
}
