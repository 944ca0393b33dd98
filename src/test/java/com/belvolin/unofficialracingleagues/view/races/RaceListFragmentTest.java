/*
 * Robolectric tests of the races tab list: how it groups and orders races, opening details with a
 * tap, and the toast shown when loading fails. The expected list is written out in full, and
 * listDate rebuilds each date so it follows the default locale.
 */
package com.belvolin.unofficialracingleagues.view.races;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.MainActivity;
import com.belvolin.unofficialracingleagues.view.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

public class RaceListFragmentTest extends Screens {

    /** The list date of a race, built as RaceListMapper builds it from the qualifying time. */
    private static String listDate(long qualifyingSeconds) {
        // Seconds to milliseconds; the result reads as the full weekday, a two-digit day and a
        // short month, then a comma and the short local time.
        long time = qualifyingSeconds * 1000;
        return new SimpleDateFormat("EEEE, dd MMM", Locale.getDefault()).format(time) + ", "
                + DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(time);
    }

    @Test
    public void listsUpcomingSoonestFirstAndPastNewestFirstWithTheirResults() {
        MainActivity activity = startMain();
        showTab(activity, R.id.navigation_races);

        // Upcoming races run soonest first (round 2 before 3) and past races newest first (round 1
        // before 0); past rows show pole, winner and fastest lap instead of a date.
        assertEquals(Arrays.asList(
                "Upcoming races", "Round 2: Next Ring", listDate(2210000900L), "Round 3: Later Ring", listDate(2240000900L),
                "Past races", "Round 1: Past Ring", "Pole: ann_p", "Winner: carl", "Fastest lap: Bob",
                "Round 0: Older Ring", "Pole: Bob", "Winner: ann_p", "Fastest lap: carl"),
                texts(activity.findViewById(R.id.race_list)));
    }

    @Test
    public void tappingARaceOpensItsDetails() {
        MainActivity activity = startMain();
        showTab(activity, R.id.navigation_races);
        tap(activity.findViewById(R.id.race_list), "Round 3: Later Ring");
        assertEquals("Round 3: Later Ring", texts(fullScreen(activity)).get(0));
    }

    @Test
    public void aDatabaseErrorShowsTheNoRacesToast() {
        // Refusing only the league's tyres is enough to make the race load fail; the refusal is
        // set before startMain so the first load meets it.
        deny("/leagues/clean-league/tyres");
        startMain();
        assertTrue(ShadowToast.showedToast("Unable to load the races"));
    }
}
