/*
 * Binds the view_media_operate layout, rooted at a FrameLayout, to seven required children: one
 * FrameLayout, two LinearLayouts, a ConstraintLayout and three TextViews. Both inflate overloads
 * inflate the layout and then hand its root to bind. bind can also take a root inflated elsewhere.
 * It resolves each child by id beneath that root and either returns a binding with every field set
 * or throws naming the first id it could not find. The fields are final and public, so callers
 * read the child views directly and never look them up again.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class ViewMediaOperateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMediaOperateClose;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llDownload;

  /**
   * mediaOperate is a ConstraintLayout found by id under the FrameLayout root, so it is a
   * different view from the one getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout mediaOperate;

  @NonNull
  public final TextView tvSelNum;

  @NonNull
  public final TextView tvSelNumTip1;

  @NonNull
  public final TextView tvSelNumTip2;

  private ViewMediaOperateBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMediaOperateClose, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llDownload, @NonNull ConstraintLayout mediaOperate,
      @NonNull TextView tvSelNum, @NonNull TextView tvSelNumTip1, @NonNull TextView tvSelNumTip2) {
    this.rootView = rootView;
    this.flMediaOperateClose = flMediaOperateClose;
    this.llDelete = llDelete;
    this.llDownload = llDownload;
    this.mediaOperate = mediaOperate;
    this.tvSelNum = tvSelNum;
    this.tvSelNumTip1 = tvSelNumTip1;
    this.tvSelNumTip2 = tvSelNumTip2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params;
    // the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMediaOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent; parent
    // is still used to create matching layout params.
    View root = inflater.inflate(R.layout.view_media_operate, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaOperateBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // findChildViewById infers its return type from the variable, so a child with this id that
      // is not a FrameLayout fails with ClassCastException on assignment rather than reaching the
      // null check.
      id = R.id.fl_media_operate_close;
      FrameLayout flMediaOperateClose = ViewBindings.findChildViewById(rootView, id);
      if (flMediaOperateClose == null) {
        break missingId;
      }

      // The seven lookups run in declaration order, and each one overwrites id before searching,
      // so whichever is missing first determines the reported id.
      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.media_operate;
      ConstraintLayout mediaOperate = ViewBindings.findChildViewById(rootView, id);
      if (mediaOperate == null) {
        break missingId;
      }

      id = R.id.tv_sel_num;
      TextView tvSelNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelNum == null) {
        break missingId;
      }

      id = R.id.tv_sel_num_tip1;
      TextView tvSelNumTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelNumTip1 == null) {
        break missingId;
      }

      id = R.id.tv_sel_num_tip2;
      TextView tvSelNumTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelNumTip2 == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's FrameLayout root; passing any other view
      // type throws ClassCastException.
      return new ViewMediaOperateBinding((FrameLayout) rootView, flMediaOperateClose, llDelete,
          llDownload, mediaOperate, tvSelNum, tvSelNumTip1, tvSelNumTip2);
    }
    // Example: if fl_media_operate_close, ll_delete and ll_download resolve but media_operate does
    // not, id still holds R.id.media_operate and the exception message carries its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
