/*
 * Opens the admin editor for race r-next from the Races list and checks what its buttons write
 * under RACE. Rows are reached by adapter position and option button, and dialogs are found by tag
 * through picker and confirmed with press. Each save writes one field and then reloads the race,
 * so the screen text follows the stored values. Times are split into six picker parts and joined
 * back into seconds. Picking the invitation date also moves the qualifying and race dates.
 */
package com.belvolin.unofficialracingleagues.view.racedetails;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.AdminTest;
import com.belvolin.unofficialracingleagues.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdminRaceDetailsFragmentTest extends AdminTest {

    /**
     * Ends in a slash so field names can be appended directly.
     */
    private static final String RACE = LEAGUE + "/races/r-next/";
    /**
     * The six time parts in order: hours, minutes, seconds, then tenths, hundredths and
     * thousandths of a second. timeParts and setTimeParts index this array by position.
     */
    private static final int[] TIME_PARTS = {R.id.hoursPicker, R.id.minutesPicker, R.id.secondsPicker,
            R.id.tenthsPicker, R.id.hundredsPicker, R.id.thousandsPicker};

    private void openNextRace() {
        startAdmin();
        open("Races");
        tapOnScreen("Round 2: Next Ring");
    }

    /** Taps a button of the editor's row: 0 round, 1 winner, 2 pole, 3 lap record, 4-6 dates. */
    private void tapRow(int row, int button) {
        RecyclerView rows = admin.findViewById(R.id.items_list);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        idle();
    }

    @Test
    public void editsTheRaceTappedInTheListAndEachSaveReloadsIt() {
        openNextRace();
        assertEquals(Arrays.asList("Next Ring", "Round: 2", "Change round", "Winner: ", "Change driver"),
                screen().subList(0, 5));

        tapOnScreen("Change round");
        type("roundPicker", R.id.roundEditText, "5");
        // Read as Object so the stored type is checked too: 5L passes, while an Integer 5 or a
        // string would not.
        assertEquals(5L, read(RACE + "round", Object.class));

        tapRow(1, R.id.optionOne);
        NumberPicker drivers = picker("winnerDriverPicker").findViewById(R.id.optionsPicker);
        // Drivers are listed by name ignoring case, followed by Not available; value 2 is carl.
        assertEquals(Arrays.asList("ann_p", "Bob", "carl", "dan", "Not available"), Arrays.asList(drivers.getDisplayedValues()));
        drivers.setValue(2);
        press(picker("winnerDriverPicker"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("carl", read(RACE + "winner", String.class));

        tapRow(2, R.id.optionTwo);
        // Row 2's second button takes a typed name, stored trimmed: " Zed " becomes Zed.
        type("poleDriverPicker", R.id.customOptionEditText, " Zed ");
        assertEquals("Zed", read(RACE + "pole/driver", String.class));

        tapRow(3, R.id.optionTwo);
        // OK on an untouched picker stores the first driver, ann_p.
        press(picker("lapRecordDriverPicker"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("ann_p", read(RACE + "lapRecord/driver", String.class));

        assertEquals(Arrays.asList("Round: 5", "Change round", "Winner: carl", "Change driver",
                "Pole: 01:23.456 by Zed", "Change time", "Change driver",
                "Lap record: 01:24.500 by ann_p"), screen().subList(1, 9));
    }

    @Test
    public void timePickerSplitsTheStoredTimeAndJoinsThePickedParts() {
        openNextRace();

        tapRow(2, R.id.optionOne);
        // The stored pole time of 83.456 s splits into 0 h, 1 min, 23 s, 4 tenths, 5 hundredths
        // and 6 thousandths.
        assertEquals(Arrays.asList(0, 1, 23, 4, 5, 6), timeParts("poleTimePicker"));
        setTimeParts("poleTimePicker", 0, 1, 4, 0, 2, 0);
        // 0 h 1 min 4 s and .020 join to 60 + 4 + 0.02 = 64.02 s, shown as 01:04.020.
        assertEquals(64.02, read(RACE + "pole/time", Double.class), 0);
        assertTrue(screen().contains("Pole: 01:04.020 by "));
        tapRow(2, R.id.optionOne);
        assertEquals(Arrays.asList(0, 1, 4, 0, 2, 0), timeParts("poleTimePicker"));

        tapRow(3, R.id.optionOne);
        setTimeParts("lapRecordTimePicker", 1, 2, 5, 2, 5, 0);
        // 1 h 2 min 5 s and .250 make 3600 + 120 + 5 + 0.25 = 3725.25 s.
        assertEquals(3725.25, read(RACE + "lapRecord/time", Double.class), 0);
    }

    @Test
    public void invitationDateAlsoMovesQualifyingAndRaceWhileTheOtherDatesMoveAlone() {
        openNextRace();
        Calendar date = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the date is a whole minute and dividing
        // by 1000 is exact.
        date.clear();
        date.set(2041, Calendar.MARCH, 5, 10, 30);
        long seconds = date.getTimeInMillis() / 1000;

        tapRow(4, R.id.optionOne);
        pickDate(date);
        // Qualifying lands 15 minutes after the invitation and the race 75 minutes after it.
        assertEquals(Arrays.asList(seconds, seconds + 15 * 60, seconds + 75 * 60), Arrays.asList(
                read(RACE + "driverInviteDate", Long.class), read(RACE + "qualifyingStartDate", Long.class),
                read(RACE + "startDate", Long.class)));
        assertTrue(screen().contains(adminDate(R.string.administrationQualificationDate, seconds + 15 * 60)));

        date.add(Calendar.DAY_OF_MONTH, 1);
        tapRow(5, R.id.optionOne);
        pickDate(date);
        assertEquals(seconds + 86400, (long) read(RACE + "qualifyingStartDate", Long.class));
        tapRow(6, R.id.optionOne);
        pickDate(date);
        // Picking the qualifying date and then the race date left the invitation at its first
        // value; each of these rows moves only its own date.
        assertEquals(Arrays.asList(seconds, seconds + 86400), Arrays.asList(
                read(RACE + "driverInviteDate", Long.class), read(RACE + "startDate", Long.class)));
        assertTrue(screen().contains(adminDate(R.string.administrationStartDate, seconds + 86400)));
    }

    @Test
    public void roundPickerIgnoresEmptyNegativeAndNonIntInputAndTakesZero() {
        openNextRace();
        // "-3" is negative and 99999999999 is beyond the int range; these and the empty input each
        // leave the round at 2, while 0 is taken.
        for (String ignored : Arrays.asList("", "-3", "99999999999")) {
            tapOnScreen("Change round");
            type("roundPicker", R.id.roundEditText, ignored);
            assertEquals(2L, read(RACE + "round", Object.class));
        }
        tapOnScreen("Change round");
        type("roundPicker", R.id.roundEditText, "0");
        assertEquals(0L, read(RACE + "round", Object.class));
        assertTrue(screen().contains("Round: 0"));
    }

    @Test
    public void aRebuiltEditorKeepsTheRaceAndItsEdits() {
        openNextRace();
        tapOnScreen("Change round");
        type("roundPicker", R.id.roundEditText, "5");
        // Recreates the activity; the editor must still show the saved round 5 and go on writing
        // to r-next.
        rebuildAdmin();
        assertEquals(Arrays.asList("Next Ring", "Round: 5", "Change round"), screen().subList(0, 3));
        tapRow(1, R.id.optionOne);
        press(picker("winnerDriverPicker"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("ann_p", read(RACE + "winner", String.class));
        assertTrue(screen().contains("Winner: ann_p"));
    }

    @Test
    public void aReloadThatFailsAfterTheEditorIsLeftIsDropped() {
        openNextRace();
        tapOnScreen("Change round");
        AlertDialog dialog = picker("roundPicker");
        ((EditText) dialog.findViewById(R.id.roundEditText)).setText("5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).runOneTask(); // Set: the round is written, its reload is still to come
        admin.onBackPressed();
        deny(RACE);
        // The queued reload now meets a refused path after the editor is gone, and the round
        // written before stays 5.
        idle();
        deny("");
        assertEquals(5L, read(RACE + "round", Object.class));
    }

    @Test
    public void aRefusedSaveShowsTheDatabaseMessage() {
        openNextRace();
        deny(RACE + "winner");
        tapRow(1, R.id.optionOne);
        press(picker("winnerDriverPicker"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Permission denied", latestToast());
        deny("");
        // Only the winner field was refused, so it keeps the empty value the race started with.
        assertEquals("", read(RACE + "winner", String.class));
    }

    private List<Integer> timeParts(String tag) {
        List<Integer> parts = new ArrayList<>();
        for (int part : TIME_PARTS) {
            parts.add(((NumberPicker) picker(tag).findViewById(part)).getValue());
        }
        return parts;
    }

    private void setTimeParts(String tag, int... values) {
        // Values go to TIME_PARTS by position, so they must come in the same order; then OK saves
        // them.
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) picker(tag).findViewById(TIME_PARTS[i])).setValue(values[i]);
        }
        press(picker(tag), DialogInterface.BUTTON_POSITIVE);
    }

    /** Sets the date-time picker dialog (the SingleDateAndTimePickerDialog stand-in) and presses OK. */
    private static void pickDate(Calendar date) {
        // The latest dialog is the one the date row's button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // Calendar.MONTH is zero-based like DatePicker's month, so it is passed unchanged.
        find(root, DatePicker.class).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        find(root, TimePicker.class).setHour(date.get(Calendar.HOUR_OF_DAY));
        find(root, TimePicker.class).setMinute(date.get(Calendar.MINUTE));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Depth-first search of the view tree that returns the first view of the given type, or null
     * if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Only a ViewGroup has children; for other views the loop does not run.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A date line of the editor as the app formats it (RaceListMapper). */
    private String adminDate(int line, long seconds) {
        Date date = new Date(seconds * 1000);
        // Formats with the default locale, a full date and a short time, into the resource's two
        // arguments, matching the line the editor shows.
        return admin.getString(line, DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(date),
                DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(date));
    }
}
