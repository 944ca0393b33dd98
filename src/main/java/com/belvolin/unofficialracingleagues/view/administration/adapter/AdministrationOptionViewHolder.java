/*
 * Holds the title label of one administration option row. The label is looked up once, when the
 * row view is created, so each later bind can reuse it.
 */
package com.belvolin.unofficialracingleagues.view.administration.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.R;

class AdministrationOptionViewHolder extends RecyclerView.ViewHolder {
    final TextView titleTextView;

    AdministrationOptionViewHolder(View view) {
        super(view);
        titleTextView = view.findViewById(R.id.titleTextView);
    }
}
