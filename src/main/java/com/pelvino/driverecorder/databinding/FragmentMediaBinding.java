/*
 * Inflates the media screen and keeps typed handles to its LinearLayout root, a FrameLayout tab
 * area, a TabLayout, a ViewPager, a model label and a divider View. Both inflate overloads end in
 * bind, which looks up the five children in field order and builds an instance only when all are
 * found. Otherwise it throws, naming the first missing id, so no partly filled binding ever
 * exists.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvino.driverecorder.R;

public final class FragmentMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView tvMediaModel;

  @NonNull
  public final ViewPager viewpage;

  /**
   * Typed as plain View, so bind checks only that something carries vv_line, not its widget type.
   */
  @NonNull
  public final View vvLine;

  private FragmentMediaBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flTab,
      @NonNull TabLayout tablayout, @NonNull TextView tvMediaModel, @NonNull ViewPager viewpage,
      @NonNull View vvLine) {
    this.rootView = rootView;
    this.flTab = flTab;
    this.tablayout = tablayout;
    this.tvMediaModel = tvMediaModel;
    this.viewpage = viewpage;
    this.vvLine = vvLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the parent only lends layout params; when attachToParent is
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_tab;
      FrameLayout flTab = ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.tv_media_model;
      TextView tvMediaModel = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaModel == null) {
        break missingId;
      }

      id = R.id.viewpage;
      // The lookup result is cast unchecked to ViewPager; a different widget under viewpage fails
      // here with ClassCastException instead of the missing-view error.
      ViewPager viewpage = ViewBindings.findChildViewById(rootView, id);
      if (viewpage == null) {
        break missingId;
      }

      id = R.id.vv_line;
      View vvLine = ViewBindings.findChildViewById(rootView, id);
      if (vvLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentMediaBinding((LinearLayout) rootView, flTab, tablayout, tvMediaModel,
          viewpage, vvLine);
    }
    // Example: if tablayout is absent, id holds R.id.tablayout, so the message names it and
    // tv_media_model, viewpage and vv_line are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
