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
  public final Button submitButton;

  @NonNull
  public final CheckBox rememberCheckBox;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final CustomizePasEditText passwordInput;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CountDownTextView sendCodeView;

  private LoginFormBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox checkBox, @NonNull CheckBox checkBox2,
      @NonNull CustomizePasEditText etPassword, @NonNull EditText inputEt,
      @NonNull EditText inputEtCode, @NonNull ImageView logo, @NonNull LinearLayout ll1Layout,
      @NonNull LinearLayout ll2Layout, @NonNull TextView tvAccount,
      @NonNull TextView tvAccountText, @NonNull TextView tvEn, @NonNull TextView tvForget,
      @NonNull TextView tvGetPassword, @NonNull TextView tvPhoneText,
      @NonNull TextView tvPwdText, @NonNull CountDownTextView tvRegister) {
    this.rootView = rootView;
    this.submitButton = btnLogin;
    this.rememberCheckBox = checkBox;
    this.agreeCheckBox = checkBox2;
    this.passwordInput = etPassword;
    this.accountInput = inputEt;
    this.nameInput = inputEtCode;
    this.logoImage = logo;
    this.firstLayout = ll1Layout;
    this.secondLayout = ll2Layout;
    this.linkText = tvAccount;
    this.noticeText = tvAccountText;
    this.tipText = tvEn;
    this.titleText = tvForget;
    this.actionText = tvGetPassword;
    this.hintText = tvPhoneText;
    this.subtitleText = tvPwdText;
    this.sendCodeView = tvRegister;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
      CountDownTextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      return new LoginFormBinding((FrameLayout) rootView, btnLogin, checkBox, checkBox2, etPassword,
          inputEt, inputEtCode, logo, ll1Layout, ll2Layout, tvAccount, tvAccountText, tvEn, tvForget,
          tvGetPassword, tvPhoneText, tvPwdText, tvRegister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
