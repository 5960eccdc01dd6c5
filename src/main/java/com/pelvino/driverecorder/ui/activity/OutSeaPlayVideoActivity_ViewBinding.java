/*
 * Connects the video playback screen's layout views to fields of OutSeaPlayVideoActivity and
 * routes taps on three map and normal icons to its onClick, implementing ButterKnife's Unbinder.
 * The constructor looks up each view under the given root, casts it to the field's type and
 * assigns it. The three clickable views are also kept here so unbind can detach their listeners.
 * unbind clears the activity's fields and listeners and may run only once, since a second call
 * finds target null and throws.
 */
package com.pelvino.driverecorder.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.mediaplayer.UniversalMediaController;
import com.pelvino.driverecorder.mediaplayer.UniversalVideoView;

public class OutSeaPlayVideoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private OutSeaPlayVideoActivity target;

  /**
   * Kept so unbind can remove the listener, which would otherwise keep the activity reachable
   * through its captured target.
   */
  private View mapBiaozhunView;
  private View mapWeixingView;
  private View ivNormalView;

  /**
   * Uses the window's decor view as the search root, so every id must be in the activity's own
   * content; a missing view makes findRequiredView throw IllegalStateException, with the quoted
   * field named in the message.
   */
  public OutSeaPlayVideoActivity_ViewBinding(OutSeaPlayVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OutSeaPlayVideoActivity_ViewBinding(final OutSeaPlayVideoActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent, and findRequiredViewAsType also fails if the
    // view is not of the requested class, for example a video_layout that is not a FrameLayout.
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", FrameLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", UniversalVideoView.class);
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mMediaController'", UniversalMediaController.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'speedTv'", TextView.class);
    target.speedTv2 = Utils.findRequiredViewAsType(source, R.id.speed_tv2, "field 'speedTv2'", TextView.class);
    target.latTv = Utils.findRequiredViewAsType(source, R.id.lat_tv, "field 'latTv'", TextView.class);
    target.lonTv = Utils.findRequiredViewAsType(source, R.id.lon_tv, "field 'lonTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", FrameLayout.class);
    View view;
    // The three map and normal icons share one handler, so onClick must tell them apart by the
    // view's id.
    view = Utils.findRequiredView(source, R.id.iv_map_biaozhun, "field 'mapBiaozhun' and method 'onViewClicked'");
    // castView checks the view already found against ImageView; the same View object is then
    // stored both on the activity and in mapBiaozhunView.
    target.mapBiaozhun = Utils.castView(view, R.id.iv_map_biaozhun, "field 'mapBiaozhun'", ImageView.class);
    mapBiaozhunView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been let through, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_weixing, "field 'mapWeixing' and method 'onViewClicked'");
    target.mapWeixing = Utils.castView(view, R.id.iv_map_weixing, "field 'mapWeixing'", ImageView.class);
    mapWeixingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal, "field 'iv_normal' and method 'onViewClicked'");
    target.iv_normal = Utils.castView(view, R.id.iv_normal, "field 'iv_normal'", ImageView.class);
    ivNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OutSeaPlayVideoActivity target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoLayout = null;
    target.mTitleTv = null;
    target.mVideoView = null;
    target.mMediaController = null;
    target.speedTv = null;
    target.speedTv2 = null;
    target.latTv = null;
    target.lonTv = null;
    target.dateTv = null;
    target.titleFramelayout = null;
    target.mapBiaozhun = null;
    target.mapWeixing = null;
    target.iv_normal = null;

    // Removing the listener drops the anonymous class that captures target, so the icon no longer
    // keeps the activity reachable.
    mapBiaozhunView.setOnClickListener(null);
    mapBiaozhunView = null;
    mapWeixingView.setOnClickListener(null);
    mapWeixingView = null;
    ivNormalView.setOnClickListener(null);
    ivNormalView = null;
  }
}
