/*
 * Binds CamConnFragment's connect button, firmware icon, network tip text and help icon. The
 * button and both icons are wired to the fragment's single onClick(View), which receives the
 * tapped view. All three listeners are debounced, and the three views are kept here so unbind can
 * detach them. The help icon sets no field on the fragment and is looked up only to attach its
 * listener.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class CamConnFragment_ViewBinding implements Unbinder {
  private CamConnFragment target;

  private View connView;
  private View firmwareView;
  private View helpView;

  public CamConnFragment_ViewBinding(final CamConnFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_conn, "field 'mBtnConn' and method 'onClick'");
    // The view found for btn_conn must be a Button, or castView throws.
    target.mBtnConn = Utils.castView(view, R.id.btn_conn, "field 'mBtnConn'", Button.class);
    connView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_firmware, "field 'mFirmwareView' and method 'onClick'");
    target.mFirmwareView = view;
    firmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNettip = Utils.findRequiredViewAsType(source, R.id.tv_nettip, "field 'mTvNettip'", TextView.class);
    // A missing iv_help fails binding even though no field uses it, because the click handler
    // needs the view.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CamConnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // unbind clears only the three fields the constructor set; helpView has no fragment field to
    // clear.
    target.mBtnConn = null;
    target.mFirmwareView = null;
    target.mTvNettip = null;

    // Listeners are removed from all three views so none of them keeps the fragment reachable.
    connView.setOnClickListener(null);
    connView = null;
    firmwareView.setOnClickListener(null);
    firmwareView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
