/*
 * Wraps the frg_album_new layout so callers get typed references to four of its views instead of
 * looking each one up. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds every required child once, throws if any is missing, and stores them in final fields.
 * getRoot then returns the same root that was bound.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class FrgAlbumNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout actionbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView titleView;

  private FrgAlbumNewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout actionbar,
      @NonNull FrameLayout container, @NonNull ImageView ivSelect, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.container = container;
    this.ivSelect = ivSelect;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgAlbumNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgAlbumNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it. Attaching stays
    // false because inflate would otherwise return the parent instead of the new root, and bind
    // needs the root.
    View root = inflater.inflate(R.layout.frg_album_new, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgAlbumNewBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.actionbar;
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

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new FrgAlbumNewBinding((LinearLayout) rootView, actionbar, container, ivSelect,
          titleView);
    }
    // Yields a name such as "com.pelvino.driverecorder:id/actionbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
