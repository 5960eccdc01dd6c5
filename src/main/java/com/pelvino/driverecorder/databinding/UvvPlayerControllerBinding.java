/*
 * Keeps typed references to the twelve required children of a player-controller layout whose root
 * is a RelativeLayout: three image buttons, an image view, a seek bar, three text views and four
 * nested layouts. inflate builds the tree and passes it to bind, which looks up every child by id
 * in a fixed order. The first lookup that fails sends control to a single throw that names that
 * id. A binding is created only after every lookup has succeeded, so none of its public fields is
 * ever null.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class UvvPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageView centerPlayBtn;

  @NonNull
  public final RelativeLayout controlLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView hasPlayed;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageButton scaleButton;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titlePart;

  @NonNull
  public final ImageButton turnButton;

  /**
   * Private; bind calls it only once all twelve references are known to be non-null.
   */
  private UvvPlayerControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backBtn, @NonNull ImageView centerPlayBtn,
      @NonNull RelativeLayout controlLayout, @NonNull TextView duration,
      @NonNull LinearLayout errorLayout, @NonNull TextView hasPlayed,
      @NonNull LinearLayout loadingLayout, @NonNull ImageButton scaleButton, @NonNull SeekBar seekbar,
      @NonNull TextView title, @NonNull LinearLayout titlePart, @NonNull ImageButton turnButton) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.centerPlayBtn = centerPlayBtn;
    this.controlLayout = controlLayout;
    this.duration = duration;
    this.errorLayout = errorLayout;
    this.hasPlayed = hasPlayed;
    this.loadingLayout = loadingLayout;
    this.scaleButton = scaleButton;
    this.seekbar = seekbar;
    this.title = title;
    this.titlePart = titlePart;
    this.turnButton = turnButton;
  }

  /**
   * Returns the RelativeLayout that bind was given, so callers can use RelativeLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UvvPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UvvPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create the root's layout params; attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.uvv_player_controller, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UvvPlayerControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order, so when several ids are absent only the first in that
    // order, starting with the back button, is reported.
    missingId: {
      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.center_play_btn;
      // findChildViewById is generic, so the assignment fixes the expected type; a view with this
      // id that is not an ImageView fails with ClassCastException here instead of returning null.
      ImageView centerPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (centerPlayBtn == null) {
        break missingId;
      }

      id = R.id.control_layout;
      // The container layouts are found by id like leaf views, anywhere beneath the root and not
      // only among its direct children.
      RelativeLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.has_played;
      TextView hasPlayed = ViewBindings.findChildViewById(rootView, id);
      if (hasPlayed == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_part;
      LinearLayout titlePart = ViewBindings.findChildViewById(rootView, id);
      if (titlePart == null) {
        break missingId;
      }

      id = R.id.turn_button;
      ImageButton turnButton = ViewBindings.findChildViewById(rootView, id);
      if (turnButton == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all twelve children are found, so a missing child
      // is reported before a wrong root type.
      return new UvvPlayerControllerBinding((RelativeLayout) rootView, backBtn, centerPlayBtn,
          controlLayout, duration, errorLayout, hasPlayed, loadingLayout, scaleButton, seekbar,
          title, titlePart, turnButton);
    }
    // Reached only by a break; id still holds the lookup that failed, and getResourceName turns it
    // into package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
