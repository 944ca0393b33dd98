/*
 * Carries one race's display data, often keeping a value in several forms: the start time both as
 * a Date and as strings, and pole, winner and fastest lap as separate fields for different
 * screens. Equality depends on id alone, so two instances with different data but the same id are
 * equal. It implements Serializable and holds its tyres as TyreViewModel objects, which are
 * Serializable too, so a whole race can be passed through Java serialization.
 */
package com.belvolin.unofficialracingleagues.view.races.viewmodel;

import java.io.Serializable;
import java.net.URL;
import java.util.Date;
import java.util.List;

public class RaceViewModel implements Serializable {

    public String id;
    public URL flagUrl;
    public URL circuitUrl;
    /**
     * Shown as the row title in both lists; getRace matches on title, not on this field.
     */
    public String roundAndTitle;
    public String title;
    /**
     * Shown as the date on upcoming rows.
     */
    public String listDate;
    public String scheduleDate;
    public Date invitationDate;
    public String invitationDateString;
    public String adminInvitationDateString;
    public Date qualifyingDate;
    public String qualifyingDateString;
    public String adminQualifyingDateString;
    /**
     * Decides whether the race is upcoming or past and its order within each list; Date.compareTo
     * throws on null, so updateData needs it set for every race.
     */
    public Date startDate;
    public String startDateString;
    public String adminStartDateString;
    public String poleDriver;
    /**
     * The list shows this field in the pole column of past rows, rather than poleDriver.
     */
    public String poleDriverDescription;
    public String poleDriverAndTime;
    public double poleTime;
    public String winnerDriver;
    /**
     * The list shows this field, not winnerDriver, in the winner column of past rows.
     */
    public String winner;
    public int round;
    public String lapRecordDriver;
    /**
     * Fills the fastest-lap column of past rows.
     */
    public String listFastestLap;
    public String detailsFastestLap;
    public double lapRecordTime;
    public String tyresTitle;
    public List<TyreViewModel> tyres;

    public RaceViewModel(String id, URL flagUrl, URL circuitUrl, String roundAndTitle, String title, String listDate, String scheduleDate, Date invitationDate, String invitationDateString, String adminInvitationDateString, Date qualifyingDate, String qualifyingDateString, String adminQualifyingDateString, Date startDate, String startDateString, String adminStartDateString, String poleDriver, String poleDriverDescription, String poleDriverAndTime, double poleTime, String winnerDriver, String winner, int round, String lapRecordDriver, String listFastestLap, String detailsFastestLap, double lapRecordTime, String tyresTitle, List<TyreViewModel> tyres) {
        this.id = id;
        this.flagUrl = flagUrl;
        this.circuitUrl = circuitUrl;
        this.roundAndTitle = roundAndTitle;
        this.title = title;
        this.listDate = listDate;
        this.scheduleDate = scheduleDate;
        this.invitationDate = invitationDate;
        this.invitationDateString = invitationDateString;
        this.adminInvitationDateString = adminInvitationDateString;
        this.qualifyingDate = qualifyingDate;
        this.qualifyingDateString = qualifyingDateString;
        this.adminQualifyingDateString = adminQualifyingDateString;
        this.startDate = startDate;
        this.startDateString = startDateString;
        this.adminStartDateString = adminStartDateString;
        this.poleDriver = poleDriver;
        this.poleDriverDescription = poleDriverDescription;
        this.poleDriverAndTime = poleDriverAndTime;
        this.poleTime = poleTime;
        this.winnerDriver = winnerDriver;
        this.winner = winner;
        this.round = round;
        this.lapRecordDriver = lapRecordDriver;
        this.listFastestLap = listFastestLap;
        this.detailsFastestLap = detailsFastestLap;
        this.lapRecordTime = lapRecordTime;
        this.tyresTitle = tyresTitle;
        this.tyres = tyres;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RaceViewModel)) {
            return false;
        }
        RaceViewModel otherModel = (RaceViewModel) obj;
        // Compares ids only; an argument whose id is null makes this throw NullPointerException.
        return otherModel.id.equals(this.id);
    }

}
