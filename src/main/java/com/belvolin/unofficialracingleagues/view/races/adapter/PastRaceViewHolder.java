/*
 * Holds the views of a past-race row, looked up once when the holder is created, so binding can
 * set the texts and flag image without searching the layout again.
 */
package com.belvolin.unofficialracingleagues.view.races.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.R;

class PastRaceViewHolder extends RaceViewHolder {

        final ImageView mFlagImageView;
        final TextView mTitleTextView;
        final TextView mPoleTextView;
        final TextView mWinnerTextView;
        final TextView mFastestLapTextView;

        /**
         * Expects an item view inflated from a layout holding all five ids; findViewById returns
         * null for an id the layout lacks.
         */
        PastRaceViewHolder(View itemView) {
            super(itemView);

            mFlagImageView = itemView.findViewById(R.id.flagImageView);
            mTitleTextView = itemView.findViewById(R.id.titleTextView);
            mPoleTextView = itemView.findViewById(R.id.poleTextView);
            mWinnerTextView = itemView.findViewById(R.id.winnerTextView);
            mFastestLapTextView = itemView.findViewById(R.id.fastestLapTextView);
        }

}
