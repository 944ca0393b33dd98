/*
 * Holds the current league list for the league screen and answers index-based lookups for the
 * adapter. Each getter indexes the list directly, so an index outside 0 to size minus one throws.
 */
package com.belvolin.unofficialracingleagues.view.changeleague.viewmodel;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LeaguesViewModel {
    private List<LeagueViewModel> leaguesList = new ArrayList<>();

    public void updateData(List<LeagueViewModel> leagues) {
        leaguesList = leagues;
    }

    public int getLeaguesSize() {
        return leaguesList.size();
    }

    public URL getImageUrl(int index) {
        return leaguesList.get(index).imageUrl;
    }

    public String getId(int index) {
        return leaguesList.get(index).id;
    }

    public String getName(int index) {
        return leaguesList.get(index).name;
    }

}
