/*
 * Binds the activity's mToolbar field to the view with id toolbar. It clears the field again on
 * unbind, which throws if the binding was already cleared.
 */
package com.pelvino.driverecorder.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class CamControlActivity_ViewBinding implements Unbinder {
  private CamControlActivity target;

  public CamControlActivity_ViewBinding(CamControlActivity target) {
    // This one-argument form searches the window's decor view, so it must run after the activity
    // has set its content view, or the lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public CamControlActivity_ViewBinding(CamControlActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CamControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
