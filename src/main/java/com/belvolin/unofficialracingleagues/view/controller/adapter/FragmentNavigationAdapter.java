/*
 * Supplies a view pager with a fixed set of four screen fragments. They are built once in the
 * constructor and kept in a list, and the pager reads getCount for the page total and getItem for
 * the fragment at each index.
 */
package com.belvolin.unofficialracingleagues.view.controller.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvolin.unofficialracingleagues.view.home.HomeFragment;
import com.belvolin.unofficialracingleagues.view.more.MoreFragment;
import com.belvolin.unofficialracingleagues.view.races.RaceListFragment;
import com.belvolin.unofficialracingleagues.view.standings.StandingsFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentNavigationAdapter extends FragmentPagerAdapter {

    private final List<Fragment> screens;

    public FragmentNavigationAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // Insertion order fixes page positions: 0 is HomeFragment, 1 RaceListFragment, 2
        // StandingsFragment and 3 MoreFragment, so reordering these lines reorders the pages.
        this.screens = new ArrayList<>();
        this.screens.add(new HomeFragment());
        this.screens.add(new RaceListFragment());
        this.screens.add(new StandingsFragment());
        this.screens.add(new MoreFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 3 makes ArrayList.get throw IndexOutOfBoundsException.
        return this.screens.get(position);
    }

    @Override
    public int getCount() {
        return this.screens.size();
    }
}
