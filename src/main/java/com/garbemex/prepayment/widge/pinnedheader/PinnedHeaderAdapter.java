package com.garbemex.prepayment.widge.pinnedheader;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose header rows PinnedHeaderDecoration keeps pinned at the top of the list.
 */
public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * True for a row that heads a group and stays pinned while the rows below it scroll.
     */
    public abstract boolean isPinnedHeader(int position);
}
