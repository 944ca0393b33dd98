/*
 * Feeds a fixed list of three localized option titles to a RecyclerView and turns a tap on a row
 * into an AdministrationOptionItem passed to the listener given at construction. The row position
 * indexes both the title array and the switch that picks the enum value, so the two must stay in
 * the same order.
 */
package com.belvolin.unofficialracingleagues.view.administration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.administration.OnAdministrationOptionSelected;

public class AdministrationOptionsViewAdapter extends RecyclerView.Adapter<AdministrationOptionViewHolder> {
    private LayoutInflater inflater;
    private OnAdministrationOptionSelected listener;
    private final String[] optionsTitles;

    public AdministrationOptionsViewAdapter(Context context, OnAdministrationOptionSelected listener) {
        inflater = LayoutInflater.from(context);
        // Order here is the row order: index 0 is races, 1 is driver standings and 2 is
        // constructor standings, matching the switch in onBindViewHolder.
        optionsTitles = new String[]{
                context.getString(R.string.administrationRaces),
                context.getString(R.string.administrationDriverStandings),
                context.getString(R.string.administrationConstructorStandings)
        };
        this.listener = listener;
    }

    @Override
    public AdministrationOptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_administration_option, viewGroup, false);
        return new AdministrationOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdministrationOptionViewHolder administrationOptionViewHolder, final int position) {
        administrationOptionViewHolder.titleTextView.setText(optionsTitles[position]);
        administrationOptionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnAdministrationOptionSelected.AdministrationOptionItem item;
                // The position is captured at bind time. Positions 0 and 1 pick RACES and DRIVERS,
                // while 2 or any other value falls to CONSTRUCTORS, so a fourth title added
                // without a new case would report CONSTRUCTORS.
                switch (position) {
                    case 0:
                        item = OnAdministrationOptionSelected.AdministrationOptionItem.RACES;
                        break;
                    case 1:
                        item = OnAdministrationOptionSelected.AdministrationOptionItem.DRIVERS;
                        break;
                    case 2:
                    default:
                        item = OnAdministrationOptionSelected.AdministrationOptionItem.CONSTRUCTORS;
                        break;
                }
                listener.onAdministrationOptionItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the title array, so it is always three.
        return optionsTitles.length;
    }
}
