/*
 * Loads drivers joined with team data and writes driver changes through the inherited service.
 * Both reads first fetch teams through getTeams or getTeam, and they query drivers only when that
 * succeeds. A team failure is therefore reported as a driver error, and drivers are never
 * requested. DriverMapper combines the raw Driver records, keyed by id, with team view models.
 * Single-driver point changes are routed into the map-based updatePoints override, which wraps any
 * failure message in a localized string.
 */
package com.belvolin.unofficialracingleagues.business

import android.content.Context
import com.belvolin.unofficialracingleagues.R
import com.belvolin.unofficialracingleagues.business.mapper.DriverMapper
import com.belvolin.unofficialracingleagues.business.model.Driver
import com.belvolin.unofficialracingleagues.data.FirebaseDataService
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.DriverViewModel
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.TeamViewModel
import com.belvolin.unofficialracingleagues.view.util.UpdateCallback

/**
 * DriversService reuses TeamsService's team lookups and its service field for the driver queries.
 */
class DriversService : TeamsService() {

    interface DriverListCallback {
        fun onDriversReceived(driverViewModelList: List<DriverViewModel>)
        fun onDriversError()
    }

    interface DriverCallback {
        fun onDriverReceived(driverViewModel: DriverViewModel)
        fun onDriverError()
    }

    private val mapper: DriverMapper = DriverMapper()

    fun getDrivers(driverListCallback: DriverListCallback) {
        getTeams(object : TeamListCallback {
            override fun onTeamsReceived(teamViewModelList: List<TeamViewModel>) {
                service.getDrivers(object : FirebaseDataService.Callback<Driver> {
                    override fun onResultsReceived(results: Map<String, Driver>) {
                        // The keyed driver records and every loaded team go to the mapper in one
                        // call.
                        driverListCallback.onDriversReceived(mapper.map(results, teamViewModelList))
                    }

                    override fun onError() {
                        driverListCallback.onDriversError()
                    }
                })
            }

            override fun onTeamsError() {
                driverListCallback.onDriversError()
            }
        })
    }

    /**
     * The ids are nullable, but driverId is force-unwrapped only after the team arrives, so a null
     * id throws NullPointerException inside the team callback instead of reporting onDriverError.
     */
    fun getDriver(driverId: String?, teamId: String?, callback: DriverCallback) {
        getTeam(teamId, object : TeamCallback {
            override fun onTeamReceived(teamViewModel: TeamViewModel) {
                service.getDriver(driverId!!, object : FirebaseDataService.Callback<Driver> {
                    override fun onResultsReceived(results: Map<String, Driver>) {
                        // At least one entry is expected, because an empty map makes next() throw
                        // NoSuchElementException. The entry's key is passed on as the driver id.
                        val entry = results.entries.iterator().next()
                        callback.onDriverReceived(mapper.map(entry.value, entry.key, teamViewModel))
                    }

                    override fun onError() {
                        callback.onDriverError()
                    }
                })
            }

            override fun onTeamError() {
                callback.onDriverError()
            }
        })
    }

    /**
     * Builds a single-entry map from the driver's id to its point difference, for example id "d1"
     * with a difference of 3 gives {"d1": 3}. It then delegates to the map overload.
     */
    fun updatePoints(viewModel: DriverViewModel, context: Context, callback: UpdateCallback) {
        updatePoints(
            HashMap<String, Int>().apply {
                put(viewModel.id, viewModel.differencePoints)
            },
            context,
            callback
        )
    }

    /**
     * Both values are force-unwrapped, and the error message is forwarded unchanged, unlike
     * updatePoints, which wraps it.
     */
    fun updatePsnId(psnId: String?, driverId: String?, callback: UpdateCallback) {
        service.updateDriverPsnId(psnId!!, driverId!!, object : FirebaseDataService.UpdateCallback {
            override fun onSuccess() {
                callback.onSuccessUpdate()
            }

            override fun onError(message: String) {
                callback.onErrorUpdate(message)
            }
        })
    }

    /**
     * This overrides the TeamsService version so that batch updates write driver points. The
     * service's message is inserted into the administrationUpdatePoints format string.
     */
    override fun updatePoints(idsAndValues: Map<String, Int>, context: Context, callback: UpdateCallback) {
        service.updateDriversPoints(idsAndValues, object : FirebaseDataService.UpdateCallback {
            override fun onSuccess() {
                callback.onSuccessUpdate()
            }

            override fun onError(message: String) {
                callback.onErrorUpdate(
                    context.getString(R.string.administrationUpdatePoints, message)
                )
            }
        })
    }

}
