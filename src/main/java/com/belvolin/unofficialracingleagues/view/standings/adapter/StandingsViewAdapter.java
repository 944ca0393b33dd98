/*
 * Fills a RecyclerView with read-only standings rows for either drivers or teams, as chosen by
 * StandingsType. Each row reads its rank, color, name, flag and points by position from a
 * StandingsViewModel, and the item count comes from the list of the selected type. Swapping the
 * model or the type only replaces a field, so the caller must ask the RecyclerView to refresh
 * before the new data is drawn.
 */
package com.belvolin.unofficialracingleagues.view.standings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.StandingsViewModel;
import com.bumptech.glide.Glide;

public class StandingsViewAdapter extends RecyclerView.Adapter<StandingsViewHolder> {
    public enum StandingsType {
        DRIVER, TEAM;
    }

    private StandingsViewModel mViewModel;
    private StandingsType mType;

    public StandingsViewAdapter(StandingsViewModel viewModel, StandingsType type) {
        mViewModel = viewModel;
        mType = type;
    }

    public void updateViewModel(StandingsViewModel newViewModel) {
        mViewModel = newViewModel;
    }

    public void updateViewType(StandingsType newType) {
        mType = newType;
    }

    @Override
    public StandingsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_standings, parent, false);
        return new StandingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StandingsViewHolder holder, int position) {
        // The rank is position + 1, so the model lists must already be in standings order;
        // position 0 shows as 1.
        holder.positionTextView.setText(String.valueOf(position + 1));

        switch (mType) {
            case DRIVER:
                // The driver color comes from the driver's team model, so drivers of one team
                // share a color.
                holder.colorTextView.setBackgroundColor(mViewModel.getDriverColor(position));
                holder.titleTextView.setText(mViewModel.getDriverName(position));
                // Visibility is set on every bind so a recycled row always shows its flag; Glide
                // loads the URL into the image in the background.
                holder.mFlagImageView.setVisibility(View.VISIBLE);
                Glide.with(holder.mFlagImageView.getContext()).load(mViewModel.getDriverFlagURL(position)).into(holder.mFlagImageView);
                holder.pointsTextView.setText(String.valueOf(mViewModel.getDriverPoints(position)));
                break;
            case TEAM:
                holder.colorTextView.setBackgroundColor(mViewModel.getTeamColor(position));
                holder.titleTextView.setText(mViewModel.getTeamName(position));
                holder.mFlagImageView.setVisibility(View.VISIBLE);
                Glide.with(holder.mFlagImageView.getContext()).load(mViewModel.getTeamFlagURL(position)).into(holder.mFlagImageView);
                holder.pointsTextView.setText(String.valueOf(mViewModel.getTeamPoints(position)));
                break;
        }
    }

    @Override
    public int getItemCount() {
        switch (mType) {
            case DRIVER:
                // The count and the rows bound both follow mType, so a type change without a
                // refresh leaves the old rows on screen.
                return mViewModel.getDriversSize();
            case TEAM:
                return mViewModel.getTeamsSize();
        }

        return 0;
    }
}
