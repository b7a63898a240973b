/*
 * Gives typed access to views of the fragment_profile layout under field names that differ from
 * the ids they come from. inflate creates the layout and passes its root to bind. bind looks up
 * seventeen ids in order and throws on the first absent one. The constructor then copies thirteen
 * of those views into final fields under new names, so the assignments show which id backs each
 * field.
 */
package com.garbemex.prepayment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.widge.TitleBarWrap;

public final class ProfileBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id btnSave.
   */
  @NonNull
  public final Button btnRecharge;

  /**
   * Holds the ConstraintLayout with id clAll2.
   */
  @NonNull
  public final ConstraintLayout viewFocusHolder;

  /**
   * Holds the EditText with id editName.
   */
  @NonNull
  public final EditText etAmount;

  /**
   * Holds the ImageView with id imgBack.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the ImageView with id imgQR.
   */
  @NonNull
  public final ImageView ivDeviceType;

  /**
   * Holds the TextView with id tvAddress.
   */
  @NonNull
  public final TextView tvAmount50;

  /**
   * Holds the TextView with id tvBirth.
   */
  @NonNull
  public final TextView tvLastRechargeTime;

  /**
   * Holds the TextView with id tvCompany.
   */
  @NonNull
  public final TextView tvDeviceBalance;

  /**
   * Holds the TextView with id tvEmail.
   */
  @NonNull
  public final TextView tvLastRechargeValue;

  /**
   * Holds the TextView with id tvGender.
   */
  @NonNull
  public final TextView tvMonthAvgFee;

  /**
   * Holds the TextView with id tvName.
   */
  @NonNull
  public final TextView tvDeviceName;

  /**
   * Holds the TextView with id tvPhone.
   */
  @NonNull
  public final TextView tvCurrentMonthFee;

  /**
   * Holds the TextView with id tvRemark.
   */
  @NonNull
  public final TextView tvAmount100;

  /**
   * The argument order must match the call in bind exactly. Many parameters share the type
   * TextView, so swapping two would still compile and put data into the wrong view.
   */
  private ProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull ConstraintLayout clAll2, @NonNull EditText editName, @NonNull ImageView imgBack,
      @NonNull ImageView imgQR, @NonNull TitleBarWrap titleBarWrap, @NonNull LinearLayout llParent,
      @NonNull TextView tvAddress,
      @NonNull TextView tvBirth, @NonNull TextView tvCompany, @NonNull TextView tvEmail,
      @NonNull TextView tvGender, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvRemark, @NonNull TextView tvText, @NonNull TextView tvText2) {
    this.rootView = rootView;
    this.btnRecharge = btnSave;
    this.viewFocusHolder = clAll2;
    this.etAmount = editName;
    this.ivBack = imgBack;
    this.ivDeviceType = imgQR;
    this.tvAmount50 = tvAddress;
    this.tvLastRechargeTime = tvBirth;
    this.tvDeviceBalance = tvCompany;
    this.tvLastRechargeValue = tvEmail;
    this.tvMonthAvgFee = tvGender;
    this.tvDeviceName = tvName;
    this.tvCurrentMonthFee = tvPhone;
    this.tvAmount100 = tvRemark;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with false and added by hand, so bind always receives the layout root; true with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgQR;
      ImageView imgQR = rootView.findViewById(id);
      if (imgQR == null) {
        break missingId;
      }

      // Checked before clAll2 even though clAll2 comes first in the constructor, so when both are
      // absent, titleBarWrap is the id reported.
      id = R.id.titleBarWrap;
      TitleBarWrap titleBarWrap = rootView.findViewById(id);
      if (titleBarWrap == null) {
        break missingId;
      }

      id = R.id.clAll2;
      ConstraintLayout clAll2 = rootView.findViewById(id);
      if (clAll2 == null) {
        break missingId;
      }

      id = R.id.llParent;
      LinearLayout llParent = rootView.findViewById(id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBirth;
      TextView tvBirth = rootView.findViewById(id);
      if (tvBirth == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = rootView.findViewById(id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tvText2 = rootView.findViewById(id);
      if (tvText2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ProfileBinding((LinearLayout) rootView, btnSave, clAll2, editName, imgBack, imgQR,
          titleBarWrap, llParent, tvAddress, tvBirth, tvCompany, tvEmail, tvGender, tvName, tvPhone,
          tvRemark, tvText, tvText2);
    }
    // For example, if only tvGender is absent, every earlier lookup succeeds, id holds
    // R.id.tvGender, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
