/*
 * Turns a completed swipe on a race row into a delete request carrying the row's section and
 * position within that section, handed to the listener given at construction. A drag never
 * reorders rows, since onMove returns false. The selection, draw and clear hooks all cast the
 * holder to RaceViewHolder, so they rely on getSwipeDirs keeping header rows from ever being
 * picked up.
 */
package com.belvolin.unofficialracingleagues.view.races.adapter;

import android.graphics.Canvas;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * Swipe callback that moves and draws only each row's foreground layout, so anything beneath it
 * shows during the swipe. Only RaceViewHolder rows swipe; section headers get no swipe directions.
 */
public class RaceItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Set once in the constructor and called on every completed swipe.
     */
    private ItemTouchHelperCallback listener;

    public RaceItemTouchHelper(int dragDirs, int swipeDirs, ItemTouchHelperCallback listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Returning 0 for any other holder, such as a section header, means ItemTouchHelper never
        // starts a swipe on it.
        return viewHolder instanceof RaceViewHolder ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper calls this with a null holder when a selection ends, so there is nothing
        // to lift then.
        if (viewHolder != null) {
            final LinearLayout foregroundView = ((RaceViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final LinearLayout foregroundView = ((RaceViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        final LinearLayout foregroundView = ((RaceViewHolder) viewHolder).viewForeground;
        // Resets the foreground's translation once the swipe ends or is cancelled, so a recycled
        // holder does not reappear shifted.
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public void onChildDraw(Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final LinearLayout foregroundView = ((RaceViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The section and in-section position come from the sticky-headers holder. Through
        // RaceListViewAdapter.getRaceFrom, section 1 and position 2 resolve to the third past
        // race.
        final SectioningAdapter.ItemViewHolder holder = ((SectioningAdapter.ItemViewHolder) viewHolder);
        listener.onItemDelete(holder.getSection(), holder.getPositionInSection());
    }

}
