/*
 * Gives typed access to the fragment_verify_code layout, which holds phone and code entry fields,
 * a back image and a countdown text view. inflate hands the new root to bind. bind checks eight
 * ids in order and throws, naming the first absent one. The constructor then keeps the root and
 * six of those views in final fields.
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
import com.garbemex.prepayment.widge.CountDownTextView;
import com.garbemex.prepayment.widge.TitleBarWrap;

public final class VerifyCodeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText enterPasVerify;

  /**
   * Bound from id enterVerifyCode; inputEtCode below is a separate EditText with its own id.
   */
  @NonNull
  public final EditText enterVerifyCode;

  /**
   * Bound from id inputEtCode.
   */
  @NonNull
  public final EditText inputEtCode;

  @NonNull
  public final ImageView imgBack;

  /**
   * Typed as CountDownTextView, so a different class under this id makes bind throw
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final CountDownTextView tvGetVerify;

  /**
   * Four EditText parameters sit side by side, so the call in bind must keep this order or the
   * fields will point at the wrong inputs.
   */
  private VerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText editPhone, @NonNull EditText enterPasVerify, @NonNull EditText enterVerifyCode,
      @NonNull EditText inputEtCode, @NonNull ImageView imgBack,
      @NonNull TitleBarWrap linearLayout6, @NonNull CountDownTextView tvGetVerify) {
    this.rootView = rootView;
    this.editPhone = editPhone;
    this.enterPasVerify = enterPasVerify;
    this.enterVerifyCode = enterVerifyCode;
    this.inputEtCode = inputEtCode;
    this.imgBack = imgBack;
    this.tvGetVerify = tvGetVerify;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and added by hand, so bind always receives the layout root; true with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyCodeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    missingId: {
      // btnNext is checked first, so when several views are absent and it is one of them, it is
      // the one reported.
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

      id = R.id.enterVerifyCode;
      EditText enterVerifyCode = rootView.findViewById(id);
      if (enterVerifyCode == null) {
        break missingId;
      }

      id = R.id.inputEtCode;
      EditText inputEtCode = rootView.findViewById(id);
      if (inputEtCode == null) {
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

      id = R.id.tvGetVerify;
      CountDownTextView tvGetVerify = rootView.findViewById(id);
      if (tvGetVerify == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new VerifyCodeBinding((LinearLayout) rootView, btnNext, editPhone, enterPasVerify,
          enterVerifyCode, inputEtCode, imgBack, linearLayout6, tvGetVerify);
    }
    // For example, if only tvGetVerify is absent, all seven earlier lookups pass and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
