/*
 * Shows a fixed list of More screen options, each with an icon and a title, and reports taps as a
 * MoreItem to the listener given at construction. Icons and titles live in two parallel arrays
 * indexed by row position. The click handler maps the same position to an enum value, so the
 * arrays and the switch must stay in the same order.
 */
package com.belvolin.unofficialracingleagues.view.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.more.OnMoreItemSelected;

public class MoreViewAdapter extends RecyclerView.Adapter<MoreViewHolder> {

    private LayoutInflater inflater;
    /**
     * Index-aligned with optionsTitles: entry i is drawn on row i.
     */
    private final int[] optionsImages;
    private final String[] optionsTitles;

    private OnMoreItemSelected listener;

    public MoreViewAdapter(Context context, OnMoreItemSelected listener) {
        inflater = LayoutInflater.from(context);
        optionsImages = new int[]{
                R.drawable.rules_icon,
                R.drawable.administration_icon,
                R.drawable.home_icon,
                R.drawable.feedback_icon,
                R.drawable.copyrights_icon};
        optionsTitles = new String[]{
                context.getString(R.string.rulesTitle),
                context.getString(R.string.administrationTitle),
                context.getString(R.string.leaguesTitle),
                context.getString(R.string.moreFeedbackTitle),
                context.getString(R.string.copyrightsTitle)};


        this.listener = listener;
    }

    @Override
    public MoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_more, parent, false);
        return new MoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreViewHolder holder, final int position) {
        // The click listener below captures position, so each row reports the option it was bound
        // to.
        holder.titleTextView.setText(optionsTitles[position]);
        holder.titleImageView.setImageResource(optionsImages[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OnMoreItemSelected.MoreItem moreItem;

                switch (position) {
                    case 0:
                        moreItem = OnMoreItemSelected.MoreItem.RULES;
                        break;
                    case 1:
                        moreItem = OnMoreItemSelected.MoreItem.ADMINISTRATION;
                        break;
                    case 2:
                        moreItem = OnMoreItemSelected.MoreItem.CHANGE_LEAGUE;
                        break;
                    case 3:
                        moreItem = OnMoreItemSelected.MoreItem.FEEDBACK;
                        break;
                    default:
                        moreItem = OnMoreItemSelected.MoreItem.COPYRIGHTS;
                }

                listener.onMoreItemSelected(moreItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the titles array, which has five entries; the images array must be
        // at least as long or binding throws ArrayIndexOutOfBoundsException.
        return optionsTitles.length;
    }

}
