/*
 * Checks MainActivity's navigation through the Screens helpers. The bottom bar and the ViewPager
 * follow each other both ways. Back first closes the full-screen frame, then returns the pager to
 * home, and only on home finishes the activity. It also checks the More entries that open in the
 * full-screen frame and the feedback chooser. settle is called after each pager move so the scroll
 * ends as it would on a device.
 */
package com.belvolin.unofficialracingleagues.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import androidx.viewpager.widget.ViewPager;

import com.belvolin.unofficialracingleagues.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.util.Arrays;

public class MainActivityTest extends Screens {

    @Test
    public void tappingATabMovesThePager() {
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // Starting from races, tab i leads to page i + 1; home comes last and wraps to page 0, as
        // (3 + 1) % 4 = 0.
        int[] tabs = {R.id.navigation_races, R.id.navigation_standings, R.id.navigation_more, R.id.navigation_home};
        for (int i = 0; i < tabs.length; i++) {
            showTab(activity, tabs[i]);
            assertEquals((i + 1) % 4, pager.getCurrentItem());
        }
    }

    @Test
    public void aSwipedPageMovesTheBarAndBackReturnsHomeThenLeaves() {
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        BottomNavigationView bar = activity.findViewById(R.id.navigation);
        pager.setCurrentItem(1); // as a finger swipe ends
        settle(activity);
        // The bar followed the swipe to the races item, which is page 1.
        assertEquals(R.id.navigation_races, bar.getSelectedItemId());

        activity.onBackPressed();
        settle(activity);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.navigation_home, bar.getSelectedItemId());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreListsItsEntriesAndOpensThemAndTheirBackButtonsCloseThem() {
        MainActivity activity = startMain();
        showTab(activity, R.id.navigation_more);
        assertEquals(Arrays.asList("Rules", "Administration", "Change league", "Send feedback", "Copyrights"),
                texts(activity.findViewById(R.id.more_list)));
        // Send feedback is left out because it starts a chooser instead of a full screen, as
        // tested below.
        for (String entry : new String[]{"Rules", "Change league", "Copyrights"}) {
            tap(activity.findViewById(R.id.more_list), entry);
            assertEquals(entry, texts(fullScreen(activity)).get(0));
            fullScreen(activity).findViewById(R.id.back).performClick();
            idle();
            // Each screen's own back button removes its fragment from the frame.
            assertNull(fullScreen(activity));
        }
    }

    @Test
    public void feedbackOpensAnEmailChooserNamingTheDevice() {
        MainActivity activity = startMain();
        openMore(activity, "Send feedback");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the email intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        // The subject names the maker, the model and the Android release, all taken from Build.
        assertEquals("Unofficial Racing Leagues feedback - " + Build.MANUFACTURER + " " + Build.MODEL
                + " - Android " + Build.VERSION.RELEASE, email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backClosesTheScreenThenReturnsHomeThenLeaves() {
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        showTab(activity, R.id.navigation_races);
        tap(activity.findViewById(R.id.race_list), "Round 1: Past Ring");
        assertEquals("Round 1: Past Ring", texts(fullScreen(activity)).get(0));

        activity.onBackPressed();
        idle();
        assertNull(fullScreen(activity));
        // Closing the screen leaves the pager on the races page it was opened from.
        assertEquals(1, pager.getCurrentItem());

        activity.onBackPressed();
        idle();
        assertEquals(0, pager.getCurrentItem());
        // The second back only returns home; the third one finishes the activity.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
