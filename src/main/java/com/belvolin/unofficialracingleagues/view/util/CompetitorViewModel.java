/*
 * Read access to a competitor's name, color, id and points, plus a writable points difference.
 */
package com.belvolin.unofficialracingleagues.view.util;

public interface CompetitorViewModel {
    String getName();

    int getColor();

    String getId();

    String getPointsString();

    int getPoints();

    int getDifferencePoints();

    void setDifferencePoints(int differencePoints);
}
