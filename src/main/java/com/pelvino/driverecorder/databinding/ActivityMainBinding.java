/*
 * Binds the activity_main layout to typed view references. inflate builds the view tree, and bind
 * looks up the three required children in it. The private constructor, reached only from bind,
 * stores those children in final fields beside the root.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ui.widget.CustomTabWidget;
import com.pelvino.driverecorder.ui.widget.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final CustomTabWidget tabGround;

  @NonNull
  public final NoScrollViewPager vpContainer;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flBottom,
      @NonNull CustomTabWidget tabGround, @NonNull NoScrollViewPager vpContainer) {
    this.rootView = rootView;
    this.flBottom = flBottom;
    this.tabGround = tabGround;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root gets its layout parameters, and attaching happens
    // below. Passing true here would make inflate return the parent, which would then fail the
    // cast in bind.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    missingId: {
      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.tab_ground;
      CustomTabWidget tabGround = ViewBindings.findChildViewById(rootView, id);
      if (tabGround == null) {
        break missingId;
      }

      id = R.id.vp_container;
      NoScrollViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast, even when all three children were
      // found.
      return new ActivityMainBinding((RelativeLayout) rootView, flBottom, tabGround, vpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets a NullPointerException whose message names the first view, in lookup order,
    // that bind could not find.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
