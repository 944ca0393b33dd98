/*
 * Holds one team's standings entry: an id, color, flag URL, name and points, all set once in the
 * constructor. A difference-points adjustment starts at zero and is the only field that changes
 * afterwards. Driver models read their color and team id from this object, so every driver linked
 * to a team shows that team's color.
 */
package com.belvolin.unofficialracingleagues.view.standings.viewmodel;

import com.belvolin.unofficialracingleagues.view.util.CompetitorWithImageViewModel;

import java.io.Serializable;
import java.net.URL;

public class TeamViewModel implements CompetitorWithImageViewModel, Serializable {
    private String id;
    /**
     * Color as a packed int, which the standings adapter passes straight to setBackgroundColor.
     */
    private int color;
    private URL flagUrl;
    private String name;
    private int points;
    private int differencePoints = 0;

    public TeamViewModel(String id, int color, URL flagUrl, String name, int points) {
        this.id = id;
        this.color = color;
        this.flagUrl = flagUrl;
        this.name = name;
        this.points = points;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getPoints() {
        return points;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public URL getFlagUrl() {
        return flagUrl;
    }

    @Override
    public String getPointsString() {
        return String.valueOf(points);
    }

    @Override
    public int getDifferencePoints() {
        return differencePoints;
    }

    @Override
    public void setDifferencePoints(int differencePoints) {
        this.differencePoints = differencePoints;
    }
}
