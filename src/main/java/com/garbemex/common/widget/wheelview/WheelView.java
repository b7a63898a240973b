/*
 * Draws an adapter's items as a vertical wheel and turns touch into scrolling. Touch goes through
 * a GestureDetector: drags call doScroll directly, flings start the Scroller, and computeScroll
 * feeds the Scroller's progress into doScroll on each frame. doScroll keeps scrollingOffset under
 * one row by moving currentItem whenever a whole row passes, which notifies listeners. When a drag
 * ends or a fling runs out, startJustify animates the leftover offset to zero or to a full row.
 * One reused item view and a cached row height, reset when the adapter or its data changes, serve
 * both measuring and drawing.
 */
package com.garbemex.common.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items with the current item in the middle row. Dragging
 * scrolls it, a fling keeps it turning, and when it stops it settles on the item nearest the
 * middle. Changing listeners hear every change of the current item, while scrolling too.
 */
public class WheelView extends View {

    /**
     * Receives the previous and the new index of the current item.
     */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    /**
     * Length of the settling animation in milliseconds.
     */
    private static final int JUSTIFY_DURATION = 300;
    /**
     * From the edge inward: opaque at the edge, then fully transparent for the rest of the fade.
     */
    private static final int[] DEFAULT_SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

    /**
     * computeScroll advances the Scroller only while flinging or justifying; a finished fling
     * moves on to justifying, and a finished justify returns to idle.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_FLINGING = 2;
    private static final int STATE_JUSTIFYING = 3;

    private WheelViewAdapter viewAdapter;
    /**
     * Index of the item in the middle row; only changeCurrentItem assigns it, so listeners hear of
     * every change.
     */
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;

    private Drawable centerDrawable;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Height of one row; 0 until measured from the adapter's first item.
     */
    private int itemHeight;

    /**
     * How far the rows are moved down from their resting place, always less than one row.
     */
    private int scrollingOffset;

    /**
     * One view is reused for every row; each row is measured and drawn before the next.
     */
    private View itemView;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * The Scroller's previous y; fling and justify both start from y 0, and each frame scrolls by
     * the difference.
     */
    private int lastScrollY;
    private int scrollState = STATE_IDLE;

    /**
     * Adapter changes reach the wheel through this observer, which setViewAdapter registers.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press on, GestureDetector stops reporting scrolls once a press has been held;
        // turning it off keeps a slow drag scrolling.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        // Creates both fade drawables, which onDraw uses without a null check.
        setShadowsColors(DEFAULT_SHADOWS_COLORS);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Moves the observer from the old adapter to the new one. Clearing the cached height makes
        // the next use remeasure it from the new first item.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    /**
     * A cyclic wheel goes from the last item straight on to the first and back.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * How many rows the wheel is tall when its height is wrap_content.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /**
     * Colors of the fades drawn over the rows above and below the middle one, from the edge inward.
     */
    public void setShadowsColors(int[] colors) {
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    /**
     * Drawn over the middle row; null draws nothing.
     */
    public void setCenterDrawable(Drawable drawable) {
        centerDrawable = drawable;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to the item at once, stopping any scroll. An index out of range wraps round
     * on a cyclic wheel and is clamped on any other. Changing listeners are told if the current
     * item changes.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Example: with 10 items, -1 wraps to 9 on a cyclic wheel and is clamped to 0 on any
        // other, while 12 gives 2 or 9.
        index = cyclic ? wrap(index, count) : Math.max(0, Math.min(index, count - 1));
        // Stopping the Scroller and going idle keeps computeScroll from moving the wheel off its
        // new item.
        scroller.forceFinished(true);
        scrollState = STATE_IDLE;
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int oldValue = currentItem;
        currentItem = index;
        // Iterates a copy, so a listener may add listeners while it is being notified.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, index);
        }
    }

    private int getItemsCount() {
        return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
    }

    private static int wrap(int index, int count) {
        // Gives a non-negative remainder: Java's % keeps the dividend's sign, so -1 % 5 is -1, and
        // adding 5 then taking % 5 gives 4. Callers pass a count above zero.
        return ((index % count) + count) % count;
    }

    private void onDataChanged() {
        // Remeasures the row height and asks for layout only when it changed; the redraw is
        // requested either way.
        int oldHeight = itemHeight;
        itemHeight = 0;
        if (getItemHeight() != oldHeight) {
            requestLayout();
        }
        invalidate();
    }

    private View getItemView(int index) {
        // Hands the shared view back to the adapter for reuse; if the adapter returns another
        // view, that view becomes the shared one.
        View view = viewAdapter.getItem(index, itemView);
        if (view != null) {
            // A TextView without layout params fails in setText once it has been measured.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemView = view;
        }
        return view;
    }

    private int getItemHeight() {
        if (itemHeight == 0) {
            // Only item 0 is measured, unconstrained, so every row is taken to be as tall as the
            // first.
            View view = getItemsCount() > 0 ? getItemView(0) : null;
            if (view != null) {
                int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                view.measure(unspecified, unspecified);
                itemHeight = view.getMeasuredHeight();
            }
            // Keeps the row height above zero, which doScroll and drawItems divide by; with no
            // items, or if item 0 measures zero, the default applies, e.g. 40 dp at density 2.0 is
            // 80 px.
            if (itemHeight <= 0) {
                itemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        DEFAULT_ITEM_HEIGHT_DP, getResources().getDisplayMetrics()));
            }
        }
        return itemHeight;
    }

    private int getMaxItemWidth() {
        int maxWidth = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Measures every item through the shared view, so the cost grows with the item count.
        for (int i = 0; i < getItemsCount(); i++) {
            View view = getItemView(i);
            if (view != null) {
                view.measure(unspecified, unspecified);
                maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
            }
        }
        return maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getMaxItemWidth() + getPaddingLeft() + getPaddingRight();
        // Example: 40 px rows, 5 visible items and 8 px padding at the top and at the bottom ask
        // for 216 px.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        // resolveSize follows an exact or at-most size from the parent and otherwise uses the
        // computed size.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rowHeight = getItemHeight();
        // Centres the middle row in the padded area: a height of 216, padding of 8 and 8 and 40 px
        // rows give 8 + (216 - 16 - 40) / 2 = 88.
        int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - rowHeight) / 2;

        // Items are drawn first, so the center drawable and the fades paint over them.
        drawItems(canvas, centerTop, rowHeight);

        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerTop, getWidth(), centerTop + rowHeight);
            centerDrawable.draw(canvas);
        }
        // The top fade covers everything above the middle row, and the bottom fade covers
        // everything below it.
        topShadow.setBounds(0, 0, getWidth(), centerTop);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, centerTop + rowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    private void drawItems(Canvas canvas, int centerTop, int rowHeight) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Rows are measured at exactly the content width and one row's height, unlike the
        // unconstrained measuring used for sizing.
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(contentWidth, 0), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);
        // One row more on each side than fits, for the rows sliding in while scrolling.
        int rowsAround = (getHeight() / rowHeight) / 2 + 1;
        // Example: a 216 px wheel with 40 px rows gets rowsAround 216 / 40 / 2 + 1 = 3 and draws
        // rows -3..3, seven in all.
        for (int row = -rowsAround; row <= rowsAround; row++) {
            int index = currentItem + row;
            if (cyclic) {
                // With wrapping, a wheel with fewer items than rows can show the same item in
                // several rows.
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            View view = getItemView(index);
            if (view == null) {
                continue;
            }
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            canvas.save();
            // Rows sit one row height apart around the middle row and are shifted by the scroll
            // offset; save and restore keep each translation from adding to the next.
            canvas.translate(getPaddingLeft(), centerTop + row * rowHeight + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Moves the rows by delta pixels, positive downwards. Whole rows passing the middle change the
     * current item; on a wheel that is not cyclic the first and last items stop at the middle.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int rowHeight = getItemHeight();
        int offset = scrollingOffset + delta;
        // Integer division truncates toward zero: with 40 px rows, offset 95 moves 2 items and
        // leaves 15, and offset -95 moves -2 and leaves -15.
        int itemsToScroll = offset / rowHeight;
        // A downward drag gives a positive offset and brings earlier items to the middle, so the
        // index falls.
        int position = currentItem - itemsToScroll;
        boolean clamped = false;
        if (cyclic) {
            position = wrap(position, count);
        } else if (position < 0) {
            // Past the first item, the scroll goes only as far as item 0.
            itemsToScroll = currentItem;
            position = 0;
        } else if (position >= count) {
            // Past the last item, itemsToScroll turns negative by just enough to land on the last
            // index.
            itemsToScroll = currentItem - count + 1;
            position = count - 1;
        }
        offset -= itemsToScroll * rowHeight;
        // Only an offset pointing past an end is zeroed; an offset back toward the other items
        // stays, so the wheel can still be dragged away from an end.
        if (!cyclic && ((position == 0 && offset > 0) || (position == count - 1 && offset < 0))) {
            offset = 0;
            clamped = true;
        }
        scrollingOffset = offset;
        changeCurrentItem(position);
        // A fling that hits an end is cut short, and computeScroll then moves on to justifying.
        if (clamped && scrollState == STATE_FLINGING) {
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /**
     * Animates the rows onto the nearest resting place.
     */
    private void startJustify() {
        int rowHeight = getItemHeight();
        int target = 0;
        // More than half a row past rest settles one full row on, otherwise back: with 40 px rows,
        // offset 25 goes to 40 and offset 15 goes to 0. Reaching 40 makes doScroll move one item
        // and leave offset 0.
        if (Math.abs(scrollingOffset) > rowHeight / 2) {
            target = scrollingOffset > 0 ? rowHeight : -rowHeight;
        }
        int count = getItemsCount();
        // A non-cyclic wheel never settles past its first or last item.
        if (!cyclic && ((target > 0 && currentItem == 0) || (target < 0 && currentItem == count - 1))) {
            target = 0;
        }
        int distance = target - scrollingOffset;
        if (distance == 0) {
            scrollState = STATE_IDLE;
            return;
        }
        scrollState = STATE_JUSTIFYING;
        // startScroll runs y from 0 to distance, which matches lastScrollY, so the first frame's
        // delta is the step actually taken.
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        // Schedules a frame, and that frame's draw pass calls computeScroll to advance the
        // animation.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // In the idle and dragging states the Scroller is ignored; a drag moves the wheel only
        // through onScroll.
        if (scrollState != STATE_FLINGING && scrollState != STATE_JUSTIFYING) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The Scroller reports positions, so each frame moves the wheel by the difference from
            // the last one.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        // Reached once the Scroller has finished: a fling then justifies, and a justify ends idle.
        if (scrollState == STATE_FLINGING) {
            startJustify();
        } else {
            scrollState = STATE_IDLE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves the event to View's own handling.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking the gesture over.
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // A touch stops a running fling or justify, so the finger takes over.
            scroller.forceFinished(true);
            scrollState = STATE_DRAGGING;
        }
        gestureDetector.onTouchEvent(event);
        // Only a drag justifies here; a fling has already switched the state inside onFling during
        // this same up event and justifies when it runs out.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollState == STATE_DRAGGING) {
            startJustify();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports distanceY as the old y minus the new one, so it is negated
            // to make a downward drag a positive delta.
            doScroll(Math.round(-distanceY));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scrollState = STATE_FLINGING;
            lastScrollY = 0;
            // Flings from y 0 at the touch velocity, bounded by half the int range either way;
            // doScroll ends the fling early at an end of a non-cyclic wheel.
            scroller.fling(0, 0, 0, Math.round(velocityY), 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            postInvalidateOnAnimation();
            return true;
        }
    };
}
