/*
 * Robolectric tests of the admin race list: adding a race from the default races with the floating
 * button, and deleting one by swiping its row left. AdminTest supplies the admin screen, reads of
 * database paths under LEAGUE, and deny(), which makes the database refuse the listed paths; tests
 * call deny("") before reading data back. Every swipe goes through swipeLeft, which feeds real
 * touch events and then draws a frame so the row's foreground moves as it would on a device.
 */
package com.belvolin.unofficialracingleagues.view.races;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.AdminTest;
import com.belvolin.unofficialracingleagues.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

public class AdminRaceListFragmentTest extends AdminTest {

    /**
     * Opens the races list; position 0 of the list is a section header and races start at position
     * 1.
     */
    private RecyclerView openRaces() {
        startAdmin();
        open("Races");
        return admin.findViewById(R.id.race_list);
    }

    @Test
    public void fabAddsTheChosenDefaultRaceNotYetInTheLeagueThenToastsWhenNoneIsLeft() {
        RecyclerView list = openRaces();
        // screen() puts the toolbar title ahead of the list's texts, hence "Races" first.
        assertEquals(Arrays.asList("Races", "Upcoming races", "Round 2: Next Ring"), screen().subList(0, 3));

        admin.findViewById(R.id.administrationScreen).findViewById(R.id.fab).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker races = picker.findViewById(R.id.optionsPicker);
        // Only one default race is offered here, so pressing OK adds that one.
        assertEquals(Arrays.asList("Default Ring"), Arrays.asList(races.getDisplayedValues()));
        press(picker, DialogInterface.BUTTON_POSITIVE);

        // The added race is stored under the league with the default race's key, and its name and
        // start date are copied from the same key under /races.
        Map<?, ?> added = read(LEAGUE + "/races/d-new", Map.class);
        assertEquals(read("/races/d-new/name", Object.class), added.get("name"));
        assertEquals(read("/races/d-new/startDate", Object.class), added.get("startDate"));
        assertTrue(texts(list).contains("Round 0: Default Ring"));

        // A second tap has nothing left to offer, so a toast appears instead of the picker.
        admin.findViewById(R.id.administrationScreen).findViewById(R.id.fab).performClick();
        idle();
        assertEquals("There are no more races to add", latestToast());
    }

    @Test
    public void fabWithoutTheDefaultRacesToastsThatNoneIsLeft() {
        startAdmin();
        // With the default races unreadable, the button behaves as if there were none left to add.
        deny("/races");
        open("Races");
        admin.findViewById(R.id.administrationScreen).findViewById(R.id.fab).performClick();
        idle();
        assertEquals("There are no more races to add", latestToast());
    }

    @Test
    public void leftSwipeAsksCancelPutsTheRowBackAndDeleteRemovesTheRace() {
        RecyclerView list = openRaces();

        swipeLeft(list, 1);
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(texts(question.getWindow().getDecorView()).contains("Do you want to delete Round 2: Next Ring?"));
        // While the question is open the row's foreground stays shifted; Cancel must bring its
        // translation back to 0.
        assertNotEquals(0f, foreground(list, 1).getTranslationX());
        press(question, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0f, foreground(list, 1).getTranslationX(), 0f);
        assertTrue(texts(list).contains("Round 2: Next Ring"));

        swipeLeft(list, 1);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Confirming removes r-next from the league, and the next upcoming race moves up to
        // position 1.
        assertNull(read(LEAGUE + "/races/r-next", Object.class));
        assertEquals(Arrays.asList("Upcoming races", "Round 3: Later Ring"), texts(list).subList(0, 2));
    }

    @Test
    public void aSectionHeaderDoesNotSwipe() {
        RecyclerView list = openRaces();
        swipeLeft(list, 0);
        // A header takes no swipe: no dialog opens and the row does not move.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0f, list.findViewHolderForAdapterPosition(0).itemView.getTranslationX(), 0f);
        assertEquals(Arrays.asList("Upcoming races", "Round 2: Next Ring"), texts(list).subList(0, 2));
    }

    @Test
    public void refusedAddAndDeleteShowTheDatabaseMessageAndKeepTheRow() {
        RecyclerView list = openRaces();
        // Both the new race's key and the existing race are refused, so the add and the delete
        // each fail with the database's message.
        deny(LEAGUE + "/races/d-new," + LEAGUE + "/races/r-next");

        admin.findViewById(R.id.administrationScreen).findViewById(R.id.fab).performClick();
        idle();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Permission denied", latestToast());

        swipeLeft(list, 1);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Permission denied", latestToast());
        // A refused delete puts the row back, just as Cancel does.
        assertEquals(0f, foreground(list, 1).getTranslationX(), 0f);
        // The refusal is lifted first so that the reads below are not refused themselves.
        deny("");
        assertNull(read(LEAGUE + "/races/d-new", Object.class));
        assertEquals("Next Ring", read(LEAGUE + "/races/r-next/name", Object.class));
    }

    private static View foreground(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_foreground);
    }

    /** Drags the row at the position leftwards across the list, as a finger does. */
    private static void swipeLeft(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Starts 10 px inside the right edge at the row's vertical centre; each of the ten moves
        // takes x down by a tenth, reaching 0 at step 10, e.g. for a 1000 px list x goes 990, 891,
        // 792 and so on down to 0.
        float x = list.getWidth() - 10, y = row.getY() + row.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x - step * x / 10, y, 0));
        }
        // The finger lifts at the left edge 10 ms after the last move, which was at 100 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, 0, y, 0));
        idle();
        // A frame, as the screen draws it: the swipe helper moves the row's foreground.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
