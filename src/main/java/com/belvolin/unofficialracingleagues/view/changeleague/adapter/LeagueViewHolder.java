/*
 * Holds the logo image and name label of one league row in the sectioned sticky-header list. Both
 * are found once, when the row is created, so each bind can reuse them.
 */
package com.belvolin.unofficialracingleagues.view.changeleague.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.R;

import org.zakariya.stickyheaders.SectioningAdapter;

class LeagueViewHolder extends SectioningAdapter.ItemViewHolder {
    final ImageView imageView;
    final TextView textView;

    LeagueViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.leagueImageView);
        textView = view.findViewById(R.id.leagueTextView);
    }
}
