/*
 * A ViewPager adapter that makes a short list look endless. With two or more items getCount
 * reports Integer.MAX_VALUE, and instantiateItem folds each virtual position back onto the list
 * before inflating a layout and passing the view to the subclass's bindView. The page object is
 * the view itself, so adding, removing and matching pages all work on that view.
 */
package com.garbemex.prepayment.widge.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per data item; layouts are picked by the same index, wrapping round layoutIds.
 */
public abstract class BannerAdapter<T> extends PagerAdapter{

    /**
     * Null or empty gives zero pages; getData hands back this same list.
     */
    private List<T> data;

    /**
     * Must be non-empty whenever instantiateItem runs, since its size is a divisor there.
     */
    private List<Integer> layoutIds;

    public BannerAdapter(List<Integer> layoutIds, List<T> data) {
        this.layoutIds = layoutIds;
        this.data = data;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        if (data == null || data.isEmpty()) {
            return 0;
        }
        if (data.size() == 1) {
            return 1;
        }

        // Two or more items give an effectively unbounded count, so the pager can keep moving
        // forward.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
        // keeping old views.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Folded onto the data, e.g. 3 items and position 7 give 1; the layout index wraps too.
        position %= data.size();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not attached here; addView below attaches it with MATCH_PARENT params.
        View view = LayoutInflater.from(container.getContext()).inflate(layoutIds.get(position % layoutIds.size()), container, false);
        // bindView receives the folded position, never the virtual one.
        bindView(view,data.get(position),position);
        container.addView(view,layoutParams);
        return view;
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    protected abstract void bindView(View view, T item,int position);


    public List<T> getData() {
        return data;
    }
}
