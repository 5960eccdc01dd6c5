/*
 * Inflates the album layout and keeps typed handles to its LinearLayout root, an action-bar
 * FrameLayout, a content FrameLayout, a select ImageView and a TabLayout. Both inflate overloads
 * end in bind, which checks the four ids in field order and constructs the binding only when each
 * is found; the first absent id is reported in a NullPointerException. Every field is final and
 * set once by the private constructor.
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

import com.google.android.material.tabs.TabLayout;
import com.pelvino.driverecorder.R;

public final class FrgAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout actionbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TabLayout tablayout;

  private FrgAlbumBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout actionbar,
      @NonNull FrameLayout container, @NonNull ImageView ivSelect, @NonNull TabLayout tablayout) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.container = container;
    this.ivSelect = ivSelect;
    this.tablayout = tablayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only lends layout params; with attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.frg_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actionbar;
      // A view of another class under actionbar surfaces as ClassCastException at this assignment,
      // not as the missing-view error.
      FrameLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FrgAlbumBinding((LinearLayout) rootView, actionbar, container, ivSelect, tablayout
          );
    }
    // Example: if container is absent, id holds R.id.container, so the message ends in
    // id/container and iv_select and tablayout are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
