/*
 * A FrameLayout that gives itself top padding equal to the system window top inset, only when it
 * fits system windows. Insets arrive through a listener that calls applyInsets. On KitKat and
 * earlier they also arrive through fitSystemWindows, which stores a Rect. onMeasure reapplies the
 * padding, preferring the Rect and falling back to lastInsets. Both fields are static, so every
 * instance shares the insets last received by any of them.
 */
package com.garbemex.prepayment.widge;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.util.ObjectsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class TitleBarWrap extends FrameLayout {
    private static WindowInsetsCompat lastInsets;
    private static Rect insetsRect;
    public TitleBarWrap(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                applyInsets(insets);
                // Returned unconsumed, so views further down still receive the same insets.
                return insets;
            }
        });
    }

    WindowInsetsCompat applyInsets(WindowInsetsCompat insets) {
        WindowInsetsCompat proceeding = null;
        // proceeding stays null unless ViewCompat.getFitsSystemWindows returns true for this view.
        if(ViewCompat.getFitsSystemWindows(TitleBarWrap.this)) {
            proceeding = insets;
        }

        // Padding changes only when the insets change. A change to null updates lastInsets but
        // leaves the current padding in place.
        if(!ObjectsCompat.equals(lastInsets, proceeding)) {
            lastInsets = proceeding;

            if(lastInsets != null) {
                TitleBarWrap.this.setPadding(0, lastInsets.getSystemWindowInsetTop(), 0, 0);
            }
        }

        return insets;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // On API 19 and lower, a copy of the inset Rect is kept for onMeasure.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            insetsRect = new Rect();
            insetsRect.set(insets);
        }

        return super.fitSystemWindows(insets);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(ViewCompat.getFitsSystemWindows(this)) {
            // A stored Rect takes precedence over lastInsets; with neither set, the padding is
            // left as it is.
            if(insetsRect != null) {
                setPadding(0, insetsRect.top, 0, 0);
            } else if(lastInsets != null){
                setPadding(0, lastInsets.getSystemWindowInsetTop(), 0, 0);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
