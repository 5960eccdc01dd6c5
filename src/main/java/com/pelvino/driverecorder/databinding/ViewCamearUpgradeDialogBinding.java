/*
 * Binds an inflated upgrade-dialog layout rooted in a FrameLayout and exposes its nine required
 * children: a button, two image views, a progress bar, a scroll view, three text views and an
 * inner FrameLayout. inflate builds the tree and hands it to bind, which finds each child by id
 * and throws at the first one missing. The private constructor is used only after every lookup has
 * returned a view, so every public field of a binding is non-null.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class ViewCamearUpgradeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvVersion;

  /**
   * Only bind calls this, after all nine references have passed their null checks.
   */
  private ViewCamearUpgradeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnConfirm, @NonNull FrameLayout fl, @NonNull ImageView ivCancel,
      @NonNull ImageView ivMore, @NonNull ProgressBar progressbar, @NonNull ScrollView scrollView,
      @NonNull TextView tvDesc, @NonNull TextView tvFileSize, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.fl = fl;
    this.ivCancel = ivCancel;
    this.ivMore = ivMore;
    this.progressbar = progressbar;
    this.scrollView = scrollView;
    this.tvDesc = tvDesc;
    this.tvFileSize = tvFileSize;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCamearUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCamearUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only supplies layout params here; attaching is a separate
    // step so that it can be skipped.
    View root = inflater.inflate(R.layout.view_camear_upgrade_dialog, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCamearUpgradeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each search, so after a break it holds the failed id and not an
    // earlier one that was found.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.fl;
      // The search starts at rootView's children, so this finds an inner FrameLayout and never the
      // root, even though both are FrameLayouts.
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The generic lookup takes its type from this variable; a view with this id of another class
      // throws ClassCastException instead of breaking.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so it only matters once all nine children have been found.
      return new ViewCamearUpgradeDialogBinding((FrameLayout) rootView, btnConfirm, fl, ivCancel,
          ivMore, progressbar, scrollView, tvDesc, tvFileSize, tvVersion);
    }
    // getResourceName maps the id into package:type/entry form, which makes the
    // NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
