/*
 * Holds typed references to the views of the fragment_forget_password layout. Either inflate
 * method inflates the layout and passes its root to bind. bind looks up each required view by id,
 * throws if one is absent, and builds the immutable holder whose fields callers then read; getRoot
 * returns that inflated root.
 */
package com.garbemex.prepayment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.widge.TitleBarWrap;

public final class ForgetPasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText enterPasVerify;

  @NonNull
  public final EditText enterVerify;

  @NonNull
  public final ImageView imgBack;

  private ForgetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText editPhone, @NonNull EditText enterPasVerify, @NonNull EditText enterVerify,
      @NonNull ImageView imgBack, @NonNull TitleBarWrap linearLayout6) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editPhone = editPhone;
    this.enterPasVerify = enterPasVerify;
    this.enterVerify = enterVerify;
    this.imgBack = imgBack;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params, and it makes inflate return the
    // layout's own root rather than parent; passing true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // Each break skips the return below and lands at the error code, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.editPhone;
      EditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.enterPasVerify;
      EditText enterPasVerify = rootView.findViewById(id);
      if (enterPasVerify == null) {
        break missingId;
      }

      id = R.id.enterVerify;
      EditText enterVerify = rootView.findViewById(id);
      if (enterVerify == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      TitleBarWrap linearLayout6 = rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new ForgetPasswordBinding((LinearLayout) rootView, btnNext, editPhone, enterPasVerify,
          enterVerify, imgBack, linearLayout6);
    }
    // Reached only through a break; for example, a missing editPhone gives a name ending in
    // id/editPhone, and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
