/*
 * Fetches leagues, maps them to LeagueViewModels for display, and passes a chosen league id to
 * FirebaseDataService.
 */
package com.belvolin.unofficialracingleagues.business

import android.content.Context
import com.belvolin.unofficialracingleagues.business.mapper.LeagueMapper
import com.belvolin.unofficialracingleagues.business.model.League
import com.belvolin.unofficialracingleagues.data.FirebaseDataService
import com.belvolin.unofficialracingleagues.view.changeleague.viewmodel.LeagueViewModel

class LeagueService {

    interface Callback {
        fun onLeaguesReceived(leagues: List<LeagueViewModel>)
        fun onError()
    }

    private val service: FirebaseDataService = FirebaseDataService()
    private val mapper: LeagueMapper = LeagueMapper()

    /**
     * The context is unwrapped only when results arrive, so a null context throws
     * NullPointerException at response time.
     */
    fun getLeagues(context: Context?, callback: Callback) {
        service.getLeagues(object : FirebaseDataService.Callback<League> {
            override fun onResultsReceived(results: Map<String, League>) {
                callback.onLeaguesReceived(mapper.map(results, context!!))
            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    /**
     * A null leagueId throws before the service is called.
     */
    fun selectLeague(leagueId: String?) {
        service.selectLeague(leagueId!!)
    }

}
