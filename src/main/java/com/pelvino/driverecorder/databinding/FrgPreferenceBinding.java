/*
 * Binds the frg_preference layout, rooted in a LinearLayout, to eight fields. Five of them are the
 * app's PreferenceSubWidget; the rest are a frame layout, a plain view and a text view. Either
 * inflate overload inflates the layout and calls bind. bind checks every child in declaration
 * order and constructs the binding only once all eight are found.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ui.widget.PreferenceSubWidget;

public final class FrgPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as PreferenceSubWidget, so the views under agreement, install, policy, sub_feed_back and
   * use must all be of that class or a subclass.
   */
  @NonNull
  public final PreferenceSubWidget agreement;

  @NonNull
  public final FrameLayout flHelp;

  @NonNull
  public final PreferenceSubWidget install;

  /**
   * Declared as plain View, so any view class may carry the iv_help id in this layout.
   */
  @NonNull
  public final View ivHelp;

  @NonNull
  public final PreferenceSubWidget policy;

  @NonNull
  public final PreferenceSubWidget subFeedBack;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final PreferenceSubWidget use;

  private FrgPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull PreferenceSubWidget agreement, @NonNull FrameLayout flHelp,
      @NonNull PreferenceSubWidget install, @NonNull View ivHelp,
      @NonNull PreferenceSubWidget policy, @NonNull PreferenceSubWidget subFeedBack,
      @NonNull TextView tvVersion, @NonNull PreferenceSubWidget use) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.flHelp = flHelp;
    this.install = install;
    this.ivHelp = ivHelp;
    this.policy = policy;
    this.subFeedBack = subFeedBack;
    this.tvVersion = tvVersion;
    this.use = use;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the new root, not the parent. The parent is still
    // used to build suitable layout parameters.
    View root = inflater.inflate(R.layout.frg_preference, parent, false);
    // A null parent combined with attachToParent set to true would fail here, so callers must
    // supply one when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgPreferenceBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups stop at the first null. If both policy and use were absent, the break at policy
      // fires first, so only policy appears in the message.
      id = R.id.agreement;
      PreferenceSubWidget agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.fl_help;
      FrameLayout flHelp = ViewBindings.findChildViewById(rootView, id);
      if (flHelp == null) {
        break missingId;
      }

      id = R.id.install;
      PreferenceSubWidget install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      id = R.id.iv_help;
      View ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.policy;
      PreferenceSubWidget policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.sub_feed_back;
      PreferenceSubWidget subFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (subFeedBack == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.use;
      PreferenceSubWidget use = ViewBindings.findChildViewById(rootView, id);
      if (use == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; another type throws
      // ClassCastException.
      return new FrgPreferenceBinding((LinearLayout) rootView, agreement, flHelp, install, ivHelp,
          policy, subFeedBack, tvVersion, use);
    }
    // Gives, for example, "com.pelvino.driverecorder:id/use" if the use view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
