/*
 * Shows the available leagues in a pull-to-refresh list, loads them through LeagueService and,
 * when one is tapped, records the selection in the service and forwards its id to the hosting
 * activity. Views are looked up in onViewCreated, and the adapter is built and a first load
 * started in onActivityCreated. The service answers through onLeaguesReceived or onError. The
 * adapter and this fragment share one LeaguesViewModel, whose data is replaced before the adapter
 * is told to redraw.
 */
package com.belvolin.unofficialracingleagues.view.changeleague;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.LeagueService;
import com.belvolin.unofficialracingleagues.view.changeleague.adapter.LeaguesViewAdapter;
import com.belvolin.unofficialracingleagues.view.changeleague.viewmodel.LeagueViewModel;
import com.belvolin.unofficialracingleagues.view.changeleague.viewmodel.LeaguesViewModel;
import com.belvolin.unofficialracingleagues.view.util.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class ChangeLeagueFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LeagueService.Callback, OnLeagueSelected {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LeaguesViewAdapter adapter;
    /**
     * The hosting context, set in onAttach. It receives the league id after the service has
     * recorded the selection.
     */
    private OnLeagueSelected listener;
    private LeagueService service = new LeagueService();
    /**
     * Shared with the adapter built in onActivityCreated, which reads its rows straight from this
     * object.
     */
    private LeaguesViewModel viewModel = new LeaguesViewModel();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_league, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.change_league_list);
        LinearLayout navigationBar = view.findViewById(R.id.navigation_bar);
        ImageView backImageView = navigationBar.findViewById(R.id.back);
        TextView titleTextView = navigationBar.findViewById(R.id.titleTextView);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationController.onBackPressed();
            }
        });
        titleTextView.setText(getString(R.string.leaguesTitle));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This fragment, not the activity, is the adapter's click listener, so onLeagueSelected
        // can update the service before notifying the activity.
        adapter = new LeaguesViewAdapter(viewModel, getActivity(), this);
        recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        recyclerView.setAdapter(adapter);
        // Starts the first load. onViewCreated has already run by now, so the refresh layout is
        // set and the null guard in onRefresh passes.
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnLeagueSelected fails at once with
        // ClassCastException, instead of later on a tap.
        if (context instanceof OnLeagueSelected) {
            listener = (OnLeagueSelected) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnLeagueSelected.");
        }
    }

    @Override
    public void onRefresh() {
        if (swipeRefreshLayout == null) {
            // Do nothing, the view has not been created yet.
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        // The spinner stays on until onLeaguesReceived or onError turns it off.
        service.getLeagues(getActivity(), this);
    }

    @Override
    public void onLeaguesReceived(List<? extends LeagueViewModel> leagues) {
        // The fragment may no longer be attached to the activity when this callback arrives.
        if (getActivity() == null) return;

        swipeRefreshLayout.setRefreshing(false);
        // Copies the leagues into a new list typed as LeagueViewModel, which updateData requires.
        // The view model keeps this copy, not the list the service passed in.
        List<LeagueViewModel> leagueList = new ArrayList<>();
        leagueList.addAll(leagues);
        viewModel.updateData(leagueList);
        adapter.notifyAllSectionsDataSetChanged();
    }

    @Override
    public void onError() {
        if (getActivity() == null) return;

        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getContext(), getString(R.string.noLeagues), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLeagueSelected(String leagueId) {
        service.selectLeague(leagueId);
        listener.onLeagueSelected(leagueId);
    }
}
