/*
 * Holds one driver's standings entry for display and editing. Color and team id are read through
 * the linked team model, so a driver always takes its team's color, and the name shown is the PSN
 * id. Only differencePoints can change after construction; it starts at zero and is written by the
 * admin row buttons. The class and its linked team model are both Serializable, so a driver
 * serializes together with its team.
 */
package com.belvolin.unofficialracingleagues.view.standings.viewmodel;

import com.belvolin.unofficialracingleagues.view.util.CompetitorWithImageViewModel;

import java.io.Serializable;
import java.net.URL;

public class DriverViewModel implements CompetitorWithImageViewModel, Serializable {
    private String id;
    private TeamViewModel teamViewModel;
    private String name;
    private int points;
    private String psnId;
    private URL flagUrl;
    /**
     * Admin adjustment kept apart from points; this class never adds it to the points total.
     */
    private int differencePoints = 0;

    public DriverViewModel(String id, TeamViewModel teamViewModel, String name, int points, String psnId, URL flagUrl) {
        this.id = id;
        this.teamViewModel = teamViewModel;
        this.name = name;
        this.points = points;
        this.psnId = psnId;
        this.flagUrl = flagUrl;
    }


    @Override
    public String getId() {
        return id;
    }

    public String getTeamId() {
        return teamViewModel.getId();
    }

    @Override
    public int getColor() {
        return teamViewModel.getColor();
    }

    // Drivers are shown by their PSN id
    @Override
    public String getName() {
        return psnId;
    }

    @Override
    public String getPointsString() {
        return String.valueOf(points);
    }

    @Override
    public int getPoints() {
        return points;
    }

    public String getPsnId() {
        return psnId;
    }

    @Override
    public int getDifferencePoints() {
        return differencePoints;
    }

    @Override
    public void setDifferencePoints(int differencePoints) {
        this.differencePoints = differencePoints;
    }

    @Override
    public URL getFlagUrl() {
        return flagUrl;
    }
}
