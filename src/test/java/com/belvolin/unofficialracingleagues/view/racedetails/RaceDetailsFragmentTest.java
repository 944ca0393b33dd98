/*
 * Robolectric tests of the race details screen, opened by tapping a row in the races tab list.
 * Helpers inherited from Screens start the main activity, switch tabs, tap rows, collect the
 * visible texts and find the full-screen view. Expected strings are rebuilt with the same
 * formatters and the default locale, so they follow the runtime's locale and zone rather than
 * fixed text.
 */
package com.belvolin.unofficialracingleagues.view.racedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.MainActivity;
import com.belvolin.unofficialracingleagues.view.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RaceDetailsFragmentTest extends Screens {

    /**
     * Formats epoch seconds as a short local time; multiplying by 1000 gives the milliseconds that
     * DateFormat.format reads, so 1591524000 becomes 1591524000000.
     */
    private static String time(long seconds) {
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(seconds * 1000);
    }

    @Test
    public void showsTheRaceWithItsFiveTyresInOrderAndBackClosesIt() {
        MainActivity activity = startMain();
        showTab(activity, R.id.navigation_races);
        tap(activity.findViewById(R.id.race_list), "Round 1: Past Ring");

        View details = fullScreen(activity);
        // Texts come out in layout order: title, lap record, schedule day, the three session
        // times, then each of the five tyre letters followed by its name.
        assertEquals(Arrays.asList("Round 1: Past Ring",
                "Lap record: " + new SimpleDateFormat("mm:ss.SSS", Locale.US).format(new Date(84500)) + " by Bob",
                "Schedule: " + DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(1591528500000L),
                "Invitation: " + time(1591524000L), "Qualifying: " + time(1591524900L), "Race: " + time(1591528500L),
                "Tyres", "S", "Soft", "M", "Medium", "H", "Hard", "I", "Intermediate", "W", "Wet"), texts(details));
        int[] tyres = {R.id.tyreOne, R.id.tyreTwo, R.id.tyreThree, R.id.tyreFour, R.id.tyreFive};
        // Expected visibility of each tyre's mandatory marker, matched by index to tyres: for this
        // race only the second and third tyres are marked.
        int[] mandatory = {View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < 5; i++) {
            assertEquals(mandatory[i], details.findViewById(tyres[i]).findViewById(R.id.mandatoryImageView).getVisibility());
        }

        details.findViewById(R.id.back).performClick();
        // Lets the transaction started by the back click finish before the test checks that no
        // full-screen view remains.
        idle();
        assertNull(fullScreen(activity));
    }

    @Test
    public void aRebuiltScreenKeepsTheRace() {
        // Built through a controller rather than startMain so the same activity can later be
        // recreated, as on a configuration change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        showTab(controller.get(), R.id.navigation_races);
        tap(controller.get().findViewById(R.id.race_list), "Round 1: Past Ring");
        List<String> shown = texts(fullScreen(controller.get()));

        MainActivity rebuilt = controller.recreate().get();
        idle();
        // The rebuilt activity must show the same texts without another tap, so the open race has
        // to survive recreation.
        assertEquals(shown, texts(fullScreen(rebuilt)));
    }
}
