/*
 * Converts database Team records into TeamViewModel items for the standings screen. Given a map,
 * each entry becomes a view model whose id is the entry key, and the list is then sorted in place
 * before it is returned.
 */
package com.belvolin.unofficialracingleagues.business.mapper

import android.graphics.Color
import android.util.Log
import com.belvolin.unofficialracingleagues.business.model.Team
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.TeamViewModel
import java.net.MalformedURLException
import java.net.URL
import java.util.Collections

class TeamMapper {

    companion object {
        private val TAG = TeamMapper::class.java.name
    }

    fun map(teamsMap: Map<String, Team>): List<TeamViewModel> {
        val teamsListViewModel = mutableListOf<TeamViewModel>()
        teamsMap.forEach { (teamId, team) ->
            teamsListViewModel.add(map(team, teamId))
        }
        sortTeamsByPoints(teamsListViewModel)
        return teamsListViewModel
    }

    fun map(team: Team, id: String?): TeamViewModel {
        var flag: URL? = null
        try {
            // A malformed flag is only logged, leaving flag null; a null abbreviation below throws
            // through !!, and an unparseable colorHex makes Color.parseColor throw
            // IllegalArgumentException.
            flag = URL(team.flag)
        } catch (exception: MalformedURLException) {
            Log.w(TAG, exception)
        }
        val abbreviation = team.abbreviation!!.toUpperCase()
        val color = Color.parseColor(team.colorHex)
        return TeamViewModel(id, color, flag, abbreviation, team.points)
    }

    // Highest points first; ties are ordered by name, ignoring case
    private fun sortTeamsByPoints(teamsListViewModel: List<TeamViewModel>) {
        Collections.sort(teamsListViewModel) { one, two ->
            if (one.points == two.points) {
                one.name.toLowerCase().compareTo(two.name.toLowerCase())
            } else {
                // The arguments are swapped to give descending order, so a team with 25 points
                // sorts before one with 10.
                Integer.compare(two.points, one.points)
            }
        }
    }
}
