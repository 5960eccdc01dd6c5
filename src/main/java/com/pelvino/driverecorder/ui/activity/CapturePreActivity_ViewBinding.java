/*
 * Fills the activity's image view and toolbar fields and sends taps on the download icon to the
 * activity's onClick. The download view is kept in a field here because the activity holds no
 * reference to it, and unbind needs it to remove the listener. Unbind nulls the fields, detaches
 * the listener and throws if called twice.
 */
package com.pelvino.driverecorder.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class CapturePreActivity_ViewBinding implements Unbinder {
  private CapturePreActivity target;

  private View viewDownload;

  public CapturePreActivity_ViewBinding(CapturePreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CapturePreActivity_ViewBinding(final CapturePreActivity target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImageView'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The view is found by id but never stored in the activity, so only viewDownload reaches it
    // later.
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClick'");
    viewDownload = view;
    // A DebouncingOnClickListener drops taps that follow one another too quickly, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CapturePreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mToolbar = null;

    // The anonymous listener holds the final target, so removing it stops the view from keeping
    // the activity reachable.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
  }
}
