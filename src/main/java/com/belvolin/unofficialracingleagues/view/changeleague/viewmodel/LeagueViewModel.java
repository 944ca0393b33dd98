/*
 * Carries one league's id, display name, optional logo URL and a list of further league entries.
 * The list adapter shows the name only when imageUrl is null.
 */
package com.belvolin.unofficialracingleagues.view.changeleague.viewmodel;

import java.net.URL;
import java.util.List;

public class LeagueViewModel {
    public String id;
    public String name;
    public URL imageUrl;
    public List<LeagueViewModel> history;

    public LeagueViewModel(String id, String name, URL imageUrl, List<LeagueViewModel> history) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.history = history;
    }
}
