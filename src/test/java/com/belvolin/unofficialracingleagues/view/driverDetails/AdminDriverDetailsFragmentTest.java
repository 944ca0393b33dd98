/*
 * Opens the admin editor for the driver carl (key d2) from Driver standings and checks what each
 * button writes under CARL. Each save is followed by a reload, so the screen text after a save
 * shows the stored value. The tests also cover ignored blank PSN ids, an activity rebuild, a
 * reload that fails after the editor is left, and a refused save.
 */
package com.belvolin.unofficialracingleagues.view.driverDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.AdminTest;
import com.belvolin.unofficialracingleagues.R;

import org.junit.Test;

import java.util.Arrays;

public class AdminDriverDetailsFragmentTest extends AdminTest {

    /**
     * Ends in a slash so a field name can be appended directly.
     */
    private static final String CARL = LEAGUE + "/drivers/d2/";

    private void openCarl() {
        startAdmin();
        open("Driver standings");
        tapOnScreen("carl");
    }

    @Test
    public void changesThePsnIdSetsAndResetsThePointsAndEachSaveReloadsTheDriver() {
        openCarl();
        assertEquals(Arrays.asList("carl", "PSN ID: carl", "Change PSN ID", "Points: 25", "Set points", "Reset points"), screen());

        tapOnScreen("Change PSN ID");
        // Spaces inside the input are removed too, not only at its ends: " c a r l 2 " is stored
        // as carl2.
        type("psnIdPicker", R.id.textPickerEditText, " c a r l 2 ");
        assertEquals("carl2", read(CARL + "psnId", String.class));

        tapOnScreen("Set points");
        type("pointsPicker", R.id.roundEditText, "30");
        assertEquals(30L, (long) read(CARL + "points", Long.class));
        assertEquals(Arrays.asList("carl2", "PSN ID: carl2", "Change PSN ID", "Points: 30", "Set points", "Reset points"), screen());

        tapOnScreen("Reset points");
        assertEquals(0L, (long) read(CARL + "points", Long.class));
        assertTrue(screen().contains("Points: 0"));

        admin.onBackPressed();
        idle();
        // Back on the standings, carl2 with 0 points is now fourth, shown as rank, name and
        // points.
        assertEquals(Arrays.asList("4", "carl2", "0"), screen().subList(10, 13));
    }

    @Test
    public void emptyOrBlankPsnIdChangesNothing() {
        openCarl();
        for (String ignored : Arrays.asList("", "   ")) {
            tapOnScreen("Change PSN ID");
            type("psnIdPicker", R.id.textPickerEditText, ignored);
            assertEquals("carl", read(CARL + "psnId", String.class));
        }
        assertEquals("PSN ID: carl", screen().get(1));
    }

    @Test
    public void aRebuiltScreenKeepsTheDriverAndSaves() {
        openCarl();
        // The rebuilt activity still writes to d2, so the editor's driver survives recreation.
        rebuildAdmin();
        tapOnScreen("Reset points");
        assertEquals(0L, (long) read(CARL + "points", Long.class));
        assertEquals(Arrays.asList("carl", "PSN ID: carl", "Change PSN ID", "Points: 0"), screen().subList(0, 4));
    }

    @Test
    public void aReloadThatFailsAfterTheScreenIsLeftIsDropped() {
        openCarl();
        RecyclerView rows = admin.findViewById(R.id.items_list);
        // Clicked without idling, so the write and the reload are still queued when the editor is
        // left.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.optionTwo).performClick(); // Reset points
        admin.onBackPressed();
        deny(CARL);
        idle();
        deny("");
        // The reset was written even though its reload met a refused path after the editor was
        // gone.
        assertEquals(0L, (long) read(CARL + "points", Long.class));
    }

    @Test
    public void aRefusedSaveShowsTheDatabaseMessage() {
        openCarl();
        deny(CARL + "psnId");
        tapOnScreen("Change PSN ID");
        type("psnIdPicker", R.id.textPickerEditText, "carl2");
        assertEquals("Permission denied", latestToast());
    }
}
