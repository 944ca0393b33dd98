/*
 * Robolectric tests of the admin standings screens for drivers and constructors. Each row has
 * minus and plus buttons that change a pending difference, and Save writes the new totals and then
 * reloads. tapRow and shownDifference reach rows through their view holders, and shownDifference
 * returns "" while the difference label is hidden. Totals are checked both in the database under
 * LEAGUE and on screen after the reload.
 */
package com.belvolin.unofficialracingleagues.view.standings;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.AdminTest;
import com.belvolin.unofficialracingleagues.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdminStandingsFragmentTest extends AdminTest {

    /**
     * Prefix of each driver's node; d1 to d4 match the four table rows from top to bottom.
     */
    private static final String DRIVERS = LEAGUE + "/drivers/";

    private void tapRow(int row, int button) {
        RecyclerView rows = admin.findViewById(R.id.admin_standings_list);
        // Rows are adapter positions, so 0 is the top of the table.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        idle();
    }

    private String shownDifference(int row) {
        RecyclerView rows = admin.findViewById(R.id.admin_standings_list);
        TextView difference = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.pointsDifferenceTextView);
        return difference.getVisibility() == View.VISIBLE ? difference.getText().toString() : "";
    }

    @Test
    public void driverStandingsSaveTheNewTotalsReloadAndATapOpensTheDriverEditor() {
        startAdmin();
        open("Driver standings");
        assertEquals(Arrays.asList("Driver standings", "1", "ann_p", "40", "2", "Bob", "25", "3", "carl", "25",
                "4", "dan", "10", "Save"), screen());

        tapRow(0, R.id.plusButton);
        tapRow(0, R.id.plusButton);
        tapRow(3, R.id.minusButton);
        // Two plus taps on the first row give +2 and one minus on the fourth row gives -1, the
        // first steps of the points table tested below.
        assertEquals(Arrays.asList("+2", "-1"), Arrays.asList(shownDifference(0), shownDifference(3)));
        tapOnScreen("Save");
        // Totals are stored as longs: 40 + 2 = 42 and 10 - 1 = 9, with the others unchanged.
        assertEquals(Arrays.asList(42L, 25L, 25L, 9L), Arrays.asList(read(DRIVERS + "d1/points", Long.class),
                read(DRIVERS + "d2/points", Long.class), read(DRIVERS + "d3/points", Long.class), read(DRIVERS + "d4/points", Long.class)));
        // After the reload no differences are pending; subList(1, 14) skips the title.
        assertEquals(Arrays.asList("1", "ann_p", "42", "2", "Bob", "25", "3", "carl", "25", "4", "dan", "9", "Save"),
                screen().subList(1, 14));

        tapOnScreen("Save");
        // A second Save with nothing pending writes nothing and only shows a toast.
        assertEquals("There is nothing to update", latestToast());

        tapOnScreen("ann_p");
        // Tapping a driver's name opens the driver editor, whose first texts are the name and the
        // PSN ID.
        assertEquals(Arrays.asList("ann_p", "PSN ID: ann_p"), screen().subList(0, 2));
    }

    @Test
    public void constructorStandingsSaveTheNewTotalsAndReload() {
        startAdmin();
        open("Constructor standings");
        assertEquals(Arrays.asList("Constructor standings", "1", "RED", "50", "2", "BLU", "30", "3", "GRN", "30",
                "4", "YLW", "5", "Save"), screen());

        // Adapter row 2 is GRN (key t2), going from 30 to 29, and row 3 is YLW (t4), going from 5
        // to 6; the keys do not follow screen order, as BLU is t3.
        tapRow(2, R.id.minusButton);
        tapRow(3, R.id.plusButton);
        tapOnScreen("Save");
        assertEquals(Arrays.asList(50L, 29L, 30L, 6L), Arrays.asList(read(LEAGUE + "/teams/t1/points", Long.class),
                read(LEAGUE + "/teams/t2/points", Long.class), read(LEAGUE + "/teams/t3/points", Long.class),
                read(LEAGUE + "/teams/t4/points", Long.class)));
        // GRN at 29 stays third, now below BLU's 30.
        assertEquals(Arrays.asList("1", "RED", "50", "2", "BLU", "30", "3", "GRN", "29", "4", "YLW", "6"),
                screen().subList(1, 13));
    }

    @Test
    public void minusAndPlusStepThroughThePointsTableAndStopAtItsEnds() {
        startAdmin();
        open("Constructor standings");
        List<String> shown = new ArrayList<>();
        // Eleven minus taps from zero walk the table's steps 1, 2, 4, 6, 8, 10, 12, 15, 18 and 25,
        // and the eleventh tap stays at -25, the table's end.
        for (int tap = 0; tap < 11; tap++) {
            tapRow(0, R.id.minusButton);
            shown.add(shownDifference(0));
        }
        assertEquals(Arrays.asList("-1", "-2", "-4", "-6", "-8", "-10", "-12", "-15", "-18", "-25", "-25"), shown);
        shown.clear();
        // Twenty-one plus taps from -25 walk back through zero, shown as "" because the label is
        // hidden, up to +25, where the last tap stays.
        for (int tap = 0; tap < 21; tap++) {
            tapRow(0, R.id.plusButton);
            shown.add(shownDifference(0));
        }
        assertEquals(Arrays.asList("-18", "-15", "-12", "-10", "-8", "-6", "-4", "-2", "-1", "", "+1", "+2", "+4",
                "+6", "+8", "+10", "+12", "+15", "+18", "+25", "+25"), shown);
    }

    @Test
    public void onlyChangedRowsAreSentAndARowSteppedBackToZeroIsUnchanged() {
        startAdmin();
        open("Driver standings");
        // A plus then a minus on the same row nets zero, which counts as no change.
        tapRow(1, R.id.plusButton);
        tapRow(1, R.id.minusButton);
        tapOnScreen("Save");
        assertEquals("There is nothing to update", latestToast());

        // Writing to any row but dan's is refused, so only dan's new total may be sent.
        deny(DRIVERS + "d1/points," + DRIVERS + "d2/points," + DRIVERS + "d3/points");
        tapRow(3, R.id.plusButton);
        // The click runs with the refusal in place; idle() comes after deny(""), so the work it
        // settles and the reads below are no longer refused.
        admin.findViewById(R.id.saveButton).performClick();
        deny("");
        idle();
        // 10 + 1 = 11 is stored, and the reloaded screen shows it at index 12: the title, three
        // rows of three texts, then the fourth row's rank and name.
        assertEquals(11L, (long) read(DRIVERS + "d4/points", Long.class));
        assertEquals("11", screen().get(12));
    }

    @Test
    public void aRefusedSaveShowsTheDatabaseMessage() {
        startAdmin();
        open("Driver standings");
        deny(DRIVERS + "d1/points");
        tapRow(0, R.id.plusButton);
        tapOnScreen("Save");
        // The database's refusal message is appended to the fixed prefix.
        assertEquals("Unable to update the points: Permission denied", latestToast());
    }
}
