/*
 * Callback for picking one of the five options on the More screen.
 */
package com.belvolin.unofficialracingleagues.view.more;

public interface OnMoreItemSelected {

    void onMoreItemSelected(MoreItem moreItem);

    enum MoreItem {
        RULES, ADMINISTRATION, CHANGE_LEAGUE, FEEDBACK, COPYRIGHTS
    }

}
