package com.belvolin.unofficialracingleagues.data;

import static org.junit.Assert.assertEquals;

import com.belvolin.unofficialracingleagues.AppTest;

import org.junit.Test;

public class PathConstructorTest extends AppTest {

    @Test
    public void leaguePathsFollowTheSelectedLeagueAndRootPathsDoNot() {
        PathConstructor paths = PathConstructor.INSTANCE;
        assertEquals("/leagues/clean-league/races/r1", paths.getRacePath("r1"));

        // The same INSTANCE is used after the change, so a cached league id would fail the asserts
        // that follow.
        StorageService.INSTANCE.setSubscribedLeagueId("other-league");
        assertEquals("/leagues/other-league/races", paths.getRacesPath());
        assertEquals("/leagues/other-league/tyres", paths.getTyresPath());
        assertEquals("/leagues/other-league/rules", paths.getRulesPath());
        assertEquals("/leagues/other-league/drivers/d1", paths.getDriverPath("d1"));
        assertEquals("/leagues/other-league/teams/t1", paths.getTeamPath("t1"));
        assertEquals("/copyrights", paths.getCopyrightsPath());
        assertEquals("/leagues", paths.getLeaguesPath());
    }
}
