/*
 * Reports an update's outcome: success with no data, or failure with an error message.
 */
package com.belvolin.unofficialracingleagues.view.util;

public interface UpdateCallback {
    void onSuccessUpdate();
    void onErrorUpdate(String error);
}
