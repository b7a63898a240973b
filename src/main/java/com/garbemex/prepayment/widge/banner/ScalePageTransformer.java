/*
 * Scales pages vertically by distance from the centre: more than one page away they sit at 0.95,
 * and within one page the height rises linearly to 1 at position 0. For example, position -0.5
 * gives 0.975.
 */
package com.garbemex.prepayment.widge.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private void setScale(View view, float scaleY) {
        view.setScaleY(scaleY);
    }

    @Override
    public void transformPage(View page, float position) {

        if (position < -1 || !(position <= 1)) {
            setScale(page, 0.95f);
        } else if (position < 0) {
            setScale(page, 0.95f + (position + 1) * (1 - 0.95f));
        } else {
            setScale(page, 0.95f + (1 - position) * (1 - 0.95f));
        }
    }
}
