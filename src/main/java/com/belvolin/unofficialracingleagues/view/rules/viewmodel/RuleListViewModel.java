/*
 * Holds the rules the adapter reads by index: row picks a rule and item picks one of its lines.
 */
package com.belvolin.unofficialracingleagues.view.rules.viewmodel;

import java.util.ArrayList;
import java.util.List;

public class RuleListViewModel {
    private List<RuleViewModel> rulesList = new ArrayList<>();

    public RuleListViewModel() {}

    public void updateData(List<RuleViewModel> rules) {
        // The list starts empty, so every count is zero before the first load. This stores the
        // caller's list itself, not a copy.
        rulesList = rules;
    }

    public int getRulesSize() {
        return rulesList.size();
    }

    public int getItemsCount(int row) {
        return rulesList.get(row).items.size();
    }

    public String getRule(int row) {
        return rulesList.get(row).name;
    }

    public String getItem(int row, int item) {
        return rulesList.get(row).items.get(item);
    }
}
