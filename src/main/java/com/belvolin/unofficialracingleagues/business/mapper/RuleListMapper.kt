/*
 * Turns each Rule into a RuleViewModel holding its name and items, keeping the input order. An
 * empty list gives an empty list.
 */
package com.belvolin.unofficialracingleagues.business.mapper

import com.belvolin.unofficialracingleagues.business.model.Rule
import com.belvolin.unofficialracingleagues.view.rules.viewmodel.RuleViewModel

class RuleListMapper {

    fun map(rules: List<Rule>) : MutableList<RuleViewModel> {
        val list = mutableListOf<RuleViewModel>()
        for (rule in rules) {
            list.add(RuleViewModel(rule.name, rule.items))
        }

        return list
    }
}
