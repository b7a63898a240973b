/*
 * Fills the view with fillColor except for two concave notches cut into its short ends, then draws
 * a dashed line between the notch tips. It uses the horizontal layout when the view is wider than
 * tall and the vertical layout otherwise. Colors, dash length, gap and stroke width come from XML
 * attributes; the defaults are 6dp dashes and gaps and a 1dp stroke. Both draw methods share one
 * Path and one stroke Paint, and reset their style on each draw.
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
 * 半圆形分隔view
 * 用于显示半圆虚线效果
 * <p>
 * 可以显示为水平半圆view，可以显示为垂直半圆view
 */
public class SemiCircleDividerView extends View {
    private Paint fillPaint;//填充画笔
    private Paint strokePaint;//描边画笔
    private Path path;

    //半圆填充色
    private int fillColor;
    //线条颜色
    private int strokeColor;
    //线条宽度
    private int strokeWidth;

    //虚线段长度
    private int dashLength;
    //虚线段间隔
    private int dashGap;
    private PathEffect dashEffect;

    public SemiCircleDividerView(Context context) {
        this(context, null);
    }

    public SemiCircleDividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemiCircleDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        // This 1dp width is replaced on each draw by the strokeWidth attribute.
        strokePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));

        path = new Path();

        dashEffect = new DashPathEffect(new float[]{dashLength, dashGap}, 0);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SemiCircleDividerView, defStyleAttr, 0);
        strokeColor = ta.getColor(R.styleable.SemiCircleDividerView_strokeColor, Color.parseColor("#D4D4D4"));
        dashLength = ta.getDimensionPixelSize(R.styleable.SemiCircleDividerView_dashLength, DensityUtils.dpToPx(getContext(),6));
        dashGap = ta.getDimensionPixelSize(R.styleable.SemiCircleDividerView_dashGap, DensityUtils.dpToPx(getContext(),6));
        fillColor = ta.getColor(R.styleable.SemiCircleDividerView_fillColor, Color.parseColor("#FFFFFF"));
        strokeWidth = ta.getDimensionPixelSize(R.styleable.SemiCircleDividerView_strokeWidth, DensityUtils.dpToPx(getContext(), 1));
        ta.recycle();
    }

    //绘制水平半圆view
    private void drawHorizontal(Canvas canvas) {
        // The notch diameter is the view's height.
        int diameter = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        // A quadratic curve reaches halfway to its control point. With height 20, the right notch
        // dips to x = width − 10 at y = 10, a depth of half the diameter.
        path.quadTo(getWidth() - diameter, diameter / 2f, getWidth(), getHeight());
        path.lineTo(0, getHeight());
        // The same construction mirrored on the left edge; its deepest point is at x = diameter /
        // 2.
        path.quadTo(diameter, diameter / 2f, 0, 0);
        path.close();
        canvas.drawPath(path, fillPaint);

        path.reset();

        // With width 300 and height 20, the dashed line runs at y = 10 from x = 10 to 290, between
        // the notch tips.
        int offset = diameter >> 1;
        path.moveTo(offset, offset);
        path.lineTo(getWidth() - offset, offset);

        strokePaint.setColor(strokeColor);
        strokePaint.setPathEffect(dashEffect);
        strokePaint.setStrokeWidth(strokeWidth);

        canvas.drawPath(path, strokePaint);
    }

    //绘制垂直半圆view
    private void drawVertical(Canvas canvas) {
        // The notch diameter is the view's width; the notches are cut into the bottom and top
        // edges.
        int diameter = getWidth();

        path.moveTo(0, 0);
        path.lineTo(0, getHeight());
        // The bottom notch dips to y = height − diameter / 2 at the center column.
        path.quadTo(diameter / 2f, getHeight() - diameter, getWidth(), getHeight());
        path.lineTo(getWidth(), 0);
        // The control point's x uses integer division here, while the bottom notch uses float
        // division.
        path.quadTo(diameter/2, diameter, 0, 0);
        path.close();
        canvas.drawPath(path, fillPaint);

        path.reset();

        //偏移值为直径的一半
        int offset = diameter >> 1;
        // The line runs down the center column, from the top notch tip to the bottom notch tip.
        path.moveTo(offset, offset);
        path.lineTo(offset, getHeight() - offset);

        strokePaint.setColor(strokeColor);
        strokePaint.setPathEffect(dashEffect);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //当宽度大于高度时，绘制水平半圆view
        if (getWidth() > getHeight()) {
            drawHorizontal(canvas);
        } else {
            drawVertical(canvas);
        }
    }
}
