/*
 * Binds AlbumFragmentNew's action bar, select icon, view pager and scroll indicator from the given
 * root view, and forwards debounced taps on the select icon to the fragment's onClick. The select
 * icon is kept in selectView so unbind can remove its listener after nulling the fragment's
 * fields. unbind throws if it is called twice.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;
import com.pelvino.driverecorder.R;

public class AlbumFragmentNew_ViewBinding implements Unbinder {
  private AlbumFragmentNew target;

  private View selectView;

  public AlbumFragmentNew_ViewBinding(final AlbumFragmentNew target, View source) {
    this.target = target;

    target.mActionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionbar'", FrameLayout.class);
    View view;
    // mSelectView is typed as a plain View, so no cast is done and only the presence of the id is
    // required.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'mSelectView' and method 'onClick'");
    target.mSelectView = view;
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.spring_viewPager, "field 'viewPager'", SViewPager.class);
    target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.spring_indicator, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
  }

  @Override
  public void unbind() {
    AlbumFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionbar = null;
    target.mSelectView = null;
    target.viewPager = null;
    target.scrollIndicatorView = null;

    // Detaching the listener releases the fragment captured by the anonymous class.
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
