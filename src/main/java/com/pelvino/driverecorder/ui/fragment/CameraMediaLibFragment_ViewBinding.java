/*
 * Binds CameraMediaLibFragment's swipe-to-refresh layout and its list RecyclerView from the root
 * view, and nulls both on unbind. No listeners are attached, so unbind only clears fields, and it
 * throws if the bindings were already cleared.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class CameraMediaLibFragment_ViewBinding implements Unbinder {
  private CameraMediaLibFragment target;

  public CameraMediaLibFragment_ViewBinding(CameraMediaLibFragment target, View source) {
    this.target = target;

    target.mSrlRefreshView = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefreshView'", SwipeRefreshLayout.class);
    target.mRvListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CameraMediaLibFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlRefreshView = null;
    target.mRvListView = null;
  }
}
