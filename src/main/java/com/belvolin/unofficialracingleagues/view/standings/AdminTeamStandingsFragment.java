/*
 * Admin constructors' standings. load asks a TeamsService for the teams and passes them to
 * showCompetitors, or calls showError. getService returns that same service, so saving points uses
 * it too. The adapter receives a null row listener from getItemListener.
 */
package com.belvolin.unofficialracingleagues.view.standings;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.TeamsService;
import com.belvolin.unofficialracingleagues.view.standings.adapter.AdminStandingsAdapter;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.TeamViewModel;
import com.belvolin.unofficialracingleagues.view.util.ToolbarConfig;

import java.util.List;

/**
 * Constructors' standings for admins.
 */
public class AdminTeamStandingsFragment extends AdminStandingsFragment {
    private final TeamsService service = new TeamsService();

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig.Builder().setTitle(getString(R.string.administrationConstructorStandings)).create();
    }

    @Override
    protected TeamsService getService() {
        return service;
    }

    @Override
    protected void load() {
        // The service field is final and created with the fragment, so the reload after each save
        // reuses the same TeamsService instance.
        service.getTeams(new TeamsService.TeamListCallback() {
            @Override
            public void onTeamsReceived(List<? extends TeamViewModel> teams) {
                showCompetitors(teams);
            }

            @Override
            public void onTeamsError() {
                showError();
            }
        });
    }

    @Override
    protected AdminStandingsAdapter.OnStandingsItemSelected getItemListener() {
        // Teams have no editor, so taps are ignored.
        return null;
    }
}
