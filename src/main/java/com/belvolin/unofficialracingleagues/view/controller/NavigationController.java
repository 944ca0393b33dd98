/*
 * Drives the main screen's navigation: a ViewPager whose pages 0 to 3 match four bottom bar items,
 * plus a full-screen frame where a fragment can be laid over the pages. bind must run before any
 * other method, since it supplies the fragment manager, pager and bar that the rest use. A bar tap
 * moves the pager, and a swipe checks the matching bar item. Back first closes an open full-screen
 * fragment, then returns to the home page, and only on the home page reports that it did not
 * handle the press.
 */
package com.belvolin.unofficialracingleagues.view.controller;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.MainActivity;
import com.belvolin.unofficialracingleagues.view.controller.adapter.FragmentNavigationAdapter;
import com.belvolin.unofficialracingleagues.view.racedetails.RaceDetailsFragment;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class NavigationController implements BottomNavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = NavigationController.class.getSimpleName();

    private FragmentManager fragmentManager;
    private BottomNavigationView bottomNavigationView;
    private ViewPager viewPager;

    public void bind(final MainActivity activity, String firstViewTitle) {
        fragmentManager = activity.getSupportFragmentManager();
        viewPager = activity.findViewById(R.id.view_pager);
        FragmentNavigationAdapter adapter = new FragmentNavigationAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        bottomNavigationView = activity.findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // A swipe moves the pager without the bar, so the bar follows the page shown.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
            }
        });
        // Selecting home goes through onNavigationItemSelected, so the pager starts on page 0
        // unless home is already checked.
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);
    }

    public boolean onBackPressed() {
        if (closeFullScreenFragment()) {
            return true;
        }
        // Returning false on page 0 lets the caller run its own back handling.
        if (viewPager.getCurrentItem() == 0) {
            return false;
        } else {
            bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        }
        return true;
    }

    public void openFullScreenRaceDetailsFragment(RaceViewModel race) {
        Fragment fullScreenFragment = RaceDetailsFragment.newInstance(race);
        openFullScreenFragment(fullScreenFragment);
    }

    public void openHomeScreen() {
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);
    }

    public void openFullScreenFragment(Fragment fragment) {
        fragmentManager.beginTransaction()
                .replace(R.id.full_screen_frame, fragment)
                .commit();
    }

    private boolean closeFullScreenFragment() {
        Fragment fullScreenFragment = fragmentManager.findFragmentById(R.id.full_screen_frame);
        if (fullScreenFragment != null) {
            // Unlike the commit in openFullScreenFragment, this does not throw if the activity has
            // already saved its state.
            fragmentManager.beginTransaction()
                    .remove(fullScreenFragment)
                    .commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Reselecting the item that is already checked does nothing and returns false.
        if (menuItem.isChecked()) return false;

        // Item ids not listed below leave the page at 0. For example, navigation_standings sets
        // page 2, and returning true lets the bar check that item.
        int viewPagerItem = 0;
        switch (menuItem.getItemId()) {
            case R.id.navigation_home:
                break;
            case R.id.navigation_races:
                viewPagerItem = 1;
                break;
            case R.id.navigation_standings:
                viewPagerItem = 2;
                break;
            case R.id.navigation_more:
                viewPagerItem = 3;
                break;
        }
        viewPager.setCurrentItem(viewPagerItem);

        return true;
    }
}
