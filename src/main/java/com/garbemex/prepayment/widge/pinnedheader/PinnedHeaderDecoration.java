package com.garbemex.prepayment.widge.pinnedheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the group at the top of the list over the rows, so it stays in view while
 * the group scrolls. The next header pushes it up as it arrives. A tap on the pinned header goes
 * to the PinnedHeaderRecyclerView listener instead of the row under it. Works only with a
 * PinnedHeaderAdapter; with any other adapter nothing is drawn.
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    /**
     * One holder is kept for the pinned header and rebound on every draw, so it always shows the
     * current data of its row.
     */
    private RecyclerView.ViewHolder headerHolder;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    /**
     * Where the pinned header was last drawn, in the list's coordinates. Empty when none is drawn.
     */
    private final Rect pinnedRect = new Rect();
    private RecyclerView attachedParent;
    private GestureDetector gestureDetector;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // An ItemDecoration is not told when it is added, so the tap listener is registered with
        // the first list that draws it.
        if (attachedParent != parent) {
            attachedParent = parent;
            parent.addOnItemTouchListener(this);
            gestureDetector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return onPinnedHeaderTap(e);
                }
            });
            // Without the double-tap listener, each of two quick taps counts as a tap.
            gestureDetector.setOnDoubleTapListener(null);
        }

        pinnedPosition = RecyclerView.NO_POSITION;
        pinnedRect.setEmpty();

        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) {
            return;
        }
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) parent.getAdapter();

        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // The header of the first visible row's group is the nearest header at or above it.
        int headerPosition = firstPosition;
        while (headerPosition >= 0 && !adapter.isPinnedHeader(headerPosition)) {
            headerPosition--;
        }
        if (headerPosition < 0) {
            return;
        }

        View header = getHeaderView(parent, adapter, headerPosition);
        int top = parent.getPaddingTop();
        int left = parent.getPaddingLeft();

        // The next visible header pushes the pinned one up once it reaches its bottom edge.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && adapter.isPinnedHeader(position)) {
                if (child.getTop() < top + header.getHeight()) {
                    top = child.getTop() - header.getHeight();
                }
                break;
            }
        }

        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();

        pinnedPosition = headerPosition;
        pinnedRect.set(left, top, left + header.getWidth(), top + header.getHeight());
    }

    @SuppressWarnings("unchecked")
    private View getHeaderView(RecyclerView parent, PinnedHeaderAdapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        if (headerHolder == null || headerHolder.getItemViewType() != viewType) {
            headerHolder = adapter.createViewHolder(parent, viewType);
        }
        adapter.bindViewHolder(headerHolder, position);

        // The holder is never added to the list, so it is measured and laid out here, as wide as
        // the list's content and as high as its layout asks.
        View header = headerHolder.itemView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        int heightSpec;
        ViewGroup.LayoutParams params = header.getLayoutParams();
        if (params != null && params.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private boolean onPinnedHeaderTap(MotionEvent e) {
        if (pinnedPosition == RecyclerView.NO_POSITION || !pinnedRect.contains((int) e.getX(), (int) e.getY())) {
            return false;
        }
        if (attachedParent instanceof PinnedHeaderRecyclerView) {
            PinnedHeaderRecyclerView.OnPinnedHeaderClickListener listener = ((PinnedHeaderRecyclerView) attachedParent).getOnPinnedHeaderClickListener();
            if (listener != null) {
                listener.onPinnedHeaderClick(pinnedPosition);
            }
        }
        // The tap is taken even without a listener, so the row hidden under the header does not
        // get it.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returns true only on the up event of a tap inside the header, so scrolling that starts
        // on the header still works.
        return gestureDetector != null && gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
