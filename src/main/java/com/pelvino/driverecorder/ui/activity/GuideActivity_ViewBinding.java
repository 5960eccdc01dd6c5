/*
 * Binds the ViewPager2 with id vp_container into the activity's mVpContainer field and nulls it on
 * unbind, which throws if the binding was already cleared.
 */
package com.pelvino.driverecorder.ui.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // The decor view is the search root, so this form works only once the content view is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpContainer = null;
  }
}
