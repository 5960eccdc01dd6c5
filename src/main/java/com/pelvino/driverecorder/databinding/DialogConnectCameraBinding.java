/*
 * Turns the dialog_connect_camera layout into one object whose final fields point at its eighteen
 * child views, so callers never look views up by id themselves. The first inflate overload calls
 * the second with no parent. The second builds the tree and hands it to bind. bind looks up every
 * id in alphabetical order of field name and calls the private constructor only when all eighteen
 * resolve. Otherwise it throws a NullPointerException that names the first absent id. The binding
 * stores each reference once, so every field is the very view inside the tree that getRoot
 * returns.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ui.widget.OvalHorizontalPb;

/**
 * getRoot is the only ViewBinding method. Every field is final and is set only by the private
 * constructor, and that constructor is reached only after each lookup has returned a non-null
 * view.
 */
public final class DialogConnectCameraBinding implements ViewBinding {
  /**
   * Private, so outside code reaches the root only through getRoot, which returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivConnect;

  @NonNull
  public final AppCompatImageView ivEmptyDevice;

  /**
   * A ConstraintLayout Group. Setting its visibility sets the visibility of every view it
   * references, so callers can show or hide a set of views with one call instead of touching each
   * one.
   */
  @NonNull
  public final Group layoutConnect;

  @NonNull
  public final Group layoutEmpty;

  /**
   * A project widget. If the view with id layout_pb has another type, bind fails with a
   * ClassCastException instead of the missing-view error, because the result of findChildViewById
   * is cast to this type.
   */
  @NonNull
  public final OvalHorizontalPb layoutPb;

  @NonNull
  public final LinearLayoutCompat llSearchPb;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final AppCompatTextView tvCameraModel;

  @NonNull
  public final AppCompatTextView tvConnectDes;

  @NonNull
  public final AppCompatTextView tvConnectTipTitle;

  @NonNull
  public final AppCompatTextView tvLoading;

  @NonNull
  public final AppCompatTextView tvNoDeviceTip;

  @NonNull
  public final AppCompatTextView tvNoDeviceTip2;

  @NonNull
  public final AppCompatTextView tvNoDeviceTip3;

  @NonNull
  public final AppCompatTextView tvNoDeviceTip4;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so an instance can only come from bind, directly or through inflate. That guarantees
   * every argument is non-null and belongs to the same tree as rootView.
   */
  private DialogConnectCameraBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivConnect,
      @NonNull AppCompatImageView ivEmptyDevice, @NonNull Group layoutConnect,
      @NonNull Group layoutEmpty, @NonNull OvalHorizontalPb layoutPb,
      @NonNull LinearLayoutCompat llSearchPb, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvDevice, @NonNull AppCompatTextView tvCameraModel,
      @NonNull AppCompatTextView tvConnectDes, @NonNull AppCompatTextView tvConnectTipTitle,
      @NonNull AppCompatTextView tvLoading, @NonNull AppCompatTextView tvNoDeviceTip,
      @NonNull AppCompatTextView tvNoDeviceTip2, @NonNull AppCompatTextView tvNoDeviceTip3,
      @NonNull AppCompatTextView tvNoDeviceTip4, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivConnect = ivConnect;
    this.ivEmptyDevice = ivEmptyDevice;
    this.layoutConnect = layoutConnect;
    this.layoutEmpty = layoutEmpty;
    this.layoutPb = layoutPb;
    this.llSearchPb = llSearchPb;
    this.pbLoading = pbLoading;
    this.rvDevice = rvDevice;
    this.tvCameraModel = tvCameraModel;
    this.tvConnectDes = tvConnectDes;
    this.tvConnectTipTitle = tvConnectTipTitle;
    this.tvLoading = tvLoading;
    this.tvNoDeviceTip = tvNoDeviceTip;
    this.tvNoDeviceTip2 = tvNoDeviceTip2;
    this.tvNoDeviceTip3 = tvNoDeviceTip3;
    this.tvNoDeviceTip4 = tvNoDeviceTip4;
    this.tvTitle = tvTitle;
  }

  /**
   * The returned FrameLayout is what callers add to a window or container. Every public field is a
   * descendant of it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_* attributes on the layout's root element are not turned into
   * LayoutParams. The container that later receives getRoot() supplies them.
   */
  @NonNull
  public static DialogConnectCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so inflate returns the layout's own root rather than
    // parent, while a non-null parent still shapes the root's LayoutParams. Attaching is done
    // separately by addView, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_connect_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any id absent from the inflated layout surfaces here as the NullPointerException thrown by
    // bind.
    return bind(root);
  }

  @NonNull
  public static DialogConnectCameraBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block gives all eighteen checks one shared failure path after the block. The
    // return inside it is the only way out that succeeds.
    missingId: {
      id = R.id.iv_close;
      // findChildViewById searches the root's children and their subtrees and returns null when no
      // view carries the id. Because of that null, each check can break out of the block.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_connect;
      AppCompatImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.iv_empty_device;
      AppCompatImageView ivEmptyDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyDevice == null) {
        break missingId;
      }

      id = R.id.layout_connect;
      Group layoutConnect = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnect == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      Group layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_pb;
      OvalHorizontalPb layoutPb = ViewBindings.findChildViewById(rootView, id);
      if (layoutPb == null) {
        break missingId;
      }

      id = R.id.ll_search_pb;
      LinearLayoutCompat llSearchPb = ViewBindings.findChildViewById(rootView, id);
      if (llSearchPb == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tv_camera_model;
      AppCompatTextView tvCameraModel = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraModel == null) {
        break missingId;
      }

      id = R.id.tv_connect_des;
      AppCompatTextView tvConnectDes = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDes == null) {
        break missingId;
      }

      id = R.id.tv_connect_tip_title;
      AppCompatTextView tvConnectTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      AppCompatTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_no_device_tip;
      AppCompatTextView tvNoDeviceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceTip == null) {
        break missingId;
      }

      id = R.id.tv_no_device_tip2;
      AppCompatTextView tvNoDeviceTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceTip2 == null) {
        break missingId;
      }

      id = R.id.tv_no_device_tip3;
      AppCompatTextView tvNoDeviceTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceTip3 == null) {
        break missingId;
      }

      id = R.id.tv_no_device_tip4;
      AppCompatTextView tvNoDeviceTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceTip4 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast requires the layout's root
      // element to be a FrameLayout.
      return new DialogConnectCameraBinding((FrameLayout) rootView, ivClose, ivConnect,
          ivEmptyDevice, layoutConnect, layoutEmpty, layoutPb, llSearchPb, pbLoading, rvDevice,
          tvCameraModel, tvConnectDes, tvConnectTipTitle, tvLoading, tvNoDeviceTip, tvNoDeviceTip2,
          tvNoDeviceTip3, tvNoDeviceTip4, tvTitle);
    }
    // id still holds the value set just before the failed lookup. For example, if only tv_loading
    // is absent, the ten lookups before it succeed, id is R.id.tv_loading, and the message ends
    // with its full resource name, such as com.pelvino.driverecorder:id/tv_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
