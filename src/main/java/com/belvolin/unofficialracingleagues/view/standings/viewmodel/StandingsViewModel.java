/*
 * Gives index-based access to driver and team standings for StandingsViewAdapter, with each getter
 * delegating to the model at that index. The two lists are held by reference, not copied, so
 * changes to them show on the next bind.
 */
package com.belvolin.unofficialracingleagues.view.standings.viewmodel;

import java.net.URL;
import java.util.List;

public class StandingsViewModel {
    private List<DriverViewModel> drivers;
    private List<TeamViewModel> teams;

    public StandingsViewModel(List<DriverViewModel> driverViewModelList, List<TeamViewModel> teamViewModelList) {
        drivers = driverViewModelList;
        teams = teamViewModelList;
    }

    public int getDriversSize() {
        return drivers.size();
    }

    /**
     * As with every getter here, an index outside 0 to size - 1 throws IndexOutOfBoundsException
     * from List.get.
     */
    public int getDriverColor(int index) {
        return drivers.get(index).getColor();
    }

    public String getDriverName(int index) {
        return drivers.get(index).getName();
    }

    public int getDriverPoints(int index) {
        return drivers.get(index).getPoints();
    }

    public URL getDriverFlagURL(int index) {
        return drivers.get(index).getFlagUrl();
    }

    public int getTeamsSize() {
        return teams.size();
    }

    public int getTeamColor(int index) {
        return teams.get(index).getColor();
    }

    public String getTeamName(int index) {
        return teams.get(index).getName();
    }

    public int getTeamPoints(int index) {
        return teams.get(index).getPoints();
    }

    public URL getTeamFlagURL(int index) {
        return teams.get(index).getFlagUrl();
    }
}
