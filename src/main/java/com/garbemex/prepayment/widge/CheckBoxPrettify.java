/*
 * A round checkbox view drawn from two offscreen bitmaps. The back layer holds a disc in
 * checkedColor, and a clear-mode circle erases its middle. The front layer holds the check
 * drawable, and a clear-mode ring masks it. A single progress value from 0 to 1 drives both layers
 * and the border ring. setChecked animates progress through an ObjectAnimator on the "progress"
 * property, which needs the public setProgress/getProgress pair. When the view is detached, or
 * animate is false, progress jumps straight to 0 or 1. init calls setVisibility(VISIBLE), which
 * creates both bitmaps, so they exist before the first onDraw.
 */
package com.garbemex.prepayment.widge;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.garbemex.prepayment.R;

public class CheckBoxPrettify extends View implements Checkable {
    private Bitmap backBitmap;
    private Canvas backCanvas;
    private Bitmap frontBitmap;
    private Canvas frontCanvas;
    private boolean checked;
    private ObjectAnimator animator;
    /**
     * Tracks whether the view is in a window; only then does setCheckedAnimated start an
     * animation.
     */
    private boolean attached;

    private int size;
    private int checkedColor;
    private int borderColor;
    /**
     * Between 0 and 1; onDraw splits it into halves for the back and front layers.
     */
    private float progress;
    private Paint checkedPaint;
    private Paint borderPaint;
    private Paint clearPaint;
    private Paint ringClearPaint;
    private Drawable checkDrawable;

    private void animateTo(boolean checked) {
        // With one value, ObjectAnimator reads the start from getProgress, so a reversal
        // mid-animation continues from the current frame.
        animator = ObjectAnimator.ofFloat(this, "progress", checked ? 1f : 0f);
        animator.setDuration(300);
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null)
            animator.cancel();
    }

    public CheckBoxPrettify(Context context) {
        this(context, null);
    }

    public CheckBoxPrettify(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxPrettify(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CheckBoxPrettify);
        // The size is read here before init's setVisibility call, so the bitmaps are sized from
        // this value. A later setSize does not resize bitmaps that already exist.
        this.size = array.getDimensionPixelSize(R.styleable.CheckBoxPrettify_checkboxSize, dpToPx(22));
        this.checkedColor = array.getColor(R.styleable.CheckBoxPrettify_checkedColor, 0xff3F51B5);
        this.borderColor = array.getColor(R.styleable.CheckBoxPrettify_borderColor, Color.WHITE);

        checkedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        ringClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringClearPaint.setColor(Color.TRANSPARENT);
        ringClearPaint.setStyle(Paint.Style.STROKE);
        ringClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(2));
        checkDrawable = context.getResources().getDrawable(R.drawable.check_light);
        setVisibility(View.VISIBLE);
        array.recycle();
    }

    /**
     * Rounds up, so at density 1.5, 22dp gives 33px and 2dp gives 3px.
     */
    public int dpToPx(float dp) {
        if (dp == 0)
            return 0;
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) Math.ceil(dp * scale);
    }


    public void setCheckedAnimated(boolean checked, boolean animate) {
        // Returns early when the state does not change, so a running animation is not restarted.
        if (checked == this.checked)
            return;
        this.checked = checked;
        if (attached && animate)
            animateTo(checked);
        else {
            // Cancelling first keeps a running animator from overwriting the jump to the end
            // value.
            cancelAnimation();
            setProgress(checked ? 1f : 0f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getVisibility() != View.VISIBLE)
            return;
            // The clearing ring's stroke is as wide as size, so it covers the whole check while
            // its radius is large.
            ringClearPaint.setStrokeWidth(this.size);
            // Both layers are wiped every frame because the clear circles only erase and would
            // otherwise build up.
            backBitmap.eraseColor(Color.TRANSPARENT);
            float ringRadius = getMeasuredWidth() / 2;
            // Each half of progress is mapped to 0..1 for its own layer. Progress 0.25 gives
            // clearRingProgress 0.5 and ringProgress 0; progress 0.75 gives 1 and 0.5.
            float clearRingProgress = progress >= 0.5f ? 1 : progress / 0.5f;
            float ringProgress = progress < 0.5f ? 0 : (progress - 0.5f) / 0.5f;
            float borderRingProgress = checked ? progress : 1-progress;
            // Below 0.2 the radius shrinks by borderRingProgress times dpToPx(2); below 0.4 it
            // shrinks by dpToPx(2) minus that product; from 0.4 up there is no shrink. At density
            // 2 this is 0.4px at 0.1 and 2.8px at 0.3.
            if (borderRingProgress < 0.2) {
                ringRadius -= (borderRingProgress) * dpToPx(2);
            } else if (borderRingProgress < 0.4) {
                ringRadius -= dpToPx(2) - (borderRingProgress) * dpToPx(2);
            }
            borderPaint.setColor(borderColor);
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, ringRadius-dpToPx(1), borderPaint);
            checkedPaint.setColor(checkedColor);
            backCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, ringRadius , checkedPaint);
            backCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, ringRadius * (1 - clearRingProgress), clearPaint);
            canvas.drawBitmap(backBitmap, 0, 0, null);

            frontBitmap.eraseColor(Color.TRANSPARENT);
            int intrinsicWidth = checkDrawable.getIntrinsicWidth();
            int intrinsicHeight = checkDrawable.getIntrinsicHeight();
            // Centers the check at its intrinsic size rather than scaling it to the view.
            int left = (getMeasuredWidth() - intrinsicWidth) / 2;
            int top = (getMeasuredHeight() - intrinsicHeight) / 2 ;
            checkDrawable.setBounds(left, top, intrinsicWidth + left, intrinsicHeight + top );
            checkDrawable.draw(frontCanvas);
            frontCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, ringRadius * (1 - ringProgress), ringClearPaint);
            canvas.drawBitmap(frontBitmap, 0, 0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the mode from whichever raw spec integer is smaller and uses size for both sides,
        // so the view measures as a square.
        int layoutSize = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.getMode(Math.min(widthMeasureSpec, heightMeasureSpec)));
        super.onMeasure(layoutSize, layoutSize);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
    }

    @Override
    public void setChecked(boolean checked) {
        setCheckedAnimated(checked, true);
    }
    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
    }

    public void setProgress(float progress) {
        if (this.progress == progress)
            return;
        this.progress = progress;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE && backBitmap == null) {
            // Created only once, on the first VISIBLE call.
            backBitmap = Bitmap.createBitmap(dpToPx(size), dpToPx(size), Bitmap.Config.ARGB_8888);
            backCanvas = new Canvas(backBitmap);

            frontBitmap = Bitmap.createBitmap(dpToPx(size), dpToPx(size), Bitmap.Config.ARGB_8888);
            frontCanvas = new Canvas(frontBitmap);
        }
    }


    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public float getProgress() {
        return progress;
    }
}
