/*
 * Binds the activity_video_play layout and keeps its twelve required child views in final fields,
 * with a ConstraintLayout as root. It follows one path: inflate produces the tree, and bind looks
 * up each id. The object is built only after every lookup succeeds, and otherwise bind throws with
 * the name of the first id that was not found. Callers then work with the fields directly, for
 * example the SurfaceView and the SeekBar.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class ActivityVideoPlayBinding implements ViewBinding {
  /**
   * Private root of the tree, exposed through getRoot; bind casts it to ConstraintLayout, so any
   * other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout controlLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView hasPlayed;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ImageButton scaleButton;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final FrameLayout titleFramelayout;

  @NonNull
  public final ImageButton turnButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * A plain SurfaceView; the binding only stores it and does nothing with its surface or holder.
   */
  @NonNull
  public final SurfaceView videoView;

  /**
   * Parameter order follows the order of the lookups in bind, so adding a view means changing both
   * places together.
   */
  private ActivityVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout controlLayout, @NonNull TextView duration,
      @NonNull TextView hasPlayed, @NonNull ImageView ivBack, @NonNull ProgressBar pbLoading,
      @NonNull ImageButton scaleButton, @NonNull SeekBar seekbar,
      @NonNull FrameLayout titleFramelayout, @NonNull ImageButton turnButton,
      @NonNull TextView tvTitle, @NonNull FrameLayout videoLayout, @NonNull SurfaceView videoView) {
    this.rootView = rootView;
    this.controlLayout = controlLayout;
    this.duration = duration;
    this.hasPlayed = hasPlayed;
    this.ivBack = ivBack;
    this.pbLoading = pbLoading;
    this.scaleButton = scaleButton;
    this.seekbar = seekbar;
    this.titleFramelayout = titleFramelayout;
    this.turnButton = turnButton;
    this.tvTitle = tvTitle;
    this.videoLayout = videoLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: null parent and no attaching, so the root is left free for the caller
    // to place, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so the returned View is the layout root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    // Attaching after inflation keeps the result the same either way; a true flag with a null
    // parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before searching, so a break always leaves the failing id
   * behind. Example: control_layout, duration and has_played are found but iv_back is missing, so
   * the loop stops there and the exception names iv_back, with pb_loading and later ids never
   * searched.
   */
  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The search goes through the root's descendants, so this binding cannot pick up a
      // control_layout from a tree outside rootView.
      id = R.id.control_layout;
      RelativeLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.has_played;
      TextView hasPlayed = ViewBindings.findChildViewById(rootView, id);
      if (hasPlayed == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.scale_button;
      ImageButton scaleButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleButton == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title_framelayout;
      FrameLayout titleFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (titleFramelayout == null) {
        break missingId;
      }

      id = R.id.turn_button;
      ImageButton turnButton = ViewBindings.findChildViewById(rootView, id);
      if (turnButton == null) {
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

      id = R.id.video_view;
      SurfaceView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Runs only after all twelve views are found. The cast checks the root's class, so a root
      // that is not a ConstraintLayout throws ClassCastException even when every child exists.
      return new ActivityVideoPlayBinding((ConstraintLayout) rootView, controlLayout, duration,
          hasPlayed, ivBack, pbLoading, scaleButton, seekbar, titleFramelayout, turnButton, tvTitle,
          videoLayout, videoView);
    }
    // getResourceName produces the full resource name for the id that failed, which is more
    // readable than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
