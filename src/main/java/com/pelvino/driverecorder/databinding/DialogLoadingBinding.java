/*
 * Binds the dialog_loading layout to four fields: a plain View, a ContentLoadingProgressBar, a
 * TextView and the ConstraintLayout root itself. bind looks up three ids. It uses the root
 * directly for rootview, then builds the binding or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View production;

  /**
   * ContentLoadingProgressBar's show() and hide() apply a delay and a minimum display time.
   * Calling setVisibility directly skips that timing.
   */
  @NonNull
  public final ContentLoadingProgressBar progress;

  /**
   * Holds the same object as rootView. bind assigns the root itself here, so this field and
   * getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView textview;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull View production,
      @NonNull ContentLoadingProgressBar progress, @NonNull ConstraintLayout rootview,
      @NonNull TextView textview) {
    this.rootView = rootView;
    this.production = production;
    this.progress = progress;
    this.rootview = rootview;
    this.textview = textview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root, not parent. addView then attaches it, and only
    // when asked.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.production;
      View production = ViewBindings.findChildViewById(rootView, id);
      if (production == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Taken from the root with no lookup, since findChildViewById searches only the root's
      // children and their subtrees. id isn't changed here, so the error message can never name
      // this field.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      return new DialogLoadingBinding((ConstraintLayout) rootView, production, progress, rootview,
          textview);
    }
    // id is whichever of production, progress or textview was being checked when the lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
