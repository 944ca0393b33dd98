/*
 * Splits a flat list of races by start time against the current clock into upcoming and past
 * lists, and serves both to the list adapter by index. Upcoming is sorted earliest first, past
 * most recent first. It also keeps the race last chosen from either list. The split is fixed when
 * updateData runs, so a race only moves from upcoming to past on a later call.
 */
package com.belvolin.unofficialracingleagues.view.races.viewmodel;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class RaceListViewModel {

    private List<RaceViewModel> upcomingList = new ArrayList<>();
    private List<RaceViewModel> pastList = new ArrayList<>();
    private RaceViewModel selected;

    /**
     * Each call builds both lists from fresh copies of models, so the caller's list is not
     * reordered; the current selection is left unchanged.
     */
    public void updateData(List<RaceViewModel> models) {
        upcomingList = sortByDate(true, filtered(false, models));
        pastList = sortByDate(false, filtered(true, models));
    }

    public List<RaceViewModel> getAllRaces() {
        final List<RaceViewModel> races = new ArrayList<>(upcomingList);
        races.addAll(pastList);
        return races;
    }

    /**
     * Matches on title, not roundAndTitle, and returns the first match, searching upcoming races
     * before past ones. With no match, the iterator's next throws NoSuchElementException.
     */
    public RaceViewModel getRace(final String name) {
        Predicate<RaceViewModel> predicate = new Predicate<RaceViewModel>() {
            @Override
            public boolean evaluate(RaceViewModel race) {
                return race.title.equals(name);
            }
        };
        Collection<RaceViewModel> raceList = CollectionUtils.select(getAllRaces(), predicate);
        return raceList.iterator().next();
    }

    public RaceViewModel getSelected() {
        return selected;
    }

    public RaceViewModel getUpcoming(int position) {
        return upcomingList.get(position);
    }

    public int getUpcomingSize() {
        return upcomingList.size();
    }

    public String getUpcomingTitle(int position) {
        return upcomingList.get(position).roundAndTitle;
    }

    public String getUpcomingStartDate(int position) {
        return upcomingList.get(position).listDate;
    }

    public URL getUpcomingFlagURL(int position) {
        return upcomingList.get(position).flagUrl;
    }

    public void setUpcomingSelected(int position) {
        selected = upcomingList.get(position);
    }

    public RaceViewModel getPast(int position) {
        return pastList.get(position);
    }

    public int getPastSize() {
        return pastList.size();
    }

    public String getPastTitle(int position) {
        return pastList.get(position).roundAndTitle;
    }

    public URL getPastFlagURL(int position) {
        return pastList.get(position).flagUrl;
    }

    public String getPoleDriver(int position) {
        return pastList.get(position).poleDriverDescription;
    }

    public String getWinDriver(int position) {
        return pastList.get(position).winner;
    }

    public String getFastestLapDriver(int position) {
        return pastList.get(position).listFastestLap;
    }

    public void setPastSelected(int position) {
        selected = pastList.get(position);
    }

    /**
     * Keeps a race as past only when its start is strictly before now, and as upcoming only when
     * strictly after. For example, a race that started a minute ago is past and one starting in a
     * minute is upcoming. Each call reads the clock separately, and a start exactly equal to that
     * reading goes in neither list.
     */
    private List<RaceViewModel> filtered(final boolean past, List<RaceViewModel> sortedList) {
        final Date currentDate = new Date();
        List<RaceViewModel> filteredList = new ArrayList<>();
        filteredList.addAll(sortedList);
        // CollectionUtils.filter removes in place the elements the predicate rejects, so filtering
        // the copy leaves the input list intact.
        CollectionUtils.filter(filteredList, new Predicate<RaceViewModel>() {
            @Override
            public boolean evaluate(RaceViewModel model) {
                return past ?
                        !(currentDate.compareTo(model.startDate) <= 0) :
                        !(currentDate.compareTo(model.startDate) >= 0);
            }
        });
        return filteredList;
    }

    /**
     * Sorts the given list in place and returns that same list. Ascending puts the earliest start
     * first; otherwise the comparison is reversed, so the latest start comes first.
     */
    private List<RaceViewModel> sortByDate(final boolean ascending, List<RaceViewModel> unsortedList) {
        Collections.sort(unsortedList, new Comparator<RaceViewModel>() {
            @Override
            public int compare(RaceViewModel model, RaceViewModel otherModel) {
                return ascending ?
                        model.startDate.compareTo(otherModel.startDate) :
                        otherModel.startDate.compareTo(model.startDate);
            }

        });
        return unsortedList;
    }

}
