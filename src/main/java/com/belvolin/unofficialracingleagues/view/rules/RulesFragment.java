/*
 * Shows the rules as a sectioned, pull-to-refresh list in which each rule name is a sticky header
 * with its lines beneath it. onViewCreated sets up the navigation bar and the swipe layout.
 * onActivityCreated attaches an adapter over the shared RuleListViewModel and starts the first
 * load through onRefresh. RuleService answers through onRulesReceived or onError. Each answer
 * stops the spinner, then either replaces the view model's data and redraws every section or shows
 * a toast. Both callbacks do nothing once the fragment has no activity.
 */
package com.belvolin.unofficialracingleagues.view.rules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.RuleService;
import com.belvolin.unofficialracingleagues.view.rules.adapter.RuleListViewAdapter;
import com.belvolin.unofficialracingleagues.view.rules.viewmodel.RuleListViewModel;
import com.belvolin.unofficialracingleagues.view.rules.viewmodel.RuleViewModel;
import com.belvolin.unofficialracingleagues.view.util.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class RulesFragment extends BaseFragment
                           implements SwipeRefreshLayout.OnRefreshListener,
                                      RuleService.Callback {

    private RecyclerView recyclerView;
    private RuleListViewAdapter mAdapter;
    /**
     * The adapter is given this same instance, so the adapter reads whatever updateData stores
     * here, once it is notified.
     */
    private RuleListViewModel mViewModel = new RuleListViewModel();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RuleService service = new RuleService();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rule_list,
                container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rule_list);
        LinearLayout navigationBar = view.findViewById(R.id.navigation_bar);
        TextView title = navigationBar.findViewById(R.id.titleTextView);
        title.setText(getString(R.string.rulesTitle));
        ImageView backButton = navigationBar.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationController.onBackPressed();
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new RuleListViewAdapter(mViewModel, getActivity());
        recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        // The first load starts only after the adapter is attached, so the callback always has an
        // adapter to notify.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner and the request need the swipe layout from onViewCreated; a call before the
        // view exists is ignored.
        if (swipeRefreshLayout == null) { return; }
        swipeRefreshLayout.setRefreshing(true);
        service.getRules(this);
    }

    @Override
    public void onError() {
        // The service may answer after the fragment has detached, when getString would throw, so
        // the response is dropped.
        if(getActivity() != null) {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), getString(R.string.noRules), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRulesReceived(List<? extends RuleViewModel> rules) {
        if(getActivity() != null) {
            swipeRefreshLayout.setRefreshing(false);
            // The rules are copied into a new List<RuleViewModel> because updateData takes that
            // exact type, not the wildcard list the service delivers.
            List<RuleViewModel> viewModel = new ArrayList<>();
            viewModel.addAll(rules);
            mViewModel.updateData(viewModel);
            // Both the number of sections and the items in each can change with new data, so every
            // section is refreshed.
            mAdapter.notifyAllSectionsDataSetChanged();
        }
    }
}
