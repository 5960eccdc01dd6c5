/*
 * Wraps an inflated activity_playvideov2 view tree and holds its fifteen required child views as
 * final fields, so callers reach each one without repeated id lookups. Both inflate overloads
 * inflate R.layout.activity_playvideov2 and pass the result to bind. bind finds every child first
 * and only then builds the object. A layout that lacks any of them fails right away, with that
 * id's resource name in the message, instead of failing later through a null field. The root view
 * must be a LinearLayout.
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
import com.pelvino.driverecorder.mediaplayer.UniversalMediaControllerV2;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class ActivityPlayvideov2Binding implements ViewBinding {
  /**
   * Top of the bound tree. It is private and reached through getRoot, and it is typed LinearLayout
   * because bind casts the root to that type.
   */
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
   * A libVLC VLCVideoLayout. It is a separate view from videoLayout, which is a FrameLayout under
   * its own id.
   */
  @NonNull
  public final VLCVideoLayout layoutVideo;

  @NonNull
  public final TextView lonTv;

  /**
   * The AMap MapView is stored like any other child; this class calls none of its methods.
   */
  @NonNull
  public final MapView mapLayout;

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

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private ActivityPlayvideov2Binding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
      @NonNull ImageView ivBack, @NonNull ImageView ivMapBiaozhun, @NonNull ImageView ivMapWeixing,
      @NonNull ImageView ivNormal, @NonNull TextView latTv, @NonNull VLCVideoLayout layoutVideo,
      @NonNull TextView lonTv, @NonNull MapView mapLayout,
      @NonNull UniversalMediaControllerV2 mediaController, @NonNull TextView speedTv,
      @NonNull TextView speedTv2, @NonNull FrameLayout titleFramelayout,
      @NonNull TextView tvTitle, @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.ivBack = ivBack;
    this.ivMapBiaozhun = ivMapBiaozhun;
    this.ivMapWeixing = ivMapWeixing;
    this.ivNormal = ivNormal;
    this.latTv = latTv;
    this.layoutVideo = layoutVideo;
    this.lonTv = lonTv;
    this.mapLayout = mapLayout;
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
  public static ActivityPlayvideov2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the inflated root is attached nowhere and gets no layout params resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayvideov2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater.inflate would otherwise
    // return the parent instead of the layout's root. Passing parent still lets the root's layout
    // params be built for that parent type.
    View root = inflater.inflate(R.layout.activity_playvideov2, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids in a fixed order, and the first absent one decides the error. Example:
   * date_tv is found and iv_back is not, so id equals R.id.iv_back at the break and the exception
   * names iv_back. None of the later ids are looked up in that case.
   */
  @NonNull
  public static ActivityPlayvideov2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The label and the String local below share a name. Java keeps labels and variables in
    // separate namespaces, so they do not clash.
    missingId: {
      id = R.id.date_tv;
      // findChildViewById searches only rootView's own subtree, so ids such as iv_back and
      // tv_title can also appear in other layouts without conflict.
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

      id = R.id.map_layout;
      MapView mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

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

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityPlayvideov2Binding((LinearLayout) rootView, dateTv, ivBack, ivMapBiaozhun,
          ivMapWeixing, ivNormal, latTv, layoutVideo, lonTv, mapLayout, mediaController, speedTv,
          speedTv2, titleFramelayout, tvTitle, videoLayout);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
