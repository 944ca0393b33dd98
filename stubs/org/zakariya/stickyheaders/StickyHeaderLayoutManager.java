// Stand-in for org.zakariya.stickyheaders.StickyHeaderLayoutManager (sticky-headers library).
// Not the real library: a plain vertical LinearLayoutManager. Headers do NOT stick; they scroll
// with the list like any other row.
package org.zakariya.stickyheaders;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager does not use the context in this constructor.
        super((Context) null, VERTICAL, false);
    }
}
