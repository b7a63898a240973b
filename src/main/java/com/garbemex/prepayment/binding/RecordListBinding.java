/*
 * Gives typed access to the fragment_record_list layout, which holds a refreshable record list
 * with a type drop-down and a time-range bar. inflate passes the new root to bind. bind resolves
 * seven ids in order and throws on the first absent one. It then hands the views to the
 * constructor, which stores six of them under field names unlike their ids.
 */
package com.garbemex.prepayment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.widge.DropDownSelectView;
import com.garbemex.prepayment.widge.TitleBarWrap;
import com.garbemex.prepayment.widge.bar.TimeRangeBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RecordListBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id imgBack.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * Bound from id list.
   */
  @NonNull
  public final RecyclerView rvRecords;

  /**
   * Without a header or footer of its own, it uses the defaults that AppApplication registers in
   * its static block.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Bound from id tvText2, which is passed in as tvEmpty.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Bound from id typeSelectView.
   */
  @NonNull
  public final DropDownSelectView dropDownPayType;

  /**
   * Bound from id vTimeBarLayout.
   */
  @NonNull
  public final TimeRangeBar timeSelectView;

  /**
   * The argument order must match the call in bind, since each parameter is stored by position
   * into the field of its own line.
   */
  private RecordListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull TitleBarWrap linearLayout2, @NonNull RecyclerView list,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull DropDownSelectView typeSelectView,
      @NonNull TextView tvEmpty, @NonNull TimeRangeBar vTimeBarLayout) {
    this.rootView = rootView;
    this.ivBack = imgBack;
    this.rvRecords = list;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvEmpty;
    this.dropDownPayType = typeSelectView;
    this.timeSelectView = vTimeBarLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and attached by hand, so bind always gets the layout root; true with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      // The id is linearLayout6, even though the local variable and the constructor parameter are
      // named linearLayout2.
      id = R.id.linearLayout6;
      TitleBarWrap linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.typeSelectView;
      DropDownSelectView typeSelectView = rootView.findViewById(id);
      if (typeSelectView == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vTimeBarLayout;
      TimeRangeBar vTimeBarLayout = rootView.findViewById(id);
      if (vTimeBarLayout == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout or this cast throws ClassCastException.
      return new RecordListBinding((LinearLayout) rootView, imgBack, linearLayout2, list,
          refreshLayout, typeSelectView, tvEmpty, vTimeBarLayout);
    }
    // For example, if the list view is missing, the lookups for imgBack and linearLayout6 pass, id
    // holds R.id.list, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
