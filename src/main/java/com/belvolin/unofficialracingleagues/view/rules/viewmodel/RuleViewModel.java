/*
 * One rule: a name shown as a section header and the lines listed under it.
 */
package com.belvolin.unofficialracingleagues.view.rules.viewmodel;

import java.util.List;

public class RuleViewModel {
    public String name;
    public List<String> items;

    public RuleViewModel(String name, List<String> items) {
        this.name = name;
        this.items = items;
    }
}
