/*
 * Looks up the settings list's RecyclerView by id in the activity's view tree and stores it in the
 * activity. Unbind sets the field back to null and throws on a second call.
 */
package com.pelvino.driverecorder.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class CamSettingsActivity_ViewBinding implements Unbinder {
  private CamSettingsActivity target;

  public CamSettingsActivity_ViewBinding(CamSettingsActivity target) {
    // The window decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CamSettingsActivity_ViewBinding(CamSettingsActivity target, View source) {
    this.target = target;

    // Throws if rl_list is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CamSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
