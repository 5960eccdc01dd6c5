/*
 * Gives typed access to the frg_cam_control layout: a capture button, three image views, a
 * progress bar, a text view and a libvlc VLCVideoLayout, all under a FrameLayout root. inflate
 * builds the tree and defers to bind. bind collects the seven children in order and either returns
 * a filled binding or throws, naming the first absent id.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class FrgCamControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCapture;

  @NonNull
  public final ImageView btnMediaLib;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivRedPoint;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as libvlc's VLCVideoLayout, so the layout must place that class, or a subclass of it,
   * under vlc_video.
   */
  @NonNull
  public final VLCVideoLayout vlcVideo;

  private FrgCamControlBinding(@NonNull FrameLayout rootView, @NonNull Button btnCapture,
      @NonNull ImageView btnMediaLib, @NonNull ImageView ivCover, @NonNull ImageView ivRedPoint,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvTime,
      @NonNull VLCVideoLayout vlcVideo) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnMediaLib = btnMediaLib;
    this.ivCover = ivCover;
    this.ivRedPoint = ivRedPoint;
    this.pbLoading = pbLoading;
    this.tvTime = tvTime;
    this.vlcVideo = vlcVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgCamControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgCamControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done separately below so that
    // inflate returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.frg_cam_control, parent, false);
    // A true attachToParent with a null parent would fail at addView, so the two arguments must
    // agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgCamControlBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that failed.
      // For example, a missing pb_loading leaves id at R.id.pb_loading.
      id = R.id.btn_capture;
      Button btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_media_lib;
      ImageView btnMediaLib = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaLib == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_red_point;
      ImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPoint == null) {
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

      id = R.id.vlc_video;
      VLCVideoLayout vlcVideo = ViewBindings.findChildViewById(rootView, id);
      if (vlcVideo == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new FrgCamControlBinding((FrameLayout) rootView, btnCapture, btnMediaLib, ivCover,
          ivRedPoint, pbLoading, tvTime, vlcVideo);
    }
    // Turns the integer id back into its full resource name, such as
    // com.pelvino.driverecorder:id/tv_time, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
