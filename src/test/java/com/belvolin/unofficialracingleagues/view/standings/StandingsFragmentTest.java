/*
 * Robolectric tests of the public standings tab: drivers are listed by points, the second tab
 * switches to teams, and pulling the list down reloads it. The list's parent is the
 * SwipeRefreshLayout that pull() drives, and a refused read during a refresh shows a toast.
 */
package com.belvolin.unofficialracingleagues.view.standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.MainActivity;
import com.belvolin.unofficialracingleagues.view.Screens;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class StandingsFragmentTest extends Screens {

    @Test
    public void showsDriversThenTeamsByPoints() {
        MainActivity activity = startMain();
        showTab(activity, R.id.navigation_standings);
        // Each row gives rank, name and points; tied totals (25 and 25, 30 and 30) still get
        // separate ranks.
        assertEquals(Arrays.asList("1", "ann_p", "40", "2", "Bob", "25", "3", "carl", "25", "4", "dan", "10"),
                texts(activity.findViewById(R.id.standings_list)));

        ((TabLayout) activity.findViewById(R.id.standings_tabs)).getTabAt(1).view.performClick();
        idle();
        assertEquals(Arrays.asList("1", "RED", "50", "2", "BLU", "30", "3", "GRN", "30", "4", "YLW", "5"),
                texts(activity.findViewById(R.id.standings_list)));
    }

    @Test
    public void pullToRefreshReloadsAndAnErrorShowsTheNoStandingsToast() throws Exception {
        MainActivity activity = startMain();
        showTab(activity, R.id.navigation_standings);
        // Written straight to the database and not through the app, so only the refresh can bring
        // the change onto the screen; the null listener ignores completion.
        FirebaseDatabase.getInstance().getReference().child("leagues/clean-league/drivers/d4/points").setValue(99, null);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.standings_list).getParent();
        pull(swipe);
        // With 99 points the fourth driver moves to the top after the reload.
        assertEquals(Arrays.asList("1", "dan", "99"), texts(activity.findViewById(R.id.standings_list)).subList(0, 3));

        // Refusing only the teams makes the refresh fail, even while drivers are the ones shown.
        deny("/leagues/clean-league/teams");
        pull(swipe);
        assertTrue(ShadowToast.showedToast("Unable to load the standings"));
    }
}
