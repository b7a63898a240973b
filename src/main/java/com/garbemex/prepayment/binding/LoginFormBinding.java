/*
 * Gives typed access to the root and seventeen views of the fragment_login_form layout, including
 * two checkboxes, the custom password field and the countdown text view. inflate hands the new
 * root to bind. bind resolves every view by id in a fixed order and then either builds the holder
 * or throws, naming the first missing id. The fields are final, so a holder stays tied to the one
 * view tree it was bound to.
 */
package com.garbemex.prepayment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.widge.CountDownTextView;
import com.garbemex.prepayment.widge.CustomizePasEditText;

public final class LoginFormBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CheckBox checkBox2;

  /**
   * Typed as CustomizePasEditText, so the view under etPassword must be that class; a plain
   * EditText there makes the assignment in bind throw ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final CustomizePasEditText etPassword;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final EditText inputEtCode;

  @NonNull
  public final ImageView logo;

  /**
   * Bound from id ll1_layout; the field name drops the underscore.
   */
  @NonNull
  public final LinearLayout ll1Layout;

  /**
   * Bound from id ll2_layout.
   */
  @NonNull
  public final LinearLayout ll2Layout;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountText;

  @NonNull
  public final TextView tvEn;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvGetPassword;

  @NonNull
  public final TextView tvPhoneText;

  @NonNull
  public final TextView tvPwdText;

  /**
   * Bound from tvGetVerify, the last id checked, so it is reported missing only when every other
   * view was found.
   */
  @NonNull
  public final CountDownTextView tvGetVerify;

  private LoginFormBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox checkBox, @NonNull CheckBox checkBox2,
      @NonNull CustomizePasEditText etPassword, @NonNull EditText inputEt,
      @NonNull EditText inputEtCode, @NonNull ImageView logo, @NonNull LinearLayout ll1Layout,
      @NonNull LinearLayout ll2Layout, @NonNull TextView tvAccount,
      @NonNull TextView tvAccountText, @NonNull TextView tvEn, @NonNull TextView tvForget,
      @NonNull TextView tvGetPassword, @NonNull TextView tvPhoneText,
      @NonNull TextView tvPwdText, @NonNull CountDownTextView tvGetVerify) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.checkBox = checkBox;
    this.checkBox2 = checkBox2;
    this.etPassword = etPassword;
    this.inputEt = inputEt;
    this.inputEtCode = inputEtCode;
    this.logo = logo;
    this.ll1Layout = ll1Layout;
    this.ll2Layout = ll2Layout;
    this.tvAccount = tvAccount;
    this.tvAccountText = tvAccountText;
    this.tvEn = tvEn;
    this.tvForget = tvForget;
    this.tvGetPassword = tvGetPassword;
    this.tvPhoneText = tvPhoneText;
    this.tvPwdText = tvPwdText;
    this.tvGetVerify = tvGetVerify;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so bind always receives the
    // layout's own root and never parent; true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_login_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // A break leaves this block with id set to the lookup that failed, so the return is skipped.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      CheckBox checkBox2 = rootView.findViewById(id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.etPassword;
      CustomizePasEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.inputEt;
      EditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.inputEtCode;
      EditText inputEtCode = rootView.findViewById(id);
      if (inputEtCode == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ll1_layout;
      LinearLayout ll1Layout = rootView.findViewById(id);
      if (ll1Layout == null) {
        break missingId;
      }

      id = R.id.ll2_layout;
      LinearLayout ll2Layout = rootView.findViewById(id);
      if (ll2Layout == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvAccountText;
      TextView tvAccountText = rootView.findViewById(id);
      if (tvAccountText == null) {
        break missingId;
      }

      id = R.id.tvEn;
      TextView tvEn = rootView.findViewById(id);
      if (tvEn == null) {
        break missingId;
      }

      id = R.id.tvForget;
      TextView tvForget = rootView.findViewById(id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tvGetPassword;
      TextView tvGetPassword = rootView.findViewById(id);
      if (tvGetPassword == null) {
        break missingId;
      }

      id = R.id.tvPhoneText;
      TextView tvPhoneText = rootView.findViewById(id);
      if (tvPhoneText == null) {
        break missingId;
      }

      id = R.id.tvPwdText;
      TextView tvPwdText = rootView.findViewById(id);
      if (tvPwdText == null) {
        break missingId;
      }

      id = R.id.tvGetVerify;
      CountDownTextView tvGetVerify = rootView.findViewById(id);
      if (tvGetVerify == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout.
      return new LoginFormBinding((FrameLayout) rootView, btnLogin, checkBox, checkBox2, etPassword,
          inputEt, inputEtCode, logo, ll1Layout, ll2Layout, tvAccount, tvAccountText, tvEn, tvForget,
          tvGetPassword, tvPhoneText, tvPwdText, tvGetVerify);
    }
    // getResourceName turns the numeric id into a package:id/name string; for example, a missing
    // checkBox2 yields one ending in id/checkBox2, carried by a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
