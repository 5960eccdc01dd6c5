/*
 * Holds typed references to five views of the frg_guide layout, which has a RelativeLayout root.
 * inflate creates the tree and passes its root to bind. bind resolves btn_next, iv_cover,
 * ll_bottm, tv_index and tv_tip in that order and throws NullPointerException naming the first one
 * it cannot find.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class FrgGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llBottm;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTip;

  /**
   * Only reachable from bind, after every argument has been checked for null.
   */
  private FrgGuideBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull ImageView ivCover, @NonNull LinearLayout llBottm, @NonNull TextView tvIndex,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivCover = ivCover;
    this.llBottm = llBottm;
    this.tvIndex = tvIndex;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attaching, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's own root, which
    // bind needs. The parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.frg_guide, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgGuideBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_bottm;
      LinearLayout llBottm = ViewBindings.findChildViewById(rootView, id);
      if (llBottm == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast assumes the top view is a RelativeLayout; a different root type throws
      // ClassCastException.
      return new FrgGuideBinding((RelativeLayout) rootView, btnNext, ivCover, llBottm, tvIndex,
          tvTip);
    }
    // Gives, for example, "com.pelvino.driverecorder:id/tv_tip" when tv_tip is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
