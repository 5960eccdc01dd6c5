/*
 * Inflates the camera-control screen and exposes twenty typed child views under a ConstraintLayout
 * root: image buttons, a RecordView, a VLCVideoLayout from libVLC, a progress bar, a time label
 * and several plain marker Views. The inflate overloads funnel into bind, which checks each id in
 * the same fixed order as the fields and stops at the first one that is not found. All references
 * are final and assigned once in the private constructor, so a caller can use any field without a
 * null check once an instance exists.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ui.widget.RecordView;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class FragmentCameraControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnGps;

  @NonNull
  public final AppCompatImageView btnMediaLib;

  /**
   * Typed as the app's RecordView, so the view under btn_record must be that class or a subclass
   * for bind to accept it.
   */
  @NonNull
  public final RecordView btnRecord;

  @NonNull
  public final AppCompatImageView ivAllSensor;

  /**
   * Unlike the other image fields this one is typed as a plain ImageView, so any ImageView
   * subclass placed under iv_cover binds.
   */
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AppCompatImageView ivFrontSensor;

  @NonNull
  public final AppCompatImageView ivInsideSensor;

  @NonNull
  public final AppCompatImageView ivRearSensor;

  @NonNull
  public final LinearLayoutCompat llBottomMenu;

  @NonNull
  public final LinearLayoutCompat llLayout;

  @NonNull
  public final LinearLayoutCompat llPhotoRecord;

  @NonNull
  public final LinearLayoutCompat llVideoRecord;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Typed as libVLC's VLCVideoLayout; a different class under vlc_video fails in bind with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final VLCVideoLayout vlcVideo;

  /**
   * The four vv fields are plain View, so bind only checks that something carries each id, never
   * its widget type.
   */
  @NonNull
  public final View vvAllSensor;

  @NonNull
  public final View vvFrontSensor;

  @NonNull
  public final View vvInsideSensor;

  @NonNull
  public final View vvRearSensor;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private FragmentCameraControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnGps, @NonNull AppCompatImageView btnMediaLib,
      @NonNull RecordView btnRecord, @NonNull AppCompatImageView ivAllSensor,
      @NonNull ImageView ivCover, @NonNull AppCompatImageView ivFrontSensor,
      @NonNull AppCompatImageView ivInsideSensor, @NonNull AppCompatImageView ivRearSensor,
      @NonNull LinearLayoutCompat llBottomMenu, @NonNull LinearLayoutCompat llLayout,
      @NonNull LinearLayoutCompat llPhotoRecord, @NonNull LinearLayoutCompat llVideoRecord,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvTime, @NonNull FrameLayout videoLayout,
      @NonNull VLCVideoLayout vlcVideo, @NonNull View vvAllSensor, @NonNull View vvFrontSensor,
      @NonNull View vvInsideSensor, @NonNull View vvRearSensor) {
    this.rootView = rootView;
    this.btnGps = btnGps;
    this.btnMediaLib = btnMediaLib;
    this.btnRecord = btnRecord;
    this.ivAllSensor = ivAllSensor;
    this.ivCover = ivCover;
    this.ivFrontSensor = ivFrontSensor;
    this.ivInsideSensor = ivInsideSensor;
    this.ivRearSensor = ivRearSensor;
    this.llBottomMenu = llBottomMenu;
    this.llLayout = llLayout;
    this.llPhotoRecord = llPhotoRecord;
    this.llVideoRecord = llVideoRecord;
    this.pbLoading = pbLoading;
    this.tvTime = tvTime;
    this.videoLayout = videoLayout;
    this.vlcVideo = vlcVideo;
    this.vvAllSensor = vvAllSensor;
    this.vvFrontSensor = vvFrontSensor;
    this.vvInsideSensor = vvInsideSensor;
    this.vvRearSensor = vvRearSensor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params; a true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_camera_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order; reordering them changes which id the error reports when
      // several views are missing at once.
      id = R.id.btn_gps;
      AppCompatImageView btnGps = ViewBindings.findChildViewById(rootView, id);
      if (btnGps == null) {
        break missingId;
      }

      id = R.id.btn_media_lib;
      AppCompatImageView btnMediaLib = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaLib == null) {
        break missingId;
      }

      id = R.id.btn_record;
      // findChildViewById returns its generic type unchecked, so a view of the wrong class under
      // btn_record surfaces as ClassCastException at this assignment.
      RecordView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.iv_all_sensor;
      AppCompatImageView ivAllSensor = ViewBindings.findChildViewById(rootView, id);
      if (ivAllSensor == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_front_sensor;
      AppCompatImageView ivFrontSensor = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontSensor == null) {
        break missingId;
      }

      id = R.id.iv_inside_sensor;
      AppCompatImageView ivInsideSensor = ViewBindings.findChildViewById(rootView, id);
      if (ivInsideSensor == null) {
        break missingId;
      }

      id = R.id.iv_rear_sensor;
      AppCompatImageView ivRearSensor = ViewBindings.findChildViewById(rootView, id);
      if (ivRearSensor == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      LinearLayoutCompat llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.ll_layout;
      LinearLayoutCompat llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.ll_photo_record;
      LinearLayoutCompat llPhotoRecord = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoRecord == null) {
        break missingId;
      }

      id = R.id.ll_video_record;
      LinearLayoutCompat llVideoRecord = ViewBindings.findChildViewById(rootView, id);
      if (llVideoRecord == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Reached only after all fifteen earlier ids were found.
      id = R.id.vlc_video;
      VLCVideoLayout vlcVideo = ViewBindings.findChildViewById(rootView, id);
      if (vlcVideo == null) {
        break missingId;
      }

      id = R.id.vv_all_sensor;
      View vvAllSensor = ViewBindings.findChildViewById(rootView, id);
      if (vvAllSensor == null) {
        break missingId;
      }

      id = R.id.vv_front_sensor;
      View vvFrontSensor = ViewBindings.findChildViewById(rootView, id);
      if (vvFrontSensor == null) {
        break missingId;
      }

      id = R.id.vv_inside_sensor;
      View vvInsideSensor = ViewBindings.findChildViewById(rootView, id);
      if (vvInsideSensor == null) {
        break missingId;
      }

      id = R.id.vv_rear_sensor;
      View vvRearSensor = ViewBindings.findChildViewById(rootView, id);
      if (vvRearSensor == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentCameraControlBinding((ConstraintLayout) rootView, btnGps, btnMediaLib,
          btnRecord, ivAllSensor, ivCover, ivFrontSensor, ivInsideSensor, ivRearSensor,
          llBottomMenu, llLayout, llPhotoRecord, llVideoRecord, pbLoading, tvTime, videoLayout,
          vlcVideo, vvAllSensor, vvFrontSensor, vvInsideSensor, vvRearSensor);
    }
    // Example: if ll_layout is absent, id holds R.id.ll_layout when the block is left, so the
    // message names that entry and the remaining ten ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
