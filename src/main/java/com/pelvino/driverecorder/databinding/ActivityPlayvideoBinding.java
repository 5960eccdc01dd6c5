/*
 * Binds the activity_playvideo layout, which holds a UniversalVideoView with its
 * UniversalMediaController, a com.amap MapView, and several TextViews, ImageViews and
 * FrameLayouts. inflate builds the tree and hands it to bind. bind looks up fifteen ids in a fixed
 * order and stops at the first one missing. Only a complete set reaches the private constructor,
 * which stores every view in a final field beside the LinearLayout root, so holders can use the
 * fields without null checks.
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

import com.amap.api.maps.MapView;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.mediaplayer.UniversalMediaController;
import com.pelvino.driverecorder.mediaplayer.UniversalVideoView;

public final class ActivityPlayvideoBinding implements ViewBinding {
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

  @NonNull
  public final TextView lonTv;

  /**
   * bind only finds and stores this MapView; nothing in this class calls any of its methods, so
   * any lifecycle forwarding is left to the holder of the binding.
   */
  @NonNull
  public final MapView mapLayout;

  @NonNull
  public final UniversalMediaController mediaController;

  @NonNull
  public final TextView speedTv;

  @NonNull
  public final TextView speedTv2;

  @NonNull
  public final FrameLayout titleFramelayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final UniversalVideoView videoView;

  /**
   * The constructor is private so that bind, which has already checked every argument for null, is
   * the only way to build an instance. Its arguments arrive in the same order as the lookups.
   */
  private ActivityPlayvideoBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
      @NonNull ImageView ivBack, @NonNull ImageView ivMapBiaozhun, @NonNull ImageView ivMapWeixing,
      @NonNull ImageView ivNormal, @NonNull TextView latTv, @NonNull TextView lonTv,
      @NonNull MapView mapLayout, @NonNull UniversalMediaController mediaController,
      @NonNull TextView speedTv, @NonNull TextView speedTv2,
      @NonNull FrameLayout titleFramelayout, @NonNull TextView tvTitle,
      @NonNull FrameLayout videoLayout, @NonNull UniversalVideoView videoView) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.ivBack = ivBack;
    this.ivMapBiaozhun = ivMapBiaozhun;
    this.ivMapWeixing = ivMapWeixing;
    this.ivNormal = ivNormal;
    this.latTv = latTv;
    this.lonTv = lonTv;
    this.mapLayout = mapLayout;
    this.mediaController = mediaController;
    this.speedTv = speedTv;
    this.speedTv2 = speedTv2;
    this.titleFramelayout = titleFramelayout;
    this.tvTitle = tvTitle;
    this.videoLayout = videoLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayvideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root, which the LinearLayout cast in bind
    // depends on. The parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_playvideo, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; otherwise this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayvideoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    // Each of the fifteen lookups breaks out of this labelled block on null, which skips the
    // constructor call and falls into the exception code.
    missingId: {
      // Lookup order decides which id is reported. If lat_tv and speed_tv are both absent, lat_tv
      // is checked first, so it becomes the name in the message.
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

      id = R.id.lon_tv;
      TextView lonTv = ViewBindings.findChildViewById(rootView, id);
      if (lonTv == null) {
        break missingId;
      }

      // A layout without a map_layout view cannot use this binding: bind fails here and reports
      // map_layout.
      id = R.id.map_layout;
      MapView mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.media_controller;
      UniversalMediaController mediaController = ViewBindings.findChildViewById(rootView, id);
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

      // This id is written in camel case, unlike the others, so a failure message for it ends in
      // id/videoView.
      id = R.id.videoView;
      UniversalVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, even after
      // every lookup has succeeded.
      return new ActivityPlayvideoBinding((LinearLayout) rootView, dateTv, ivBack, ivMapBiaozhun,
          ivMapWeixing, ivNormal, latTv, lonTv, mapLayout, mediaController, speedTv, speedTv2,
          titleFramelayout, tvTitle, videoLayout, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching here means one required view was absent. The NullPointerException carries that
    // view's full resource name, in package:id/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
