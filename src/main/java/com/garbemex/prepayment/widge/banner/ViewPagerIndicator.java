/*
 * A row of dots that follows a ViewPager. bindPager clears the old dots, stores the count,
 * registers a scroll listener and posts generatePoints, which adds one ImageView per page with the
 * first marked selected. As the pager scrolls, the listener folds its virtual position by
 * pointCount and selects only the matching dot. Dots take whatever drawable was set through
 * setPointDrawableResId when the posted generatePoints runs.
 */
package com.garbemex.prepayment.widge.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerIndicator extends LinearLayout {

    private int pointMargin;
    private int pointDrawableResId;
    private int pointCount;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp converted to pixels by screen density.
        pointMargin = (int) (2 * getResources().getDisplayMetrics().density);
    }

    private void generatePoints() {
        Log.i("test", "generateIndicator");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Horizontal margins only; every dot shares this one params object.
        params.setMargins(pointMargin, 0, pointMargin, 0);

        for (int i = 0; i < pointCount; i++) {
            View point = new ImageView(getContext());
            point.setLayoutParams(params);
            point.setBackgroundResource(pointDrawableResId);
            // Starts on the first dot, matching item 0, where LBanner parks the pager.
            if (i == 0) {
                point.setSelected(true);
            }
            addView(point);
        }
    }

    /**
     * 绑定 ViewPager
     */
    public void bindPager(ViewPager pager, int count) {
        // Drops dots from an earlier bind before the new ones are posted.
        removeAllViews();
        pointCount = count;
        // With no points there is nothing to follow, so no listener is added.
        if (pager != null && count > 0) {
            pager.addOnPageChangeListener(new PageChangeListener());
            // 投递到消息队列中再生成指示点
            post(this::generatePoints);

        }
    }


    public void setPointDrawableResId(int pointDrawableResId) {
        this.pointDrawableResId = pointDrawableResId;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Folds the pager's virtual index onto a point index, e.g. 4 points and position
            // 1073741821 give 1. bindPager adds this listener only for a count above 0.
            position %= pointCount;
            for (int i = 0; i < getChildCount(); i++) {
                View pointView = getChildAt(i);
                // Exactly one dot, the one whose index equals the folded position, ends up
                // selected.
                pointView.setSelected(position == i);
                pointView.requestLayout();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    }


}
