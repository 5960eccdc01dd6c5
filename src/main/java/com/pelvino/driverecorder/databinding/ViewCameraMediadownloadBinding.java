/*
 * Wraps an inflated media-download layout rooted in a ConstraintLayout and exposes three required
 * children: a close ImageButton, an OvalHorizontalPb and a TextView. inflate creates the tree and
 * passes it to bind. bind finds each child by id in that order and either returns a binding with
 * all three or throws naming the first id missing.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ui.widget.OvalHorizontalPb;

public final class ViewCameraMediadownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final OvalHorizontalPb pbProgress;

  @NonNull
  public final TextView tvTip;

  private ViewCameraMediadownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibClose, @NonNull OvalHorizontalPb pbProgress,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.pbProgress = pbProgress;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraMediadownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraMediadownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached by the addView below, and only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_camera_mediadownload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraMediadownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With three lookups, the order close button, progress view, tip text decides which id appears
    // in the exception when more than one is absent.
    missingId: {
      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      // The generic lookup is assigned to the project's own OvalHorizontalPb type, so a view with
      // this id of any other class fails with ClassCastException.
      OvalHorizontalPb pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three children are found.
      return new ViewCameraMediadownloadBinding((ConstraintLayout) rootView, ibClose, pbProgress,
          tvTip);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
