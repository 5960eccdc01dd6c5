/*
 * Binds the activity_vlc_online layout and holds its nine required views, including a libVLC
 * VLCVideoLayout, a SeekBar and two time TextViews. inflate turns the layout resource into a tree,
 * and bind finds each child by id. bind builds the object only after all nine are present, and
 * otherwise throws with the missing id's name. The root must be a ConstraintLayout.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class ActivityVlcOnlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionClose;

  @NonNull
  public final ImageView actionPlay;

  @NonNull
  public final ImageView actionRotation;

  @NonNull
  public final TextView currentTimeView;

  @NonNull
  public final LinearLayoutCompat layoutBottom;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout uses under this id.
   */
  @NonNull
  public final View pointView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTimeView;

  @NonNull
  public final VLCVideoLayout vlcVideo;

  /**
   * Private, and it receives only views that bind has already found, so no field is ever null.
   */
  private ActivityVlcOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionClose, @NonNull ImageView actionPlay,
      @NonNull ImageView actionRotation, @NonNull TextView currentTimeView,
      @NonNull LinearLayoutCompat layoutBottom, @NonNull View pointView,
      @NonNull SeekBar seekBar, @NonNull TextView totalTimeView,
      @NonNull VLCVideoLayout vlcVideo) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionPlay = actionPlay;
    this.actionRotation = actionRotation;
    this.currentTimeView = currentTimeView;
    this.layoutBottom = layoutBottom;
    this.pointView = pointView;
    this.seekBar = seekBar;
    this.totalTimeView = totalTimeView;
    this.vlcVideo = vlcVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVlcOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVlcOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root; attaching, if asked, happens
    // on the next lines.
    View root = inflater.inflate(R.layout.activity_vlc_online, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the nine ids in a fixed order and stops at the first that is absent. Example:
   * actionClose, actionPlay and actionRotation are found but currentTimeView is not, so id is
   * R.id.currentTimeView when the block exits and the remaining five are never searched.
   */
  @NonNull
  public static ActivityVlcOnlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Some ids here are camelCase and some are snake_case, as in layout_bottom and vlc_video;
      // the field names are camelCase in both cases.
      id = R.id.actionClose;
      ImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.actionPlay;
      ImageView actionPlay = ViewBindings.findChildViewById(rootView, id);
      if (actionPlay == null) {
        break missingId;
      }

      id = R.id.actionRotation;
      ImageView actionRotation = ViewBindings.findChildViewById(rootView, id);
      if (actionRotation == null) {
        break missingId;
      }

      id = R.id.currentTimeView;
      TextView currentTimeView = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeView == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayoutCompat layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.pointView;
      View pointView = ViewBindings.findChildViewById(rootView, id);
      if (pointView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.totalTimeView;
      TextView totalTimeView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeView == null) {
        break missingId;
      }

      // The last required view; its absence is reported only after the eight before it were found.
      id = R.id.vlc_video;
      VLCVideoLayout vlcVideo = ViewBindings.findChildViewById(rootView, id);
      if (vlcVideo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root has another
      // type, even when every child was found.
      return new ActivityVlcOnlineBinding((ConstraintLayout) rootView, actionClose, actionPlay,
          actionRotation, currentTimeView, layoutBottom, pointView, seekBar, totalTimeView,
          vlcVideo);
    }
    // id names the lookup that failed, and getResourceName gives its full package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
