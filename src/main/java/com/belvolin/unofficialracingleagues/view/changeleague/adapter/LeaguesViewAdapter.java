/*
 * Presents the leagues held in a LeaguesViewModel as the single section of a sticky-header list.
 * Each row is drawn either as a logo loaded with Glide or as the league's name, and a tap is
 * reported by league id. The adapter reads the view model on every call, so the owner must update
 * that object and then notify this adapter.
 */
package com.belvolin.unofficialracingleagues.view.changeleague.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.changeleague.OnLeagueSelected;
import com.belvolin.unofficialracingleagues.view.changeleague.viewmodel.LeaguesViewModel;
import com.bumptech.glide.Glide;

import org.zakariya.stickyheaders.SectioningAdapter;

public class LeaguesViewAdapter extends SectioningAdapter {
    private LayoutInflater inflater;
    private LeaguesViewModel viewModel;
    private OnLeagueSelected listener;

    public LeaguesViewAdapter(LeaguesViewModel viewModel, Context context, OnLeagueSelected listener) {
        this.viewModel = viewModel;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getNumberOfSections() {
        // Everything sits in one section, so the section argument is ignored below and itemIndex
        // indexes the whole league list.
        return 1;
    }

    @Override
    public int getNumberOfItemsInSection(int section) {
        return viewModel.getLeaguesSize();
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int itemType) {
        View view = inflater.inflate(R.layout.item_league, viewGroup, false);
        return new LeagueViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder itemViewHolder, final int section, final int itemIndex, int itemType) {
        LeagueViewHolder leagueViewHolder = (LeagueViewHolder) itemViewHolder;

        // A league with an image shows its logo under an empty transparent label. Without an
        // image, its name is shown as text on the opaque label instead. Rows are reused, so each
        // branch also undoes what the other one sets.
        if (viewModel.getImageUrl(itemIndex) != null) {
            leagueViewHolder.textView.setText(null);
            leagueViewHolder.textView.setBackgroundColor(Color.TRANSPARENT);
            // Glide fetches the URL and sets the image on the view once it arrives.
            Glide.with(leagueViewHolder.imageView.getContext()).load(viewModel.getImageUrl(itemIndex)).into(leagueViewHolder.imageView);
        } else {
            // Clearing cancels any load still pending for a reused row, so an earlier logo cannot
            // appear behind this text.
            Glide.with(leagueViewHolder.imageView.getContext()).clear(leagueViewHolder.imageView);
            leagueViewHolder.textView.setBackgroundResource(R.color.colorHeader);
            leagueViewHolder.textView.setText(viewModel.getName(itemIndex));
        }

        leagueViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is looked up when the row is tapped, using the bound index, from whatever
                // list the view model holds at that moment.
                listener.onLeagueSelected(viewModel.getId(itemIndex));
            }
        });
    }
}
