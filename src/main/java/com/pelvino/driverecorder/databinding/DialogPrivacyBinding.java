/*
 * Binds the dialog_privacy layout, a ConstraintLayout root, to seven fields: three TextViews, a
 * LinearLayout, a ScrollView, another TextView and the root itself. Both inflate overloads end in
 * bind. bind checks six ids in alphabetical order of field name and takes the seventh field
 * straight from the root. It returns the binding only when every lookup succeeds, and otherwise
 * throws a NullPointerException naming the first absent id.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain TextView, not a Button. Any click handling is attached by whoever holds the binding.
   */
  @NonNull
  public final TextView actionCancel;

  @NonNull
  public final TextView actionConfirm;

  /**
   * The same object as rootView and getRoot(). bind assigns the root to it directly instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout activitySregisterProtocol;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView protocolTv;

  /**
   * A ScrollView accepts a single direct child. protocolTv is looked up from the root, so bind
   * finds it whether or not it sits inside this scroll view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  private DialogPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionCancel, @NonNull TextView actionConfirm,
      @NonNull ConstraintLayout activitySregisterProtocol, @NonNull LinearLayout bottomLayout,
      @NonNull TextView protocolTv, @NonNull ScrollView scrollView, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionConfirm = actionConfirm;
    this.activitySregisterProtocol = activitySregisterProtocol;
    this.bottomLayout = bottomLayout;
    this.protocolTv = protocolTv;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false. The optional attach happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks one of the six ids fails here with the NullPointerException from bind.
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_cancel;
      TextView actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.action_confirm;
      TextView actionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirm == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches only below the root. id keeps its
      // previous value, which is harmless because no break follows until id is set again.
      ConstraintLayout activitySregisterProtocol = (ConstraintLayout) rootView;

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.protocol_tv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The root element must be a ConstraintLayout, or
      // the cast throws.
      return new DialogPrivacyBinding((ConstraintLayout) rootView, actionCancel, actionConfirm,
          activitySregisterProtocol, bottomLayout, protocolTv, scrollView, title);
    }
    // Names the id of the failed lookup. For example, if scrollView is absent after the first four
    // views were found, the message names R.id.scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
