/*
 * Passes race requests from the view layer to FirebaseDataService and turns its asynchronous
 * answers back into view models or update results. Each read fetches the tyre map first and the
 * races only after that, because RaceListMapper needs both maps to build a RaceListViewModel or
 * RaceViewModel. Writes go the other way: a RaceViewModel is unmapped to a Race, or a single field
 * is sent by race id. The data layer's success or error is then forwarded to the caller's
 * UpdateCallback.
 */
package com.belvolin.unofficialracingleagues.business

import android.content.Context
import com.belvolin.unofficialracingleagues.business.mapper.RaceListMapper
import com.belvolin.unofficialracingleagues.business.model.Race
import com.belvolin.unofficialracingleagues.business.model.Tyre
import com.belvolin.unofficialracingleagues.data.FirebaseDataService
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceListViewModel
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel
import com.belvolin.unofficialracingleagues.view.util.UpdateCallback
import java.util.Date

class RaceService {

    /**
     * Each RaceService creates its own FirebaseDataService instance.
     */
    private val service = FirebaseDataService()
    /**
     * Maps in both directions: race and tyre maps plus a Context become view models for reads, and
     * a RaceViewModel becomes a Race for addRace.
     */
    private val mapper: RaceListMapper = RaceListMapper()

    /**
     * The race request starts only after the tyres arrive, so a tyre failure reports onRacesError
     * without ever asking for races. Both failures reach the caller as the same onRacesError, so
     * the caller cannot tell which fetch failed.
     */
    fun getRaces(context: Context?, callback: RacesCallback) {
        service.getTyres(object : FirebaseDataService.Callback<Tyre> {
            override fun onResultsReceived(tyresMap: Map<String, Tyre>) {
                service.getRaces(object : FirebaseDataService.Callback<Race> {
                    override fun onResultsReceived(racesMap: Map<String, Race>) {
                        // If context is null when the races arrive, neither onRacesReceived nor
                        // onRacesError is called, and the caller gets no answer for this request.
                        context?.let { callback.onRacesReceived(mapper.map(racesMap, tyresMap, it)) }
                    }

                    override fun onError() {
                        callback.onRacesError()
                    }
                })
            }

            override fun onError() {
                callback.onRacesError()
            }
        })
    }

    /**
     * Uses the same tyre-then-race chain as getRaces, but reads through service.getDefaultRaces.
     */
    fun getDefaultRaces(context: Context?, callback: RacesCallback) {
        service.getTyres(object : FirebaseDataService.Callback<Tyre> {
            override fun onResultsReceived(tyresMap: Map<String, Tyre>) {
                service.getDefaultRaces(object : FirebaseDataService.Callback<Race> {
                    override fun onResultsReceived(racesMap: Map<String, Race>) {
                        context?.let { callback.onRacesReceived(mapper.map(racesMap, tyresMap, it)) }
                    }

                    override fun onError() {
                        callback.onRacesError()
                    }
                })
            }

            override fun onError() {
                callback.onRacesError()
            }
        })
    }

    /**
     * A null raceId throws NullPointerException inside the tyre callback, after the tyre fetch has
     * already finished, not when getRace is called.
     */
    fun getRace(context: Context?, raceId: String?, callback: RaceCallback) {
        service.getTyres(object : FirebaseDataService.Callback<Tyre> {
            override fun onResultsReceived(tyresMap: Map<String, Tyre>) {
                service.getRace(raceId!!, object : FirebaseDataService.Callback<Race> {
                    override fun onResultsReceived(racesMap: Map<String, Race>) {
                        // Only the first map entry is used, and its key becomes the race id. An
                        // empty map throws NoSuchElementException here.
                        context?.let { callback.onRaceReceived(mapper.map(racesMap.entries.iterator().next().value, racesMap.entries.iterator().next().key, tyresMap, it)) }
                    }

                    // Errors from either fetch are forwarded whether or not context is null. Only
                    // the success path depends on context.
                    override fun onError() {
                        callback.onRaceError()
                    }
                })
            }

            override fun onError() {
                callback.onRaceError()
            }
        })
    }

    /**
     * The view model is converted before any network call. raceViewModel.id is passed separately
     * as the key to write under, and the data layer's error message is handed through unchanged.
     */
    fun addRace(raceViewModel: RaceViewModel, callback: UpdateCallback) {
        val race: Race = mapper.unmap(raceViewModel)
        service.addRace(race, raceViewModel.id, object : FirebaseDataService.UpdateCallback {
            override fun onError(message: String) {
                callback.onErrorUpdate(message)
            }

            override fun onSuccess() {
                callback.onSuccessUpdate()
            }

        })
    }

    /**
     * raceId!! throws at call time if the id is null, before any request is made.
     */
    fun removeRace(raceId: String?, callback: UpdateCallback) {
        service.removeRace(raceId!!, object : FirebaseDataService.UpdateCallback {
            override fun onSuccess() {
                callback.onSuccessUpdate()
            }

            override fun onError(message: String) {
                callback.onErrorUpdate(message)
            }

        })
    }

    /**
     * The Date goes out as date.time, in milliseconds since the epoch: a Date 30 seconds after the
     * epoch is sent as 30000. updateQualificationDate and updateStartDate convert the same way.
     */
    fun updateInvitationDate(date: Date, raceId: String?, listener: UpdateCallback) {
        service.updateRaceInvitationDate(date.time, raceId!!, object : FirebaseDataService.UpdateCallback {
            override fun onError(message: String) {
                listener.onErrorUpdate(message)
            }

            override fun onSuccess() {
                listener.onSuccessUpdate()
            }
        })
    }

    fun updateQualificationDate(date: Date, raceId: String?, listener: UpdateCallback) {
        service.updateRaceQualificationDate(date.time, raceId!!, object : FirebaseDataService.UpdateCallback {
            override fun onError(message: String) {
                listener.onErrorUpdate(message)
            }

            override fun onSuccess() {
                listener.onSuccessUpdate()
            }
        })
    }

    fun updateStartDate(date: Date, raceId: String?, listener: UpdateCallback) {
        service.updateRaceStartDate(date.time, raceId!!, object : FirebaseDataService.UpdateCallback {
            override fun onError(message: String) {
                listener.onErrorUpdate(message)
            }

            override fun onSuccess() {
                listener.onSuccessUpdate()
            }
        })
    }

    /**
     * winner and raceId are both forced with !!, so a null in either throws before the update is
     * sent.
     */
    fun updateWinner(winner: String?, raceId: String?, listener: UpdateCallback) {
        service.updateRaceWinner(winner!!, raceId!!, object : FirebaseDataService.UpdateCallback {
            override fun onError(message: String) {
                listener.onErrorUpdate(message)
            }

            override fun onSuccess() {
                listener.onSuccessUpdate()
            }
        })
    }

    fun updatePoleDriver(poleDriver: String?, raceId: String?, listener: UpdateCallback) {
        service.updateRacePoleDriver(poleDriver!!, raceId!!, object : FirebaseDataService.UpdateCallback {
            override fun onError(message: String) {
                listener.onErrorUpdate(message)
            }

            override fun onSuccess() {
                listener.onSuccessUpdate()
            }
        })
    }

    /**
     * The Double is passed on as given, with no rounding or unit conversion here.
     */
    fun updatePoleTime(poleTime: Double, raceId: String?, listener: UpdateCallback) {
        service.updateRacePoleTime(poleTime, raceId!!, object : FirebaseDataService.UpdateCallback {
            override fun onError(message: String) {
                listener.onErrorUpdate(message)
            }

            override fun onSuccess() {
                listener.onSuccessUpdate()
            }
        })
    }

    fun updateLapRecordDriver(lapRecordDriver: String?, raceId: String?, listener: UpdateCallback) {
        service.updateRaceLapRecordDriver(lapRecordDriver!!, raceId!!, object : FirebaseDataService.UpdateCallback {
            override fun onError(message: String) {
                listener.onErrorUpdate(message)
            }

            override fun onSuccess() {
                listener.onSuccessUpdate()
            }
        })
    }

    fun updateLapRecordTime(lapRecordTime: Double, raceId: String?, listener: UpdateCallback) {
        service.updateRaceLapRecordTime(lapRecordTime, raceId!!, object : FirebaseDataService.UpdateCallback {
            override fun onError(message: String) {
                listener.onErrorUpdate(message)
            }

            override fun onSuccess() {
                listener.onSuccessUpdate()
            }
        })
    }

    /**
     * No range check is made here, so a zero or negative round reaches the data layer as is.
     */
    fun updateRound(round: Int, raceId: String?, listener: UpdateCallback) {
        service.updateRound(round, raceId!!, object : FirebaseDataService.UpdateCallback {
            override fun onError(message: String) {
                listener.onErrorUpdate(message)
            }

            override fun onSuccess() {
                listener.onSuccessUpdate()
            }
        })
    }

    /**
     * For each getRaces or getDefaultRaces call, exactly one of these methods runs, except when
     * context is null on success.
     */
    interface RacesCallback {
        fun onRacesError()
        fun onRacesReceived(viewModel: RaceListViewModel)
    }

    /**
     * Result type for getRace, whose view model is built from the first entry of the returned map.
     */
    interface RaceCallback {
        fun onRaceError()
        fun onRaceReceived(viewModel: RaceViewModel)
    }
}
