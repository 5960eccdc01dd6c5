/*
 * Binds CamFragment's back and settings icons from the root view and sends debounced taps on
 * either one to the same onClick(View), which must tell them apart by the view passed in. Both
 * views are held in fields here so unbind can detach their listeners after nulling the fragment's
 * fields. A second unbind throws IllegalStateException.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class CamFragment_ViewBinding implements Unbinder {
  private CamFragment target;

  private View backView;
  private View settingView;

  public CamFragment_ViewBinding(final CamFragment target, View source) {
    this.target = target;

    View view;
    // Both lookups store a plain View with no cast, so only the ids must be present.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onClick'");
    target.mBackView = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mSettingView' and method 'onClick'");
    target.mSettingView = view;
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mSettingView = null;

    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
