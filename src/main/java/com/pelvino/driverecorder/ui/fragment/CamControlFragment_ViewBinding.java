/*
 * Binds CamControlFragment's media player view, loading spinner, time label, cover image and
 * capture button from the root view. A debounced tap on the capture button calls the fragment's
 * no-argument onSettingClick, so the tapped view is not passed along. unbind nulls the five
 * fields, removes the button's listener and throws if it runs a second time.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

import org.videolan.integrate.MediaView;

public class CamControlFragment_ViewBinding implements Unbinder {
  private CamControlFragment target;

  private View captureView;

  public CamControlFragment_ViewBinding(final CamControlFragment target, View source) {
    this.target = target;

    // ss_video must be an org.videolan MediaView; a view of any other class fails binding here.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.ss_video, "field 'mPlayer'", MediaView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'mBtnCapture' and method 'onSettingClick'");
    // Stored as a plain View, so any view type at btn_capture is accepted.
    target.mBtnCapture = view;
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick();
      }
    });
  }

  @Override
  public void unbind() {
    CamControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayer = null;
    target.mPbLoading = null;
    target.mTimeTv = null;
    target.mIvCover = null;
    target.mBtnCapture = null;

    // Clearing the listener releases the fragment captured by the anonymous listener.
    captureView.setOnClickListener(null);
    captureView = null;
  }
}
