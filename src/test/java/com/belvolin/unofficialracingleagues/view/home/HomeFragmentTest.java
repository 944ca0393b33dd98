/*
 * Checks the home tab. The next race opens its details in the full-screen frame, a pull refreshes
 * the standings from the database, and a refused drivers read at start shows the home toast.
 */
package com.belvolin.unofficialracingleagues.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.MainActivity;
import com.belvolin.unofficialracingleagues.view.Screens;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class HomeFragmentTest extends Screens {

    @Test
    public void tappingTheNextRaceOpensItsDetails() {
        MainActivity activity = startMain();
        tap(activity.findViewById(R.id.home_list), "Round 2: Next Ring");
        assertEquals("Round 2: Next Ring", texts(fullScreen(activity)).get(0));
    }

    @Test
    public void pullToRefreshShowsTheNewData() throws Exception {
        MainActivity activity = startMain();
        // dan (d4) gets 99 points, above ann_p's 40, so after the refresh he heads the top drivers
        // at indices 4 to 6.
        FirebaseDatabase.getInstance().getReference().child("leagues/clean-league/drivers/d4/points").setValue(99, null);
        idle();
        // pull calls the refresh listener of the list's parent SwipeRefreshLayout.
        pull((SwipeRefreshLayout) activity.findViewById(R.id.home_list).getParent());
        List<String> home = texts(activity.findViewById(R.id.home_list));
        assertEquals(Arrays.asList("1", "dan", "99"), home.subList(4, 7));
    }

    @Test
    public void aDatabaseErrorShowsTheNoHomeToast() {
        // The path is denied before launch so the first load fails.
        deny("/leagues/clean-league/drivers");
        startMain();
        assertTrue(ShadowToast.showedToast("Unable to load the home screen"));
    }
}
