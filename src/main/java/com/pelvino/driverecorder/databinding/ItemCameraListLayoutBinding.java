/*
 * Wraps the item_camera_list_layout layout, a RelativeLayout root with two image views and a text
 * view. inflate creates the tree and calls bind. bind finds iv_camera_img, iv_more_arrow and
 * tv_camera_name in that order and returns a binding only when all three exist. Otherwise it
 * throws NullPointerException naming the first id it could not find.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class ItemCameraListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCameraImg;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final TextView tvCameraName;

  private ItemCameraListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCameraImg, @NonNull ImageView ivMoreArrow,
      @NonNull TextView tvCameraName) {
    this.rootView = rootView;
    this.ivCameraImg = ivCameraImg;
    this.ivMoreArrow = ivMoreArrow;
    this.tvCameraName = tvCameraName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching keeps the result as the inflated root for bind. The
    // parent still decides which layout parameters the root gets.
    View root = inflater.inflate(R.layout.item_camera_list_layout, parent, false);
    // Callers that ask to attach must pass a non-null parent, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraListLayoutBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // With both iv_more_arrow and tv_camera_name missing, the search breaks at iv_more_arrow,
      // and only that name reaches the exception.
      id = R.id.iv_camera_img;
      ImageView ivCameraImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraImg == null) {
        break missingId;
      }

      id = R.id.iv_more_arrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.tv_camera_name;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      // Requires the top view to be a RelativeLayout; a different root type throws
      // ClassCastException here.
      return new ItemCameraListLayoutBinding((RelativeLayout) rootView, ivCameraImg, ivMoreArrow,
          tvCameraName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
