/*
 * Loads the data for the standings screen by chaining two asynchronous reads: teams first, then
 * drivers once the teams have arrived. Both maps are passed together to StandingsMapper, and the
 * resulting view model or an error is handed to the caller's Callback.
 */
package com.belvolin.unofficialracingleagues.business

import com.belvolin.unofficialracingleagues.business.mapper.StandingsMapper
import com.belvolin.unofficialracingleagues.business.model.Driver
import com.belvolin.unofficialracingleagues.business.model.Team
import com.belvolin.unofficialracingleagues.data.FirebaseDataService
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.StandingsViewModel

class StandingsService {
    private val service: FirebaseDataService = FirebaseDataService()
    private val mapper: StandingsMapper

    init {
        mapper = StandingsMapper()
    }

    fun getStandings(callback: Callback) {
        service.getTeams(object : FirebaseDataService.Callback<Team> {
            override fun onResultsReceived(teamsMap: Map<String, Team>) {
                // The driver read starts only inside the team success handler, so the mapper
                // always gets both maps, and a failed team read means drivers are never requested.
                service.getDrivers(object : FirebaseDataService.Callback<Driver> {
                    override fun onResultsReceived(driversMap: Map<String, Driver>) {
                        val viewModel = mapper.map(driversMap, teamsMap)
                        callback.onStandingsReceived(viewModel)
                    }

                    override fun onError() {
                        callback.onError()
                    }
                })
            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    /**
     * Receives the outcome of getStandings; a failure in either read reaches onError without any
     * detail.
     */
    interface Callback {
        fun onStandingsReceived(viewModel: StandingsViewModel)
        fun onError()
    }

}
