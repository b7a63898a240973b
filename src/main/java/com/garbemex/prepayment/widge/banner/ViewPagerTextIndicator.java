/*
 * A text label showing the pager's page as "current/total". bindPager clears the view, stores the
 * total, registers a scroll listener and posts generateLabel, which adds one blue 14sp TextView
 * reading "1/total". On each scroll callback the listener folds the virtual position by pageCount
 * and rewrites the first TextView child; for example, position 1073741825 with 12 pages is 5 and
 * shows "6/12".
 */
package com.garbemex.prepayment.widge.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

/**
 * Description: 文字指示器
 */
public class ViewPagerTextIndicator extends LinearLayout {
    private int pointMargin;
    /**
     * Shown after the slash, and also used as the divisor that folds pager positions.
     */
    private int pageCount;

    public ViewPagerTextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp converted to pixels by screen density.
        pointMargin = (int) (2 * getResources().getDisplayMetrics().density);
    }

    private void generateLabel() {
        Log.i("test", "generateIndicator");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(pointMargin, 0, pointMargin, 0);

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(params);
        textView.setTextColor(Color.BLUE);
        textView.setTextSize(14);

        // Starts at 1 because the pager opens on item 0.
        textView.setText(String.format(Locale.getDefault(),"%1$d/%2$d",1,pageCount));
        addView(textView);

    }

    /**
     * 绑定 ViewPager
     */
    public void bindPager(ViewPager pager, int count) {
        removeAllViews();
        pageCount = count;
        if (pager != null) {
            pager.addOnPageChangeListener(new TextPageChangeListener());
            // 投递到消息队列中再生成文字标签
            post(this::generateLabel);

        }
    }


    /**
     * Does nothing, since the label uses no drawable; it mirrors the dot indicator's setter.
     */
    public void setPointDrawableResId(int pointDrawableResId) {

    }

    private class TextPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            position %= pageCount;
            for (int i = 0; i < getChildCount(); i++) {
                View pointView = getChildAt(i);
                if (pointView instanceof TextView) {
                    ((TextView) pointView).setText(String.format(Locale.getDefault(), "%1$d/%2$d", position + 1, pageCount));
                    pointView.requestLayout();
                    // Only the first TextView child is updated.
                    return;
                }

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
