/*
 * Binds one competitor row in a sectioned list: the constructor finds four text views once, and
 * updateWith fills them from a CompetitorViewModel.
 */
package com.belvolin.unofficialracingleagues.view.util;

import android.view.View;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.R;

import org.zakariya.stickyheaders.SectioningAdapter;

public class CompetitorViewHolder extends SectioningAdapter.ItemViewHolder {
    public final TextView positionTextView;
    public final TextView colorTextView;
    public final TextView titleTextView;
    public final TextView pointsTextView;

    public CompetitorViewHolder(View itemView) {
        super(itemView);
        positionTextView = itemView.findViewById(R.id.positionTextView);
        colorTextView = itemView.findViewById(R.id.colorTextView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        pointsTextView = itemView.findViewById(R.id.pointsTextView);
    }

    /**
     * position is zero-based and shown one-based, so position 0 displays "1"; the color view shows
     * only a background fill, and points come from the preformatted string rather than the int.
     */
    public void updateWith(CompetitorViewModel competitorViewModel, int position) {
        positionTextView.setText(String.valueOf(position + 1));
        colorTextView.setBackgroundColor(competitorViewModel.getColor());
        titleTextView.setText(competitorViewModel.getName());
        pointsTextView.setText(competitorViewModel.getPointsString());
    }
}
