/*
 * Binds the wifi_setting layout, rooted at a LinearLayout, to two required AppCompatEditText
 * children with ids d1 and d2. Both inflate overloads end in bind, which resolves d1 and then d2
 * beneath the root. It either returns a binding holding both views or throws, naming the first id
 * it failed to find.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class WifiSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText d1;

  @NonNull
  public final AppCompatEditText d2;

  private WifiSettingBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText d1,
      @NonNull AppCompatEditText d2) {
    this.rootView = rootView;
    this.d1 = d1;
    this.d2 = d2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; with true it would return
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.wifi_setting, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.d1;
      // findChildViewById casts to AppCompatEditText through the variable type, so a view at d1 of
      // an unrelated class throws ClassCastException rather than yielding null.
      AppCompatEditText d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.d2;
      AppCompatEditText d2 = ViewBindings.findChildViewById(rootView, id);
      if (d2 == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root, or this cast throws ClassCastException.
      return new WifiSettingBinding((LinearLayout) rootView, d1, d2);
    }
    // Example: with d1 present and d2 absent, id holds R.id.d2 at the break, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
