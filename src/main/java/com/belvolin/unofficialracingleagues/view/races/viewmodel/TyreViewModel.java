/*
 * Holds one tyre's id, abbreviation, name and int color; it is serializable, so it can travel
 * inside a RaceViewModel.
 */
package com.belvolin.unofficialracingleagues.view.races.viewmodel;

import java.io.Serializable;

public class TyreViewModel implements Serializable {

    public String id;
    public String abbreviation;
    public int color;
    public String name;

    public TyreViewModel(String id, String abbreviation, int color, String name) {
        this.id = id;
        this.abbreviation = abbreviation;
        this.color = color;
        this.name = name;
    }

}
