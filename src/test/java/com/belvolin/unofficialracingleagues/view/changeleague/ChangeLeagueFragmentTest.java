/*
 * Opens the league chooser from More and checks its rows, its selection and its error toast.
 * Choosing a row stores the league id, closes the full-screen frame and reloads home with that
 * league's races. Rebinding rows checks that nothing of a row's previous league stays behind. A
 * refused read of the leagues path gives the load toast.
 */
package com.belvolin.unofficialracingleagues.view.changeleague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.data.StorageService;
import com.belvolin.unofficialracingleagues.view.MainActivity;
import com.belvolin.unofficialracingleagues.view.Screens;

import org.junit.Test;

import java.util.Arrays;

public class ChangeLeagueFragmentTest extends Screens {

    @Test
    public void choosingALeagueStoresItClosesTheScreenAndHomeShowsItsData() {
        MainActivity activity = startMain();
        openMore(activity, "Change league");
        RecyclerView leagues = activity.findViewById(R.id.change_league_list);
        // Leagues with a logo show it; the one without shows its name and season.
        assertEquals(3, leagues.getChildCount());
        assertEquals(Arrays.asList("Plain League - Season 2022"), texts(leagues));

        // Row 1 is other-league; settle lets the pager finish its move back to home.
        leagues.getChildAt(1).performClick();
        settle(activity);
        assertEquals("other-league", StorageService.INSTANCE.getSubscribedLeagueId());
        assertNull(fullScreen(activity));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(Arrays.asList("Next race", "Round 1: Other Ring"),
                texts(activity.findViewById(R.id.home_list)).subList(0, 2));
    }

    @Test
    public void aReusedRowShowsOnlyItsNewLeague() {
        MainActivity activity = startMain();
        openMore(activity, "Change league");
        RecyclerView leagues = activity.findViewById(R.id.change_league_list);
        // Row 0 shows a logo and row 2 the plain league, so swapping their positions rebinds each
        // row to the other style.
        RecyclerView.ViewHolder logoRow = leagues.getChildViewHolder(leagues.getChildAt(0));
        RecyclerView.ViewHolder plainRow = leagues.getChildViewHolder(leagues.getChildAt(2));
        int logoPosition = logoRow.getAdapterPosition();
        // As the list does when it reuses rows while scrolling.
        leagues.getAdapter().bindViewHolder(logoRow, plainRow.getAdapterPosition());
        leagues.getAdapter().bindViewHolder(plainRow, logoPosition);

        // There is still only one text: the former logo row now shows the plain league, and the
        // former plain row keeps no leftover name.
        assertEquals(Arrays.asList("Plain League - Season 2022"), texts(leagues));
        TextView label = logoRow.itemView.findViewById(R.id.leagueTextView);
        // The rebound label gets the header colour used for a league without a logo.
        assertEquals(activity.getColor(R.color.colorHeader), ((ColorDrawable) label.getBackground()).getColor());
    }

    @Test
    public void aDatabaseErrorShowsTheNoLeaguesToast() {
        MainActivity activity = startMain();
        // The path is denied before the screen opens, so its first load fails.
        deny("/leagues");
        openMore(activity, "Change league");
        assertEquals("Unable to load the leagues", latestToast());
    }
}
