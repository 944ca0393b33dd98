/*
 * Tests RaceListMapper on one fixed race. It covers the tyre checks and ordering, the split
 * between bare driver names and labelled texts, unmap giving the race's values back, and lap-time
 * formatting that must not depend on the time zone. map builds the race with the given tyre ids
 * and maps it with a six-tyre table and the application context.
 */
package com.belvolin.unofficialracingleagues.business.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.belvolin.unofficialracingleagues.AppTest;
import com.belvolin.unofficialracingleagues.business.model.Race;
import com.belvolin.unofficialracingleagues.business.model.Time;
import com.belvolin.unofficialracingleagues.business.model.Tyre;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.TyreViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class RaceListMapperTest extends AppTest {

    private final RaceListMapper mapper = new RaceListMapper();
    private final Context context = RuntimeEnvironment.getApplication();

    private static Map<String, Tyre> tyres() {
        Map<String, Tyre> tyres = new HashMap<>();
        String[] ids = {"soft", "medium", "hard", "inter", "wet", "hyper"};
        for (int i = 0; i < ids.length; i++) {
            // Each tyre gets its id's first letter in upper case, one colour, and its 1-based
            // position as the fifth argument: soft 1, medium 2, hard 3, inter 4, wet 5, hyper 6.
            // The expected list order follows these numbers.
            tyres.put(ids[i], new Tyre(null, ids[i].substring(0, 1).toUpperCase(), "#FF0000", ids[i], i + 1, null));
        }
        return tyres;
    }

    private RaceViewModel map(String... tyreIds) {
        Race race = new Race(null, "https://img.example/c.png", 1000, "https://img.example/f.png", new Time("Bob", 84.5),
                "Ring", new Time("ann_p", 83.456), 1900, 1000, 4, 5500, Arrays.asList(tyreIds), "carl");
        return mapper.map(race, "r1", tyres(), context);
    }

    @Test
    public void aRaceNeedsExactlyFiveKnownTyresAndListsThemByTheirOrder() {
        List<String> ids = new ArrayList<>();
        // Ids given as wet, soft, hard, medium, inter come back ordered by those numbers, 1 to 5.
        for (TyreViewModel tyre : map("wet", "soft", "hard", "medium", "inter").tyres) {
            ids.add(tyre.id);
        }
        assertEquals(Arrays.asList("soft", "medium", "hard", "inter", "wet"), ids);

        // Four tyres, six tyres, or five with an id missing from the table must each throw.
        assertThrows(RuntimeException.class, () -> map("wet", "soft", "hard", "medium"));
        assertThrows(RuntimeException.class, () -> map("wet", "soft", "hard", "medium", "inter", "hyper"));
        assertThrows(RuntimeException.class, () -> map("wet", "soft", "hard", "medium", "slick"));
    }

    @Test
    public void resultsKeepDriverAndLabelApartAndUnmapGivesTheRaceBack() {
        RaceViewModel model = map("wet", "soft", "hard", "medium", "inter");
        assertEquals(Arrays.asList("ann_p", "Pole: ann_p", "carl", "Winner: carl", "Bob", "Fastest lap: Bob"),
                Arrays.asList(model.poleDriver, model.poleDriverDescription, model.winnerDriver, model.winner,
                        model.lapRecordDriver, model.listFastestLap));

        Race race = mapper.unmap(model);
        // Values pass through unmap unchanged: the three dates come back as the longs 1000L, 1900L
        // and 5500L, and the round comes back as the int 4.
        assertEquals(Arrays.asList("ann_p", 83.456, "Bob", 84.5, "carl", 1000L, 1900L, 5500L, 4),
                Arrays.asList(race.getPole().getDriver(), race.getPole().getTime(), race.getLapRecord().getDriver(),
                        race.getLapRecord().getTime(), race.getWinner(), race.getDriverInviteDate(),
                        race.getQualifyingStartDate(), race.getStartDate(), race.getRound()));
    }

    @Test
    public void lapTimesReadTheSameInAZoneWithAHalfHourOffset() {
        TimeZone zone = TimeZone.getDefault();
        // This zone sits 5 h 30 min ahead of UTC; a lap time of 84.5 s must still read 01:24.500,
        // that is 1 min 24.5 s, so formatting must not apply a zone offset.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            RaceViewModel model = map("wet", "soft", "hard", "medium", "inter");
            assertEquals("Lap record: 01:24.500 by Bob", model.detailsFastestLap);
        } finally {
            // Restoring the default zone in finally keeps later tests in the same run on the
            // original zone.
            TimeZone.setDefault(zone);
        }
    }
}
