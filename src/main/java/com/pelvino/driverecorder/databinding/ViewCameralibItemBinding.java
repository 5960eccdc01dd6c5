/*
 * Binds one inflated list-item layout rooted in a FrameLayout and exposes five required children:
 * two image views and three text views. inflate builds the item's tree and hands it to bind; a
 * caller that already has an item view, for example one being reused, can call bind on it
 * directly. bind finds each child by id in a fixed order and throws at the first that is missing,
 * naming it. A binding is constructed only when all five have been found.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class ViewCameralibItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvDMark;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind with all five child references already checked for
   * null.
   */
  private ViewCameralibItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivCheck, @NonNull TextView tvDMark, @NonNull TextView tvSize,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCheck = ivCheck;
    this.tvDMark = tvDMark;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameralibItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameralibItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, and the addView below attaches it only
    // on request; with a null parent the request would fail.
    View root = inflater.inflate(R.layout.view_cameralib_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameralibItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup records its id before searching, so a break leaves id set to the child that was
    // not found, starting with the background image.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // Like every lookup, this one searches beneath rootView and returns null when no view there
      // has the id; a view of another class throws ClassCastException instead.
      id = R.id.tv_d_mark;
      TextView tvDMark = ViewBindings.findChildViewById(rootView, id);
      if (tvDMark == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the five lookups succeed, so a missing child is
      // reported before a root of the wrong type.
      return new ViewCameralibItemBinding((FrameLayout) rootView, ivBg, ivCheck, tvDMark, tvSize,
          tvTime);
    }
    // Reached only by a break; getResourceName converts the failed id to package:type/entry text
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
