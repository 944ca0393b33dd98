// Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData (Firebase Dynamic Links).
// Not the real library: a small replacement holding only what this project uses.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The deep link that opened the app.
 */
public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
