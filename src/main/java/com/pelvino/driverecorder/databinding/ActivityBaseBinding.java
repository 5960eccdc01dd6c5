/*
 * Binds the activity_base layout: a ConstraintLayout root with a FrameLayout content area and a
 * custom action bar made of back and menu icons plus a title text. The inflate methods always
 * inflate without attaching and add the root to the parent themselves when asked, then hand it to
 * bind. bind looks up the four children by id in a fixed order and only builds the binding when
 * all of them are found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivCustomActionBack;

  @NonNull
  public final ImageView ivCustomActionMenu;

  @NonNull
  public final TextView tvCustomActionTitle;

  /**
   * Private, so instances come only from bind after every child view has been found.
   */
  private ActivityBaseBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivCustomActionBack, @NonNull ImageView ivCustomActionMenu,
      @NonNull TextView tvCustomActionTitle) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivCustomActionBack = ivCustomActionBack;
    this.ivCustomActionMenu = ivCustomActionMenu;
    this.tvCustomActionTitle = tvCustomActionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params from the
    // parent without attaching it. Attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      // attachToParent requires a non-null parent; otherwise addView is called on null and throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Views are checked in this order, so when several are missing only the first one is reported.
    missingId: {
      id = R.id.fl_root;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.iv_custom_action_back;
      ImageView ivCustomActionBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomActionBack == null) {
        break missingId;
      }

      id = R.id.iv_custom_action_menu;
      ImageView ivCustomActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomActionMenu == null) {
        break missingId;
      }

      id = R.id.tv_custom_action_title;
      TextView tvCustomActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomActionTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ActivityBaseBinding((ConstraintLayout) rootView, flRoot, ivCustomActionBack,
          ivCustomActionMenu, tvCustomActionTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
