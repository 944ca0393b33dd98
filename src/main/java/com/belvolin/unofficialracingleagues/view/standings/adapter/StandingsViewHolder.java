/*
 * Binds a competitor row that also shows a flag image, loading the flag on top of the shared
 * competitor fields set by the base holder.
 */
package com.belvolin.unofficialracingleagues.view.standings.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.util.CompetitorViewHolder;
import com.belvolin.unofficialracingleagues.view.util.CompetitorWithImageViewModel;
import com.bumptech.glide.Glide;

public class StandingsViewHolder extends CompetitorViewHolder {
    public final ImageView mFlagImageView;

    public StandingsViewHolder(final View itemView) {
        super(itemView);

        mFlagImageView = itemView.findViewById(R.id.flagImageView);
    }

    /**
     * Overloads the base updateWith for models that carry an image; it makes the flag visible
     * again on each bind and lets Glide load the flag URL asynchronously.
     */
    public void updateWith(final CompetitorWithImageViewModel competitorViewModel, int position) {
        super.updateWith(competitorViewModel, position);

        mFlagImageView.setVisibility(View.VISIBLE);
        Glide.with(mFlagImageView.getContext()).load(competitorViewModel.getFlagUrl()).into(mFlagImageView);
    }
}
