/*
 * Receives the id of a league the user picked from the league list.
 */
package com.belvolin.unofficialracingleagues.view.changeleague;

public interface OnLeagueSelected {
    void onLeagueSelected(String leagueId);
}
