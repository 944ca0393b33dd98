/*
 * Wraps FirebaseDataService for team data: it reads all teams or one team and converts them
 * through TeamMapper into TeamViewModels, and it writes new point totals. The public updatePoints
 * keeps only competitors whose points changed, turns them into an id-to-new-total map, and hands
 * that to the overridable overload that performs the write. Service failures reach callers through
 * separate callback interfaces, and update failures arrive as localized messages built with the
 * supplied Context.
 */
package com.belvolin.unofficialracingleagues.business

import android.content.Context
import com.belvolin.unofficialracingleagues.R
import com.belvolin.unofficialracingleagues.business.mapper.TeamMapper
import com.belvolin.unofficialracingleagues.business.model.Team
import com.belvolin.unofficialracingleagues.data.FirebaseDataService
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.TeamViewModel
import com.belvolin.unofficialracingleagues.view.util.CompetitorViewModel
import com.belvolin.unofficialracingleagues.view.util.UpdateCallback
import org.apache.commons.collections4.CollectionUtils

/**
 * Declared open, with a protected data service and an open write step, which lets a subclass
 * change how point totals are stored while keeping the filtering in the public updatePoints.
 */
open class TeamsService {
    protected val service: FirebaseDataService = FirebaseDataService()
    private val mapper: TeamMapper

    init {
        mapper = TeamMapper()
    }

    fun getTeams(callback: TeamListCallback) {
        service.getTeams(object : FirebaseDataService.Callback<Team> {
            override fun onResultsReceived(results: Map<String, Team>) {
                val teams = mapper.map(results)
                callback.onTeamsReceived(teams)
            }

            override fun onError() {
                callback.onTeamsError()
            }
        })
    }

    fun getTeam(teamId: String?, callback: TeamCallback) {
        // A null teamId throws NullPointerException here, before any request is made.
        service.getTeam(teamId!!, object : FirebaseDataService.Callback<Team> {
            override fun onResultsReceived(results: Map<String, Team>) {
                // Only the first entry of the result is used; an empty result makes next() throw
                // NoSuchElementException.
                val entry = results.entries.iterator().next()
                val team = mapper.map(entry.value, entry.key)
                callback.onTeamReceived(team)
            }

            override fun onError() {
                callback.onTeamError()
            }
        })
    }

    fun updatePoints(competitorViewModels: List<CompetitorViewModel>, context: Context, callback: UpdateCallback) {
        // Filtered as a copy because CollectionUtils.filter removes elements in place, which would
        // otherwise change the caller's list.
        val filteredList = ArrayList(competitorViewModels)
        // Keep only competitors whose points changed
        CollectionUtils.filter(filteredList) { competitor -> competitor.differencePoints != 0 }
        if (filteredList.size != 0) {
            val idsAndValues = HashMap<String, Int>()

            for (competitorViewModel in filteredList) {
                // The stored value is the new total, not the change: points 10 with
                // differencePoints 3 writes 13. If two competitors share an id, the later one
                // overwrites the earlier.
                idsAndValues.put(competitorViewModel.id, competitorViewModel.points + competitorViewModel.differencePoints)
            }
            updatePoints(idsAndValues, context, callback)
        } else {
            // When no competitor changed, no write is attempted and the caller gets the "nothing
            // to update" message through the error path.
            callback.onErrorUpdate(context.getString(R.string.administrationNothingToUpdate))
        }
    }

    /**
     * Writes the id-to-total map to team points; the service's error text is inserted into the
     * localized update-failure string.
     */
    protected open fun updatePoints(idsAndValues: Map<String, Int>, context: Context, callback: UpdateCallback) {
        service.updateTeamsPoints(idsAndValues, object : FirebaseDataService.UpdateCallback {

            override fun onSuccess() {
                callback.onSuccessUpdate()
            }

            override fun onError(message: String) {
                callback.onErrorUpdate(context.getString(R.string.administrationUpdatePoints, message))
            }
        })
    }

    interface TeamListCallback {
        fun onTeamsReceived(teamViewModelList: List<TeamViewModel>)
        fun onTeamsError()
    }

    interface TeamCallback {
        fun onTeamReceived(teamViewModel: TeamViewModel)
        fun onTeamError()
    }
}
