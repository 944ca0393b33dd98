/*
 * Converts race records between the stored Race model and the screen-ready RaceViewModel, and
 * builds a RaceListViewModel from a map of races keyed by id. The list map runs the single-race
 * map for each map entry in iteration order, passing the shared tyre map so that each race's tyre
 * ids are resolved, sorted and turned into view models. The single-race map turns second-based
 * timestamps into Dates and fills localised strings through the Context's string resources, while
 * unmap goes the other way, back to seconds and plain strings. Malformed URLs only log a warning,
 * but a missing pole, lap record or tyre, or a tyre count other than five, throws.
 */
package com.belvolin.unofficialracingleagues.business.mapper

import android.content.Context
import android.util.Log
import com.belvolin.unofficialracingleagues.R
import com.belvolin.unofficialracingleagues.business.model.Race
import com.belvolin.unofficialracingleagues.business.model.Time
import com.belvolin.unofficialracingleagues.business.model.Tyre
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceListViewModel
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel
import java.net.MalformedURLException
import java.net.URL
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class RaceListMapper {

    /**
     * The keys of racesMap become the view model ids. An empty map gives a RaceListViewModel
     * updated with an empty list, and an exception from any single race stops the whole list.
     */
    fun map(racesMap: Map<String, Race>, tyresMap: Map<String, Tyre>, context: Context): RaceListViewModel {
        val raceListViewModel = RaceListViewModel()
        val viewModelList = mutableListOf<RaceViewModel>()

        for (raceKvp in racesMap) {
            viewModelList.add(map(raceKvp.value, raceKvp.key, tyresMap, context))
        }

        raceListViewModel.updateData(viewModelList)
        return raceListViewModel
    }

    /**
     * Reverses the single-race map. Dates go back to whole seconds, and any milliseconds are
     * truncated, so 1999 ms becomes 1 s. URLs go back to their string form, tyres go back to their
     * id list, and the first constructor argument is null.
     */
    fun unmap(race: RaceViewModel) : Race {
        val bestTime = Time(race.poleDriver, race.poleTime)
        val lapRecord = Time(race.lapRecordDriver, race.lapRecordTime)
        // Only the tyre ids are kept. The tyre view models themselves are not carried into the
        // Race.
        val tyres = race.tyres.map { it.id }
        val circuit = race.circuitUrl.toString()
        val driverInviteDate = TimeUnit.MILLISECONDS.toSeconds(race.invitationDate.time)
        val flag = race.flagUrl.toString()
        val name = race.title
        val qualifyingStartDate = TimeUnit.MILLISECONDS.toSeconds(race.qualifyingDate.time)
        val reserveInviteDate = TimeUnit.MILLISECONDS.toSeconds(race.invitationDate.time)
        val round = race.round
        val startDate = TimeUnit.MILLISECONDS.toSeconds(race.startDate.time)

        return Race(
            null,
            circuit,
            driverInviteDate,
            flag,
            lapRecord,
            name,
            bestTime,
            qualifyingStartDate,
            reserveInviteDate,
            round,
            startDate,
            tyres,
            race.winnerDriver
        )
    }

    /**
     * Builds one RaceViewModel from a stored race whose timestamps are seconds since the epoch, so
     * a startDate of 90 becomes a Date at 90000 ms. Every display string comes from a string
     * resource filled with the round, name, driver or a formatted date or time. All of these use
     * the device's default locale and time zone.
     */
    fun map(race: Race, id: String, tyresMap: Map<String, Tyre>, context: Context): RaceViewModel {
        var flagUrl: URL? = null
        var circuitUrl: URL? = null

        // Each URL has its own try, so a malformed flag leaves only flagUrl null.
        try {
            flagUrl = URL(race.flag)
        } catch (ex: MalformedURLException) {
            Log.w(TAG, ex)
        }
        try {
            circuitUrl = URL(race.circuit)
        } catch (ex: MalformedURLException) {
            Log.w(TAG, ex)
        }

        val title = context.getString(R.string.raceTitle, race.round, race.name)
        val startDate = Date(TimeUnit.SECONDS.toMillis(race.startDate))
        val qualifyingDate = Date(TimeUnit.SECONDS.toMillis(race.qualifyingStartDate))
        val invitationDate = Date(TimeUnit.SECONDS.toMillis(race.driverInviteDate))
        // The list-row date uses the qualifying time, not the race start. It shows the weekday and
        // day-month, followed by the short time.
        val date = context.getString(R.string.raceDate, dayMonthYearDateString(qualifyingDate.time), shortTimeString(qualifyingDate.time))
        val raceSchedulerTitle = context.getString(R.string.raceDetailsSchedule, fullDateString(startDate.time))
        val invitationTitle = context.getString(R.string.raceDetailsInvitation, shortTimeString(invitationDate.time))
        val qualifyingTitle = context.getString(R.string.raceDetailsQualifying, shortTimeString(qualifyingDate.time))
        val raceTitle = context.getString(R.string.raceDetailsRace, shortTimeString(startDate.time))
        val invitationDateTitle = context.getString(R.string.administrationInvitationDate, fullDateString(invitationDate.time), shortTimeString(invitationDate.time))
        val qualificationDateTitle = context.getString(R.string.administrationQualificationDate, fullDateString(qualifyingDate.time), shortTimeString(qualifyingDate.time))
        val raceDateTitle = context.getString(R.string.administrationStartDate, fullDateString(startDate.time), shortTimeString(startDate.time))
        // The pole and lapRecord fields are dereferenced with !!. A race stored without either one
        // throws a NullPointerException here, before any view model is built.
        val poleTitle = context.getString(R.string.racePole, race.pole!!.driver)
        val poleDriverAndTime = context.getString(R.string.administrationRacePoleDriverAndTime, minSecMili(race.pole!!.time), race.pole!!.driver)
        val winnerTitle = context.getString(R.string.raceWinner, race.winner)
        val lapRecordTitle = context.getString(R.string.raceFastestLap, race.lapRecord!!.driver)
        val lapRecordDriverAndTime = context.getString(R.string.raceDetailsLapRecord, minSecMili(race.lapRecord!!.time), race.lapRecord!!.driver)
        val tyresTitle = context.getString(R.string.raceDetailsTyres)

        // Resolving the tyres throws if any id is unknown. The tyres are sorted by their order
        // before they are converted.
        val tyreViewModelList = TyreMapper().map(sortedAndFilteredTyres(race.tyres, tyresMap))

        // The count must be exactly five, so six tyres fail here just as four do.
        if (tyreViewModelList.size != 5) {
            throw RuntimeException("Not enough tyres for race ${race.name}. Needed 5, but instead got ${tyreViewModelList.size}")
        }

        return RaceViewModel(
                id,
                flagUrl,
                circuitUrl,
                title,
                race.name,
                date,
                raceSchedulerTitle,
                invitationDate,
                invitationTitle,
                invitationDateTitle,
                qualifyingDate,
                qualifyingTitle,
                qualificationDateTitle,
                startDate,
                raceTitle,
                raceDateTitle,
                race.pole!!.driver,
                poleTitle,
                poleDriverAndTime,
                race.pole!!.time,
                race.winner,
                winnerTitle,
                race.round,
                race.lapRecord!!.driver,
                lapRecordTitle,
                lapRecordDriverAndTime,
                race.lapRecord!!.time,
                tyresTitle,
                tyreViewModelList
        )
    }

    /**
     * EEEE gives the full weekday name and MMM the short month name, both in the default locale.
     */
    private fun dayMonthYearDateString(time: Long): String {
        val formatter = SimpleDateFormat("EEEE, dd MMM", Locale.getDefault())
        return formatter.format(time)
    }

    /**
     * SHORT gives hours and minutes in the locale's own form, for example 14:05 or 2:05 PM.
     */
    private fun shortTimeString(time: Long): String {
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(time)
    }

    /**
     * FULL spells out the weekday, day, month name and year in the default locale.
     */
    private fun fullDateString(time: Long): String {
        return DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(time)
    }

    /**
     * time is in seconds, e.g. 83.456 becomes 83456 ms and "01:23.456". It is rounded to whole
     * milliseconds, so 64.02 (64019.99... ms as a double) reads "01:04.020". mm wraps at 60 minutes.
     * UTC keeps the minutes the same in every time zone, and Locale.US keeps the digits and the
     * dot fixed.
     */
    private fun minSecMili(time: Double): String {
        val formatter = SimpleDateFormat("mm:ss.SSS", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(Date(Math.round(time * 1000)))
    }

    /**
     * Looks up each id in the tyre map and writes the key onto the found Tyre's id, which changes
     * the objects held in the shared map, then sorts the list. A null id list throws a
     * NullPointerException, and an id missing from the map throws with that id. Duplicate ids add
     * the same Tyre object twice.
     */
    private fun sortedAndFilteredTyres(tyreIds: List<String>?, tyres: Map<String, Tyre>) : List<Tyre> {
        val list = mutableListOf<Tyre>()
        for (tyreId in tyreIds!!) {
            if (tyres.containsKey(tyreId)) {
                val tyre = tyres[tyreId]!!
                tyre.id = tyreId
                list.add(tyre)
            } else {
                throw RuntimeException("Unable to find tyre with id: $tyreId")
            }
        }

        sortTyres(list)
        return list
    }

    private fun sortTyres(tyres: MutableList<Tyre>) {
        // Sorts in ascending order of the order field. The sort is stable, so tyres with equal
        // order keep the order of the id list.
        tyres.sortWith(compareBy { it.order })
    }

    companion object {

        /**
         * The tag used when logging malformed flag and circuit URLs. It is the fully qualified
         * class name.
         */
        private val TAG = RaceListMapper::class.java.name
    }
}
