package com.belvolin.unofficialracingleagues.view.races.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.R;

/**
 * Views of an upcoming-race row, shared by the race list and the home screen.
 */
public class UpcomingRaceViewHolder extends RaceViewHolder {

    public final ImageView mFlagImageView;
    public final TextView mTitleTextView;
    public final TextView mDateTextView;

    public UpcomingRaceViewHolder(View itemView) {
        super(itemView);

        mFlagImageView = itemView.findViewById(R.id.flagImageView);
        mTitleTextView = itemView.findViewById(R.id.titleTextView);
        mDateTextView = itemView.findViewById(R.id.dateTextView);
    }
}
