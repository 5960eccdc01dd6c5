/*
 * Fills the firmware list and its empty view for the activity and wires a back icon. Taps on the
 * back icon go straight to onBackPressed rather than to an onClick method. The back view is kept
 * here so unbind can detach its listener; unbind also nulls both fields and throws if called
 * twice.
 */
package com.pelvino.driverecorder.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class FirmwareActivity_ViewBinding implements Unbinder {
  private FirmwareActivity target;

  private View viewBack;

  public FirmwareActivity_ViewBinding(FirmwareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirmwareActivity_ViewBinding(final FirmwareActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rv_list is absent or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    // mEmptyView is a plain View found by id without any class check.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Back, as the activity's own iv_back listener does.
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    FirmwareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;

    // Detaching the listener releases the activity it captured, and nulling the field drops the
    // view itself.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
