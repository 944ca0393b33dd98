/*
 * Fetches the rules through FirebaseDataService and returns them to the caller as a list of
 * RuleViewModel built by RuleListMapper.
 */
package com.belvolin.unofficialracingleagues.business

import com.belvolin.unofficialracingleagues.business.mapper.RuleListMapper
import com.belvolin.unofficialracingleagues.business.model.Rule
import com.belvolin.unofficialracingleagues.data.FirebaseDataService
import com.belvolin.unofficialracingleagues.view.rules.viewmodel.RuleViewModel

class RuleService {

    private val service = FirebaseDataService()
    private val mapper = RuleListMapper()

    fun getRules(callback: Callback) {
        service.getRules(object : FirebaseDataService.Callback<Rule> {
            override fun onResultsReceived(results: Map<String, Rule>) {
                // The map keys are dropped. Only the values reach the mapper, copied into an
                // ArrayList in the map's iteration order.
                callback.onRulesReceived(mapper.map(ArrayList(results.values)))
            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    interface Callback {
        fun onError()
        fun onRulesReceived(rules: List<RuleViewModel?>)
    }

}
