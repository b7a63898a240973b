/*
 * Draws one dashed line through the middle of the view. The line is horizontal when the view is
 * wider than tall and vertical otherwise. Its stroke width equals the view's short side, so the
 * dashes fill that thickness. Color, dash length, gap and an optional dash phase come from XML
 * attributes. The view size is stored in onSizeChanged and read in onDraw.
 */
package com.garbemex.prepayment.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.garbemex.common.util.DensityUtils;
import com.garbemex.prepayment.R;

/**
 * 虚线view
 */

public class DashedLineView extends View {
    private Paint paint;
    private Path path;

    private int lineColor;//线条颜色
    private int dashLength;//虚线段长度
    private int dashGap;//虚线间隙长度
    private boolean useDashOffset;//是否启用偏移值

    private int viewWidth, viewHeight;
    private PathEffect pathEffect;

    public DashedLineView(Context context) {
        this(context, null);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        // This 1dp width is replaced in onDraw by the view's thickness.
        paint.setStrokeWidth(DensityUtils.dpToPx(getContext(),1));

        path = new Path();

        // A phase equal to dashLength skips the first dash. With 4px dashes and 4px gaps, the line
        // then starts with a 4px gap.
        pathEffect = new DashPathEffect(new float[]{dashLength, dashGap},
                useDashOffset ? dashLength : 0);
    }

    private void readAttributes(AttributeSet attributeSet, int defaultStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.DashedLineView, defaultStyleAttr, 0);

        lineColor = ta.getColor(R.styleable.DashedLineView_lineColor, Color.parseColor("#FF0000"));
        // getDimensionPixelSize rounds the attribute to pixels; both defaults are 4dp converted by
        // DensityUtils.
        dashLength = ta.getDimensionPixelSize(R.styleable.DashedLineView_dashLength,
                DensityUtils.dpToPx(getContext(),4));
        dashGap = ta.getDimensionPixelSize(R.styleable.DashedLineView_dashGap,
                DensityUtils.dpToPx(getContext(),4));
        useDashOffset = ta.getBoolean(R.styleable.DashedLineView_useDashOffset, false);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lineWidth = 0;
        // Equal sides, or the 0×0 size before onSizeChanged runs, take the vertical branch. The
        // line runs along the middle, so the whole stroke width lies inside the view.
        if (viewWidth > viewHeight) {
            path.moveTo(0, viewHeight / 2f);
            path.lineTo(viewWidth, viewHeight / 2f);
            lineWidth = viewHeight;
        } else {
            path.moveTo(viewWidth / 2f, 0);
            path.lineTo(viewWidth / 2f, viewHeight);
            lineWidth = viewWidth;
        }

        // For a 100×2 view this gives a horizontal path at y=1 stroked 2px wide, filling the full
        // height.
        paint.setStrokeWidth(lineWidth);

        paint.setColor(lineColor);
        paint.setPathEffect(pathEffect);

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }
}
