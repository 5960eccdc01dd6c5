/*
 * Binds the activity_playvideo_outseav2 layout, where a libVLC VLCVideoLayout and a
 * UniversalMediaControllerV2 take the place of the UniversalVideoView and UniversalMediaController
 * used by the other playback bindings. inflate builds the view tree and hands it to bind. bind
 * looks up fourteen ids in a fixed order and stops at the first one missing. Only a complete set
 * reaches the private constructor, which keeps the views in final fields with the LinearLayout
 * root.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.mediaplayer.UniversalMediaControllerV2;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class ActivityPlayvideoOutseav2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMapBiaozhun;

  @NonNull
  public final ImageView ivMapWeixing;

  @NonNull
  public final ImageView ivNormal;

  @NonNull
  public final TextView latTv;

  /**
   * This class only finds this VLCVideoLayout and never attaches a libVLC player to it; that is
   * left to whoever holds the binding.
   */
  @NonNull
  public final VLCVideoLayout layoutVideo;

  @NonNull
  public final TextView lonTv;

  @NonNull
  public final UniversalMediaControllerV2 mediaController;

  @NonNull
  public final TextView speedTv;

  @NonNull
  public final TextView speedTv2;

  @NonNull
  public final FrameLayout titleFramelayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is distinct from layoutVideo: this one is the FrameLayout with id video_layout,
   * while layoutVideo is the VLCVideoLayout with id layout_video.
   */
  @NonNull
  public final FrameLayout videoLayout;

  /**
   * The arguments follow bind's lookup order, with layoutVideo between latTv and lonTv. Because
   * many parameters share a type, a reordering would compile and silently put views in the wrong
   * fields.
   */
  private ActivityPlayvideoOutseav2Binding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
      @NonNull ImageView ivBack, @NonNull ImageView ivMapBiaozhun, @NonNull ImageView ivMapWeixing,
      @NonNull ImageView ivNormal, @NonNull TextView latTv, @NonNull VLCVideoLayout layoutVideo,
      @NonNull TextView lonTv, @NonNull UniversalMediaControllerV2 mediaController,
      @NonNull TextView speedTv, @NonNull TextView speedTv2,
      @NonNull FrameLayout titleFramelayout, @NonNull TextView tvTitle,
      @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.ivBack = ivBack;
    this.ivMapBiaozhun = ivMapBiaozhun;
    this.ivMapWeixing = ivMapWeixing;
    this.ivNormal = ivNormal;
    this.latTv = latTv;
    this.layoutVideo = layoutVideo;
    this.lonTv = lonTv;
    this.mediaController = mediaController;
    this.speedTv = speedTv;
    this.speedTv2 = speedTv2;
    this.titleFramelayout = titleFramelayout;
    this.tvTitle = tvTitle;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayvideoOutseav2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayvideoOutseav2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root here, not the parent, because attaching is deferred to the
    // lines below; the cast in bind needs that root.
    View root = inflater.inflate(R.layout.activity_playvideo_outseav2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayvideoOutseav2Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    // Each lookup that returns null breaks out of this labelled block. That skips the return, and
    // id is left naming the view that was missing.
    missingId: {
      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_map_biaozhun;
      ImageView ivMapBiaozhun = ViewBindings.findChildViewById(rootView, id);
      if (ivMapBiaozhun == null) {
        break missingId;
      }

      id = R.id.iv_map_weixing;
      ImageView ivMapWeixing = ViewBindings.findChildViewById(rootView, id);
      if (ivMapWeixing == null) {
        break missingId;
      }

      id = R.id.iv_normal;
      ImageView ivNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivNormal == null) {
        break missingId;
      }

      id = R.id.lat_tv;
      TextView latTv = ViewBindings.findChildViewById(rootView, id);
      if (latTv == null) {
        break missingId;
      }

      // layout_video must be a VLCVideoLayout in the layout file; only video_layout, checked
      // later, is a FrameLayout.
      id = R.id.layout_video;
      VLCVideoLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.lon_tv;
      TextView lonTv = ViewBindings.findChildViewById(rootView, id);
      if (lonTv == null) {
        break missingId;
      }

      // If the layout declares media_controller with a different class, this assignment fails with
      // a ClassCastException rather than the missing-view exception.
      id = R.id.media_controller;
      UniversalMediaControllerV2 mediaController = ViewBindings.findChildViewById(rootView, id);
      if (mediaController == null) {
        break missingId;
      }

      id = R.id.speed_tv;
      TextView speedTv = ViewBindings.findChildViewById(rootView, id);
      if (speedTv == null) {
        break missingId;
      }

      id = R.id.speed_tv2;
      TextView speedTv2 = ViewBindings.findChildViewById(rootView, id);
      if (speedTv2 == null) {
        break missingId;
      }

      id = R.id.title_framelayout;
      FrameLayout titleFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (titleFramelayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws, even though all fourteen
      // views were found.
      return new ActivityPlayvideoOutseav2Binding((LinearLayout) rootView, dateTv, ivBack,
          ivMapBiaozhun, ivMapWeixing, ivNormal, latTv, layoutVideo, lonTv, mediaController,
          speedTv, speedTv2, titleFramelayout, tvTitle, videoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException message ends with the full resource name of the first view missing
    // in lookup order, such as package:id/layout_video.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
