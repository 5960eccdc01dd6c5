/*
 * Fills four activity fields from the layout: a title text, a LargeImageView, a progress bar and
 * an image view, each checked against its expected class. No click handlers are attached here, so
 * unbind only nulls the fields, and it throws if they were already cleared.
 */
package com.pelvino.driverecorder.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.largeimage.LargeImageView;
import com.pelvino.driverecorder.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target) {
    // The decor view is searched, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // mPhotoView must be a LargeImageView; any other class under image_view fails the check when
    // the binding is built.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mPhotoView'", LargeImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mChangeIv = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'mChangeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later unbind call throws instead of clearing them
    // twice.
    this.target = null;

    target.mTitleTv = null;
    target.mPhotoView = null;
    target.mProgressBar = null;
    target.mChangeIv = null;
  }
}
