/*
 * Binds GuideFragment's cover image, tip text, next button and index text, and forwards debounced
 * taps on the next button to onClick(View). The button is kept in nextView so unbind can detach
 * its listener. unbind nulls all four fields and throws if it is called again.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  private View nextView;

  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    // castView throws if btn_next is not a Button, so mBtnNext only ever receives a Button.
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextView = view;
    // Clicks are debounced and forwarded to onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Required like the other views, so a layout without tv_index fails the whole bind.
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvTip = null;
    target.mBtnNext = null;
    target.mTvIndex = null;

    // Removing the listener stops the button from referencing the fragment.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
