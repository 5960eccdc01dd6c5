/*
 * Binds AlbumFragment's action bar, tab layout and select icon from the fragment's root view, and
 * sends debounced taps on the select icon to onClick(View). unbind nulls the three fields, removes
 * the listener and throws IllegalStateException on a second call.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvino.driverecorder.R;

public class AlbumFragment_ViewBinding implements Unbinder {
  private AlbumFragment target;

  private View selectView;

  public AlbumFragment_ViewBinding(final AlbumFragment target, View source) {
    this.target = target;

    target.mActionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionbar'", FrameLayout.class);
    // Binding fails here unless tablayout is a material TabLayout.
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTableLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'mSelectView' and method 'onClick'");
    target.mSelectView = view;
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionbar = null;
    target.mTableLayout = null;
    target.mSelectView = null;

    // Runs after the fields are cleared; selectView still holds the view even though mSelectView
    // is now null.
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
