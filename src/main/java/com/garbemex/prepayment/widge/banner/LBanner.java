/*
 * A banner that rebuilds its content on each setData call. It inflates a layout holding a
 * ViewPager and two indicators, attaches the adapter, shows dots or a text label depending on item
 * count, and parks the pager near the middle of the virtual range. Auto-play runs through an
 * AutoPlayTask posted on this view: each run advances one page and reposts itself, while
 * stopAutoPlay removes the pending task, and detaching from the window calls it. A new interval
 * takes effect on the next post, and a new indicator background on the next setData.
 */
package com.garbemex.prepayment.widge.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.garbemex.prepayment.R;

import java.lang.ref.WeakReference;

/**
 * Description: 可自动轮播的 Banner
 */
public class LBanner extends RelativeLayout {


    /**
     * Null until setData runs; slideToNext checks for this.
     */
    private ViewPager pager;

    private boolean autoPlay;

    private long autoPlayInterval;

    private AutoPlayTask autoPlayTask;

    private int indicatorBackgroundRes;

    public LBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();

        initDefaults();

    }


    private void initDefaults() {
        autoPlayTask = new AutoPlayTask(this);
        autoPlay = true;
        // Milliseconds between automatic page advances.
        autoPlayInterval = 3000;
    }

    private void initView() {
        // Lets children draw outside their own bounds.
        setClipChildren(false);
    }


    private void slideToNext() {
        if (pager != null) {
            // Moves one virtual page forward, and the adapter folds the index back onto the data.
            // With one item the count is 1, so ViewPager clamps the move and the pager stays on
            // page 0.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    public void startAutoPlay() {
        // Removing first keeps at most one task pending, however often this is called.
        stopAutoPlay();
        if (autoPlay) {
            postDelayed(autoPlayTask, autoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        if (autoPlayTask != null) {
            removeCallbacks(autoPlayTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }


    public void setAutoPlayInterval(long autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
    }


    public void setData(BannerAdapter adapter) {
        // Clears the previous pager and indicators so repeated calls replace them instead of
        // stacking views.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.lb_layout_banner, this, true);
        ViewPagerIndicator indicator = findViewById(R.id.vp_indicator);
        indicator.setBackgroundResource(indicatorBackgroundRes);
        indicator.setPointDrawableResId(R.drawable.lb_point_indicator_bg);
        ViewPagerTextIndicator textIndicator = findViewById(R.id.vp_text_indicator);
        pager = findViewById(R.id.vp_pager);
        // Keeps three pages alive on each side of the current one.
        pager.setOffscreenPageLimit(3);
        pager.setPageTransformer(true, new ScalePageTransformer());
        pager.setAdapter(adapter);
        // Up to 10 items get dots; more get a "current/total" label.
        if (adapter.getData().size() <= 10) {
            indicator.bindPager(pager, adapter.getData().size());
            indicator.setVisibility(View.VISIBLE);
            textIndicator.setVisibility(View.GONE);
        } else {
            textIndicator.bindPager(pager, adapter.getData().size());
            indicator.setVisibility(View.GONE);
            textIndicator.setVisibility(View.VISIBLE);
        }

        // 从中间位置开始，以便左右都能无限滑动
        if (!adapter.getData().isEmpty()) {
            int startCurrentItem = Integer.MAX_VALUE / 2;
            // Rounds down to a multiple of the size so the first page shown is item 0. For
            // example, with 4 items, 1073741823 % 4 = 3, giving 1073741820.
            startCurrentItem -= startCurrentItem % adapter.getData().size();
            pager.setCurrentItem(startCurrentItem);
        }
        // Gap between pages, in pixels.
        pager.setPageMargin(30);

    }


    private static class AutoPlayTask implements Runnable {

        /**
         * Weak so a pending task does not keep the banner alive.
         */
        private final WeakReference<LBanner> reference;

        private AutoPlayTask(LBanner banner) {
            reference = new WeakReference<>(banner);
        }

        @Override
        public void run() {
            LBanner banner = reference.get();
            if (banner != null) {
                banner.slideToNext();
                // Reposting from inside run is what keeps the loop going until stopAutoPlay
                // removes it.
                banner.startAutoPlay();
            }
        }
    }

    public void setIndicatorBackgroundRes(int indicatorBackgroundRes) {
        this.indicatorBackgroundRes = indicatorBackgroundRes;
    }
}
