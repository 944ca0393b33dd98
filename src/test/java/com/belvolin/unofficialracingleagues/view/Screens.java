package com.belvolin.unofficialracingleagues.view;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvolin.unofficialracingleagues.AppTest;
import com.belvolin.unofficialracingleagues.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

/** Base of the users' screen tests: the bottom bar and the full-screen frame of MainActivity. */
public abstract class Screens extends AppTest {

    /** Taps the bottom bar's item with that id. */
    protected static void showTab(MainActivity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        settle(activity);
    }

    /**
     * Ends the pager's smooth scroll as a drawn frame would (Robolectric does not draw), so the
     * pages out of reach are taken down as on a device.
     */
    protected static void settle(MainActivity activity) {
        idle();
        idle();
        View pager = activity.findViewById(R.id.view_pager);
        pager.computeScroll(); // scrolls to the page
        pager.computeScroll(); // finds the scroll done and takes down the pages out of reach
        idle();
    }

    /** The screen open in the full-screen frame, or null. */
    protected static View fullScreen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.full_screen_frame) == null ? null
                : activity.findViewById(R.id.full_screen_frame);
    }

    /** Does what a pull on the SwipeRefreshLayout does once its spinner has settled: calls its listener. */
    protected static void pull(SwipeRefreshLayout swipeLayout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeLayout)).onRefresh();
        idle();
    }

    /** Opens the More tab and taps the entry. */
    protected static void openMore(MainActivity activity, String entry) {
        showTab(activity, R.id.navigation_more);
        tap(activity.findViewById(R.id.more_list), entry);
    }
}
