/*
 * Receives the section and in-section position of a row to delete.
 */
package com.belvolin.unofficialracingleagues.view.races.adapter;

public interface ItemTouchHelperCallback {

    void onItemDelete(int section, int positionInSection);

}
