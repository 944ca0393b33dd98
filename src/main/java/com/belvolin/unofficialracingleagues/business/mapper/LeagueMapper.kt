/*
 * Converts league records keyed by id into LeagueViewModels. It recurses into each league's
 * history, so past seasons become nested view models of the same type. The display name is built
 * from the league's name and season through a string resource, and an image that fails to parse is
 * logged and left null.
 */
package com.belvolin.unofficialracingleagues.business.mapper

import android.content.Context
import android.util.Log
import com.belvolin.unofficialracingleagues.R
import com.belvolin.unofficialracingleagues.business.model.League
import com.belvolin.unofficialracingleagues.view.changeleague.viewmodel.LeagueViewModel
import java.net.MalformedURLException
import java.net.URL

class LeagueMapper {

    fun map(leaguesMap: Map<String, League>?, context: Context): List<LeagueViewModel> {
        val leagueViewModels = ArrayList<LeagueViewModel>()

        // A null map throws NullPointerException; an empty map yields an empty list.
        for ((id, league) in leaguesMap!!) {
            val viewModel = map(league, id, context)
            leagueViewModels.add(viewModel)
        }

        return leagueViewModels
    }

    private fun map(league: League, id: String, context: Context): LeagueViewModel {
        var history: List<LeagueViewModel>? = null

        // The recursion stops at leagues whose history is null, and their view model carries a
        // null history.
        if (league.history != null) {
            history = map(league.history, context)
        }

        var image: URL? = null
        try {
            image = URL(league.image)
        } catch (e: MalformedURLException) {
            Log.w(TAG, e)
        }

        // Formats the leagueName resource with the league's name and season as its two arguments.
        val name = context.getString(R.string.leagueName, league.name, league.season)
        return LeagueViewModel(id, name, image, history)
    }

    companion object {
        private val TAG = LeagueMapper::class.java.name
    }
}
