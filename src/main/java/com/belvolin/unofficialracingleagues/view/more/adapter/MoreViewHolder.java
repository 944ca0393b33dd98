/*
 * Holds the title text and icon views of one More row, looked up once from the item layout so the
 * adapter can fill them on each bind.
 */
package com.belvolin.unofficialracingleagues.view.more.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.R;

class MoreViewHolder extends RecyclerView.ViewHolder {

    final TextView titleTextView;
    final ImageView titleImageView;

    MoreViewHolder(View v) {
        super(v);
        titleTextView = v.findViewById(R.id.titleTextView);
        titleImageView = v.findViewById(R.id.titleImageView);
    }
}
