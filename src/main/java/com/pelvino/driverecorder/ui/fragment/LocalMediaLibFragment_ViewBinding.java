/*
 * Binds LocalMediaLibFragment's single RecyclerView from rv_list and clears it on unbind, which
 * throws IllegalStateException if run a second time. No click listeners are attached, so nothing
 * else needs releasing.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class LocalMediaLibFragment_ViewBinding implements Unbinder {
  private LocalMediaLibFragment target;

  public LocalMediaLibFragment_ViewBinding(LocalMediaLibFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocalMediaLibFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
