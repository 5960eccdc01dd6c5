/*
 * Binds the wifi_bottom_popup_layout layout, rooted at a LinearLayout, to three required children:
 * an ImageView, a FrameLayout and a LinearLayout. Both inflate overloads inflate the layout with
 * its parent's layout params, attach it only on request, and then call bind on the layout root.
 * bind resolves actionClose, container and loading_layout in that order. It returns a fully
 * populated binding, or throws naming the first id it could not find.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class WifiBottomPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionClose;

  @NonNull
  public final FrameLayout container;

  /**
   * loadingLayout is a LinearLayout found by id under the root, so it is a separate view from the
   * LinearLayout that getRoot() returns.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  private WifiBottomPopupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionClose, @NonNull FrameLayout container,
      @NonNull LinearLayout loadingLayout) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.container = container;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiBottomPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and without container layout params; the caller must
    // add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiBottomPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflate would otherwise return parent rather than the layout
    // root that bind requires.
    View root = inflater.inflate(R.layout.wifi_bottom_popup_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiBottomPopupLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // This id is the camelCase actionClose, while the others use snake_case, so renaming it in
      // the layout means changing this reference too.
      id = R.id.actionClose;
      ImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root; any other type throws
      // ClassCastException.
      return new WifiBottomPopupLayoutBinding((LinearLayout) rootView, actionClose, container,
          loadingLayout);
    }
    // Example: if actionClose and container resolve but loading_layout does not, id equals
    // R.id.loading_layout and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
