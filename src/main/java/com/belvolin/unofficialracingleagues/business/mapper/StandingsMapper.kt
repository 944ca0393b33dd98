/*
 * Builds the standings screen model from driver and team maps keyed by id. Teams are converted
 * first, each with a colour parsed from hex, a flag URL and an upper-cased abbreviation. Each
 * driver is then linked to its team by looking up the driver's team id in that list, and gets its
 * own copy of the team view model. Both lists are sorted by points with the highest first, and
 * ties are broken alphabetically ignoring case.
 */
package com.belvolin.unofficialracingleagues.business.mapper

import android.graphics.Color
import android.util.Log
import com.belvolin.unofficialracingleagues.business.model.Driver
import com.belvolin.unofficialracingleagues.business.model.Team
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.DriverViewModel
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.StandingsViewModel
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.TeamViewModel
import java.net.MalformedURLException
import java.net.URL
import java.util.Collections
import org.apache.commons.collections4.CollectionUtils

class StandingsMapper {

    fun map(driversMap: Map<String, Driver>, teamsMap: Map<String, Team>): StandingsViewModel {

        val teamsViewModelList = mutableListOf<TeamViewModel>()
        for (teamKvp in teamsMap) {
            val teamId = teamKvp.key
            val team = teamKvp.value
            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string,
            // which aborts the whole mapping.
            val color = Color.parseColor(team.colorHex)
            var flagUrl: URL? = null
            try {
                flagUrl = URL(team.flag)
            } catch (ex: MalformedURLException) {
                Log.w(TAG, ex)
            }
            // The !! throws if a team has no abbreviation. toUpperCase uses the default locale.
            val name = team.abbreviation!!.toUpperCase()
            val points = team.points

            teamsViewModelList.add(TeamViewModel(teamId, color, flagUrl, name, points))
        }

        sortTeamsByPoints(teamsViewModelList)

        val driversViewModelList = mutableListOf<DriverViewModel>()
        for (driverKvp in driversMap) {
            val driverId = driverKvp.key
            val driver = driverKvp.value
            // A driver whose team id is not among the teams makes getTeam throw, so every driver
            // must point at an existing team.
            val teamColor = getTeam(driver.team, teamsViewModelList).color
            var flagUrl: URL? = null
            try {
                flagUrl = URL(driver.flag)
            } catch (ex: MalformedURLException) {
                Log.w(TAG, ex)
            }
            val team = getTeam(driver.team, teamsViewModelList)
            // A fresh TeamViewModel is built for each driver rather than sharing the instance held
            // in the team list.
            val teamViewModel = TeamViewModel(team.id, teamColor, team.flagUrl, team.name, team.points)
            driversViewModelList.add(DriverViewModel(driverId, teamViewModel, driver.name, driver.points, driver.psnId, flagUrl))
        }

        sortDriversByPoints(driversViewModelList)
        return StandingsViewModel(driversViewModelList, teamsViewModelList)
    }

    /**
     * Copies the list first, so the in-place CollectionUtils.filter does not remove teams from the
     * caller's list. It then keeps the entries whose id equals teamId and returns the first one,
     * or throws if none match.
     */
    private fun getTeam(teamId: String?, teamListViewModel: List<TeamViewModel>) : TeamViewModel {

        val list = mutableListOf<TeamViewModel>()
        list.addAll(teamListViewModel)

        CollectionUtils.filter(list
        ) { teamViewModel -> teamViewModel.id == teamId }

        if (list.size > 0) {
            return list[0]
        }

        throw RuntimeException("Unable to find team with id: $teamId")
    }

    private fun sortDriversByPoints(drivers: List<DriverViewModel>) {

        // Sorts by points in descending order: Integer.compare(driver2.points, driver1.points)
        // puts a driver on 25 before one on 18. Equal points fall back to psnId compared in lower
        // case, so "Alpha" sorts before "beta".
        Collections.sort(drivers) { driver1, driver2 ->
            if (driver1.points == driver2.points) {
                driver1.psnId.toLowerCase().compareTo(driver2.psnId.toLowerCase())
            } else Integer.compare(driver2.points, driver1.points)
        }
    }

    private fun sortTeamsByPoints(teamsListViewModel: List<TeamViewModel>) {

        // Uses the same ordering as the drivers, by points with the highest first. Ties are broken
        // by the upper-cased abbreviation compared in lower case.
        Collections.sort(teamsListViewModel) { team1, team2 ->
            if (team1.points == team2.points) {
                team1.name.toLowerCase().compareTo(team2.name.toLowerCase())
            } else Integer.compare(team2.points, team1.points)
        }
    }

    companion object {

        /**
         * The tag used when logging malformed team and driver flag URLs.
         */
        private val TAG = StandingsMapper::class.java.name
    }
}
