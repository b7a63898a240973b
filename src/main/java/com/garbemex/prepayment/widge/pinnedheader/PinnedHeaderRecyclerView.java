package com.garbemex.prepayment.widge.pinnedheader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that reports taps on the header PinnedHeaderDecoration draws pinned at its top.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {

    private OnPinnedHeaderClickListener onPinnedHeaderClickListener;

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * May be null; taps on the pinned header then do nothing.
     */
    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener onPinnedHeaderClickListener) {
        this.onPinnedHeaderClickListener = onPinnedHeaderClickListener;
    }

    OnPinnedHeaderClickListener getOnPinnedHeaderClickListener() {
        return onPinnedHeaderClickListener;
    }

    public interface OnPinnedHeaderClickListener {
        /**
         * @param position adapter position of the pinned header
         */
        void onPinnedHeaderClick(int position);
    }
}
