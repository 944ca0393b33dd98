/*
 * Checks how LeagueService maps the leagues in league.json. It covers the first league's id, name,
 * image URL and one-entry history, a second league with no history, and a third with no image. The
 * assertions depend on the order in which the service returns the leagues.
 */
package com.belvolin.unofficialracingleagues.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvolin.unofficialracingleagues.AppTest;
import com.belvolin.unofficialracingleagues.view.changeleague.viewmodel.LeagueViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class LeagueServiceTest extends AppTest {

    @Test
    public void leaguesAreMappedWithTheirHistory() {
        List<LeagueViewModel> leagues = new ArrayList<>();
        new LeagueService().getLeagues(RuntimeEnvironment.getApplication(), new LeagueService.Callback() {
            @Override
            public void onLeaguesReceived(List<? extends LeagueViewModel> received) {
                leagues.addAll(received);
            }

            @Override
            public void onError() {
            }
        });
        idle();

        LeagueViewModel clean = leagues.get(0);
        assertEquals("clean-league", clean.id);
        assertEquals("Clean League - Season 2024", clean.name);
        assertEquals("https://img.example/clean.png", clean.imageUrl.toString());
        assertEquals(1, clean.history.size());
        assertEquals("clean-2023", clean.history.get(0).id);
        assertEquals("Clean League - Season 2023", clean.history.get(0).name);
        assertNull(leagues.get(1).history);
        assertNull(leagues.get(2).imageUrl);
    }
}
