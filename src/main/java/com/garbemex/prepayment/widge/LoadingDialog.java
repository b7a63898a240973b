/*
 * A modal dialog showing an image that spins at constant speed. It cannot be closed by touching
 * outside or by pressing Back, so the code that shows it must dismiss it.
 */
package com.garbemex.prepayment.widge;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.garbemex.prepayment.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        initView();
    }

    private void initView() {
        View loadingView = View.inflate(getContext(), R.layout.loading_normal, null);
        setContentView(loadingView);
        setCanceledOnTouchOutside(false);

        ImageView imgView = loadingView.findViewById(R.id.loadingImageView);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
        // Replaces the animation resource's interpolator, so every turn runs at even speed.
        animation.setInterpolator(new LinearInterpolator());
        imgView.startAnimation(animation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is consumed on key-down; all other keys go to the default dialog handling.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
