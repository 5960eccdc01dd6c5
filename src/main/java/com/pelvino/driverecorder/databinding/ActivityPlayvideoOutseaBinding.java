/*
 * Binds the activity_playvideo_outsea layout, which requires the same ids as
 * ActivityPlayvideoBinding except map_layout, so no map type is involved. inflate builds the tree
 * and passes it to bind. bind checks fourteen ids in a fixed order and stops at the first one
 * missing. Only a complete set reaches the private constructor, which stores the views in final
 * fields beside the LinearLayout root.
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
import com.pelvino.driverecorder.mediaplayer.UniversalMediaController;
import com.pelvino.driverecorder.mediaplayer.UniversalVideoView;

public final class ActivityPlayvideoOutseaBinding implements ViewBinding {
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
   * This binding pairs this UniversalMediaController with a UniversalVideoView, whereas
   * ActivityPlayvideoOutseav2Binding uses UniversalMediaControllerV2 with a VLCVideoLayout.
   */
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
   * Several parameters share the types TextView and ImageView, so the compiler would not catch
   * swapped arguments. bind passes them in lookup order, and the field assignments must match that
   * order one for one.
   */
  private ActivityPlayvideoOutseaBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
      @NonNull ImageView ivBack, @NonNull ImageView ivMapBiaozhun, @NonNull ImageView ivMapWeixing,
      @NonNull ImageView ivNormal, @NonNull TextView latTv, @NonNull TextView lonTv,
      @NonNull UniversalMediaController mediaController, @NonNull TextView speedTv,
      @NonNull TextView speedTv2, @NonNull FrameLayout titleFramelayout, @NonNull TextView tvTitle,
      @NonNull FrameLayout videoLayout, @NonNull UniversalVideoView videoView) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.ivBack = ivBack;
    this.ivMapBiaozhun = ivMapBiaozhun;
    this.ivMapWeixing = ivMapWeixing;
    this.ivNormal = ivNormal;
    this.latTv = latTv;
    this.lonTv = lonTv;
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
  public static ActivityPlayvideoOutseaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayvideoOutseaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root instead of the parent; bind relies
    // on that for its LinearLayout cast.
    View root = inflater.inflate(R.layout.activity_playvideo_outsea, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayvideoOutseaBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    // A null from any lookup breaks out of this labelled block. The constructor call is then
    // skipped, and id still holds the missing view's id.
    missingId: {
      // The first absent id in this sequence is the one reported. With both date_tv and tv_title
      // missing, the message names date_tv.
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

      // The type named here must match the view class declared in the layout for media_controller.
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

      // This lookup comes last, so a layout missing only videoView passes the thirteen earlier
      // checks before failing here.
      id = R.id.videoView;
      UniversalVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Any root type other than LinearLayout throws a ClassCastException at this cast, even
      // though all fourteen views were found.
      return new ActivityPlayvideoOutseaBinding((LinearLayout) rootView, dateTv, ivBack,
          ivMapBiaozhun, ivMapWeixing, ivNormal, latTv, lonTv, mediaController, speedTv, speedTv2,
          titleFramelayout, tvTitle, videoLayout, videoView);
    }
    // The message reads, e.g., "Missing required view with ID:
    // com.pelvino.driverecorder:id/speed_tv2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
