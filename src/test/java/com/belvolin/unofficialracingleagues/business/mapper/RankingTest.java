/*
 * Feeds the same three teams and three drivers to StandingsMapper, TeamMapper and DriverMapper and
 * checks the order each one produces: points descending, with ties broken by name compared without
 * case. The maps keep insertion order and are filled out of rank order, so a mapper that kept the
 * input order would fail. The team list from TeamMapper is passed on to DriverMapper.
 */
package com.belvolin.unofficialracingleagues.business.mapper;

import static org.junit.Assert.assertEquals;

import com.belvolin.unofficialracingleagues.AppTest;
import com.belvolin.unofficialracingleagues.business.model.Driver;
import com.belvolin.unofficialracingleagues.business.model.Team;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.StandingsViewModel;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.TeamViewModel;
import com.belvolin.unofficialracingleagues.view.util.CompetitorViewModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The mappers rank by points, highest first, then by name ignoring case. */
public class RankingTest extends AppTest {

    /**
     * Only the abbreviation, a colour string and the points are set; every other constructor
     * argument is null.
     */
    private static Team team(String abbreviation, int points) {
        return new Team(abbreviation, null, "#123456", null, null, null, null, points, null);
    }

    /**
     * Sets the PSN id, the team key and the points; the remaining arguments are zero or null.
     */
    private static Driver driver(String psnId, String team, int points) {
        return new Driver(0, null, null, null, 0, null, points, psnId, team, 0, 0);
    }

    /**
     * Keeps list order, so the result can be compared with an expected ranking.
     */
    private static List<String> names(List<? extends CompetitorViewModel> competitors) {
        List<String> names = new ArrayList<>();
        for (CompetitorViewModel competitor : competitors) {
            names.add(competitor.getName());
        }
        return names;
    }

    @Test
    public void mappersRankByPointsThenByNameIgnoringCase() {
        Map<String, Team> teams = new LinkedHashMap<>();
        // grn and Blu tie on 30; ignoring case, blu sorts before grn, and red leads on 50.
        teams.put("t1", team("grn", 30));
        teams.put("t2", team("Blu", 30));
        teams.put("t3", team("red", 50));
        Map<String, Driver> drivers = new LinkedHashMap<>();
        // Carl and bob tie on 25; a case-sensitive compare would put Carl first, since uppercase
        // letters sort before lowercase ones.
        drivers.put("d1", driver("Carl", "t1", 25));
        drivers.put("d2", driver("bob", "t2", 25));
        drivers.put("d3", driver("ann", "t3", 40));

        StandingsViewModel standings = new StandingsMapper().map(drivers, teams);
        List<String> standingNames = new ArrayList<>();
        // Alternates the driver and the team of each rank, so one list checks both columns.
        for (int i = 0; i < 3; i++) {
            standingNames.add(standings.getDriverName(i));
            standingNames.add(standings.getTeamName(i));
        }
        // Team names come out upper-cased: Blu is shown as BLU.
        assertEquals(Arrays.asList("ann", "RED", "bob", "BLU", "Carl", "GRN"), standingNames);

        List<TeamViewModel> teamList = new TeamMapper().map(teams);
        assertEquals(Arrays.asList("RED", "BLU", "GRN"), names(teamList));
        assertEquals(Arrays.asList("ann", "bob", "Carl"), names(new DriverMapper().map(drivers, teamList)));
    }
}
