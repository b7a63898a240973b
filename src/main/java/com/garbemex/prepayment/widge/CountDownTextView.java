/*
 * A text view that acts as a resend-style countdown. startCountDown replaces the text with the
 * whole seconds left on each one-second tick and keeps the view disabled. When the timer finishes,
 * it restores the text captured at inflation and re-enables the view. Detaching from the window
 * cancels the timer.
 */
package com.garbemex.prepayment.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.garbemex.prepayment.R;

public class CountDownTextView extends AppCompatTextView {
    private CountDownTask timer;
    private String originalText;
    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributeValue = context.obtainStyledAttributes(attrs, R.styleable.CountDownTextView);
        // Read as raw milliseconds; the default is 60000, a one-minute countdown.
        int timeLimitMillis = attributeValue.getInt(R.styleable.CountDownTextView_timeLimit, 60000);
        attributeValue.recycle();

        // Captured once at inflation, so text set later is replaced by this value in onFinish.
        originalText = this.getText().toString();

        timer = new CountDownTask(timeLimitMillis, 1000);
    }

    public void startCountDown() {
        this.timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.timer.cancel();
    }

    class CountDownTask extends CountDownTimer {
        private CountDownTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            CountDownTextView.this.setText(originalText);
            CountDownTextView.this.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, so 59400 ms left shows 59.
            String value = String.valueOf(millisUntilFinished / 1000);
            CountDownTextView.this.setText(String.format("%1$s秒", value));
            CountDownTextView.this.setEnabled(false);
        }
    }
}
