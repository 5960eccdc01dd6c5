/*
 * Binds the main screen's tab widget, view pager and media operation panel, and sends taps on the
 * download and delete icons to the activity's onClick. The download icon is stored in the activity
 * as mDownloadView and also kept here, while the delete icon is kept only here. Unbind nulls the
 * four activity fields, removes both listeners and throws if called twice.
 */
package com.pelvino.driverecorder.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ui.widget.CustomTabWidget;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewDownload;

  private View viewDelete;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mTabGround = Utils.findRequiredViewAsType(source, R.id.tab_ground, "field 'mTabGround'", CustomTabWidget.class);
    // vp_container must be a classic ViewPager for this activity, or the class check throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPager'", ViewPager.class);
    // mMediaOperate is a plain View, found by id without a class check.
    target.mMediaOperate = Utils.findRequiredView(source, R.id.media_operate, "field 'mMediaOperate'");
    // This one view serves as both a field and a click source, so the message names both. It is
    // then stored in two places.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'mDownloadView' and method 'onClick'");
    target.mDownloadView = view;
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabGround = null;
    target.mViewPager = null;
    target.mMediaOperate = null;
    // Nulling mDownloadView does not detach its listener; that is done through viewDownload below.
    target.mDownloadView = null;

    // Both listeners captured the activity, so they are removed before the view references are
    // dropped.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
