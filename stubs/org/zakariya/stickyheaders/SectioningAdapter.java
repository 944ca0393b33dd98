// Stand-in for org.zakariya.stickyheaders.SectioningAdapter (sticky-headers library).
// Not the real library: a small replacement holding only what this project uses.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter described by sections. Each section shows a header row first when
 * doesSectionHaveHeader says so, then its items. Subclasses give the counts and create and bind
 * the rows; this class maps them to adapter positions and view types.
 *
 * The layout of sections is read once and kept until notifyAllSectionsDataSetChanged(), so the
 * data must only change together with that call.
 */
public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    /** Lowest bit of an adapter view type: 1 for a header, 0 for an item; the rest is the user type. */
    private static final int HEADER_BIT = 1;

    /** Base of every row holder created by this adapter. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Holder of an item row. Knows where it sits once bound. */
    public static class ItemViewHolder extends ViewHolder {
        private int section = RecyclerView.NO_POSITION;
        private int positionInSection = RecyclerView.NO_POSITION;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /** Section of the item last bound here, or -1 before the first bind. */
        public int getSection() {
            return section;
        }

        /** Index within its section of the item last bound here, or -1 before the first bind. */
        public int getPositionInSection() {
            return positionInSection;
        }
    }

    /** Holder of a section header row. */
    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    // Snapshot of the section layout; null until first needed and after each full change.
    private int[] sectionStarts;
    private boolean[] sectionHeaders;
    private int[] sectionItemCounts;
    private int totalRows;

    // --- Section API, overridden by subclasses ---

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    /** View type of an item; items of different types get separate holders. Defaults to 0. */
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        throw new UnsupportedOperationException(
                getClass().getName() + " must override onCreateItemViewHolder");
    }

    /** Headers all have user type 0 here. */
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        throw new UnsupportedOperationException(
                getClass().getName() + " has section headers but does not override onCreateHeaderViewHolder");
    }

    /** Does nothing by default. */
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex,
                                     int itemUserType) {
    }

    /** Does nothing by default. */
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex,
                                       int headerUserType) {
    }

    // --- Change notifications ---

    /** Re-reads every section and redraws the whole list. */
    public void notifyAllSectionsDataSetChanged() {
        sectionStarts = null;
        notifyDataSetChanged();
    }

    /** Redraws one item. The section layout itself must be unchanged. */
    public void notifySectionItemChanged(int sectionIndex, int itemIndex) {
        ensureLayout();
        if (sectionIndex < 0 || sectionIndex >= sectionStarts.length
                || itemIndex < 0 || itemIndex >= sectionItemCounts[sectionIndex]) {
            throw new IndexOutOfBoundsException(
                    "No item " + itemIndex + " in section " + sectionIndex);
        }
        notifyItemChanged(firstItemPosition(sectionIndex) + itemIndex);
    }

    // --- RecyclerView.Adapter ---

    @Override
    public int getItemCount() {
        ensureLayout();
        return totalRows;
    }

    @Override
    public int getItemViewType(int position) {
        int section = sectionAt(position);
        int offset = position - sectionStarts[section];
        if (sectionHeaders[section] && offset == 0) {
            return HEADER_BIT;
        }
        int itemIndex = offset - (sectionHeaders[section] ? 1 : 0);
        return getSectionItemUserType(section, itemIndex) << 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int userType = viewType >> 1;
        if ((viewType & HEADER_BIT) != 0) {
            return onCreateHeaderViewHolder(parent, userType);
        }
        return onCreateItemViewHolder(parent, userType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int section = sectionAt(position);
        int offset = position - sectionStarts[section];
        if (sectionHeaders[section] && offset == 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, section, 0);
            return;
        }
        int itemIndex = offset - (sectionHeaders[section] ? 1 : 0);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.section = section;
        itemHolder.positionInSection = itemIndex;
        onBindItemViewHolder(itemHolder, section, itemIndex, getSectionItemUserType(section, itemIndex));
    }

    // --- Internals ---

    private void ensureLayout() {
        if (sectionStarts != null) {
            return;
        }
        int sections = getNumberOfSections();
        sectionStarts = new int[sections];
        sectionHeaders = new boolean[sections];
        sectionItemCounts = new int[sections];
        int position = 0;
        for (int s = 0; s < sections; s++) {
            sectionStarts[s] = position;
            sectionHeaders[s] = doesSectionHaveHeader(s);
            sectionItemCounts[s] = getNumberOfItemsInSection(s);
            position += (sectionHeaders[s] ? 1 : 0) + sectionItemCounts[s];
        }
        totalRows = position;
    }

    private int firstItemPosition(int section) {
        return sectionStarts[section] + (sectionHeaders[section] ? 1 : 0);
    }

    /** The section whose rows include the adapter position. */
    private int sectionAt(int position) {
        ensureLayout();
        for (int s = 0; s < sectionStarts.length; s++) {
            int rows = (sectionHeaders[s] ? 1 : 0) + sectionItemCounts[s];
            if (position >= sectionStarts[s] && position < sectionStarts[s] + rows) {
                return s;
            }
        }
        throw new IndexOutOfBoundsException(
                "Position " + position + " is outside the " + totalRows + " rows");
    }
}
