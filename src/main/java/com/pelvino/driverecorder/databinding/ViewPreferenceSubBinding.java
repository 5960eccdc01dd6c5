/*
 * Binds the view_preference_sub layout, rooted at a LinearLayout, to four required children: an
 * ImageView, a framework Switch and two TextViews. Both inflate overloads inflate the layout with
 * its parent's layout params, optionally attach it, and then call bind on the layout root. bind
 * resolves the ids in declaration order, stops at the first missing one, and reports it in a
 * NullPointerException. A returned binding therefore always holds all four views.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class ViewPreferenceSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreArrow;

  /**
   * The field uses android.widget.Switch, not a compat switch, so the view with id s_switch must
   * be that class or a subclass of it.
   */
  @NonNull
  public final Switch sSwitch;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ViewPreferenceSubBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreArrow,
      @NonNull Switch sSwitch, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMoreArrow = ivMoreArrow;
    this.sSwitch = sSwitch;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreferenceSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreferenceSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; with true it would return
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.view_preference_sub, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreferenceSubBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_more_arrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.s_switch;
      // findChildViewById casts to the variable's type, so a view at s_switch of another class
      // throws ClassCastException here instead of producing null.
      Switch sSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sSwitch == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root; any other root type
      // throws ClassCastException.
      return new ViewPreferenceSubBinding((LinearLayout) rootView, ivMoreArrow, sSwitch, tvDesc,
          tvTitle);
    }
    // Example: with iv_more_arrow and s_switch present but tv_desc absent, id is R.id.tv_desc at
    // the break, so the message names that resource and tv_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
