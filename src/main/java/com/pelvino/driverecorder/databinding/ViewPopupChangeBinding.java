/*
 * Binds the view_popup_change layout, rooted at a LinearLayout, to three required TextView
 * children found by the ids en, th and zh. Both inflate overloads inflate the layout and then pass
 * its root to bind. bind resolves the three ids in order and throws, naming the first absent id,
 * instead of returning a partly filled binding.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class ViewPopupChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView en;

  @NonNull
  public final TextView th;

  @NonNull
  public final TextView zh;

  private ViewPopupChangeBinding(@NonNull LinearLayout rootView, @NonNull TextView en,
      @NonNull TextView th, @NonNull TextView zh) {
    this.rootView = rootView;
    this.en = en;
    this.th = th;
    this.zh = zh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout params; adding
    // getRoot() to a hierarchy is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root that bind expects; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.view_popup_change, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupChangeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup assigns id first, so the exception below reports the id being searched when
      // the search failed.
      id = R.id.en;
      TextView en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = R.id.th;
      TextView th = ViewBindings.findChildViewById(rootView, id);
      if (th == null) {
        break missingId;
      }

      id = R.id.zh;
      TextView zh = ViewBindings.findChildViewById(rootView, id);
      if (zh == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root, or this cast throws ClassCastException.
      return new ViewPopupChangeBinding((LinearLayout) rootView, en, th, zh);
    }
    // Example: if en is found but th is not, the loop exits with id equal to R.id.th, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
