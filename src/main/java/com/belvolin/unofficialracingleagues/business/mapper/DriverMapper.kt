/*
 * Converts raw driver records keyed by id into DriverViewModels for the standings. Each driver is
 * joined with its already-mapped team and has its flag parsed into a URL, and the finished list is
 * sorted by points. Every driver's team id must match a team in the supplied list, or the whole
 * mapping fails with an exception.
 */
package com.belvolin.unofficialracingleagues.business.mapper

import android.util.Log
import com.belvolin.unofficialracingleagues.business.model.Driver
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.DriverViewModel
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.TeamViewModel
import java.net.MalformedURLException
import java.net.URL
import java.util.Collections
import org.apache.commons.collections4.CollectionUtils

class DriverMapper {

    fun map(driversMap: Map<String, Driver>, teamViewModelList: List<TeamViewModel>): List<DriverViewModel> {
        val driverViewModels = ArrayList<DriverViewModel>()

        for ((id, driver) in driversMap) {
            val teamViewModel = getTeam(driver.team, teamViewModelList)
            driverViewModels.add(map(driver, id, teamViewModel))
        }

        sortDriversByPoints(driverViewModels)

        return driverViewModels
    }

    /**
     * A malformed flag is logged and leaves flag null, but the driver is still mapped.
     */
    fun map(driver: Driver, id: String?, teamViewModel: TeamViewModel?): DriverViewModel {
        var flag: URL? = null
        try {
            flag = URL(driver.flag)
        } catch (e: MalformedURLException) {
            Log.w(TAG, e)
        }

        return DriverViewModel(
                id,
                teamViewModel,
                driver.name,
                driver.points,
                driver.psnId,
                flag
        )
    }

    /**
     * Searches a copy, because the filter removes elements in place. When several teams share the
     * id, the first match wins. When none matches, a RuntimeException stops the whole map call.
     */
    private fun getTeam(teamId: String?, teamViewModelList: List<TeamViewModel>): TeamViewModel {
        val filteredList = ArrayList<TeamViewModel>()
        filteredList.addAll(teamViewModelList)
        CollectionUtils.filter(filteredList) { team -> team.id == teamId }

        if (filteredList.size <= 0) {
            throw RuntimeException("Unable to find team with id: $teamId")
        }
        return filteredList[0]
    }

    // Highest points first; ties ordered by PSN id, ignoring case
    private fun sortDriversByPoints(drivers: MutableList<DriverViewModel>) {
        Collections.sort(drivers) { one, two ->
            val result: Int

            // When points are equal, drivers are ordered by lowercased PSN id, so "Bob" and
            // "alice" are compared as "bob" and "alice", and alice comes first.
            if (one.points == two.points) {
                val psnId1 = one.psnId.toLowerCase()
                val psnId2 = two.psnId.toLowerCase()
                result = psnId1.compareTo(psnId2)
            } else {
                // The arguments are swapped to sort in descending order: a driver with 20 points
                // is placed before one with 15.
                result = Integer.compare(two.points, one.points)
            }

            result
        }
    }

    companion object {
        private val TAG = DriverMapper::class.java.name
    }
}
