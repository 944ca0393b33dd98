/*
 * Launches MainActivity and checks the home list: the next race, then the top drivers and teams as
 * rank, name and points triples ordered by points.
 */
package com.belvolin.unofficialracingleagues.view;

import static org.junit.Assert.assertEquals;

import com.belvolin.unofficialracingleagues.AppTest;
import com.belvolin.unofficialracingleagues.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class StartTest extends AppTest {

    @Test
    public void startsOnHomeWithTheNextRaceAndTheTopDriversAndTeams() {
        MainActivity activity = startMain();

        List<String> home = texts(activity.findViewById(R.id.home_list));
        assertEquals(Arrays.asList("Next race", "Round 2: Next Ring"), home.subList(0, 2));
        // Index 2, the line after the race title, is left out of both comparisons.
        assertEquals(Arrays.asList("Top drivers", "1", "ann_p", "40", "2", "Bob", "25", "3", "carl", "25",
                "Top teams", "1", "RED", "50", "2", "BLU", "30", "3", "GRN", "30"), home.subList(3, home.size()));
    }
}
