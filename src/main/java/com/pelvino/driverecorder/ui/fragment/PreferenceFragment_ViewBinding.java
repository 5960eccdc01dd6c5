/*
 * Binds PreferenceFragment's version label and attaches debounced click listeners to the install
 * and use views, both forwarding the tapped view to onClick(View). Neither clickable view is
 * stored on the fragment. They are kept here only so unbind can remove their listeners after
 * nulling mTvVersion.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class PreferenceFragment_ViewBinding implements Unbinder {
  private PreferenceFragment target;

  private View installView;
  private View useView;

  public PreferenceFragment_ViewBinding(final PreferenceFragment target, View source) {
    this.target = target;

    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    View view;
    // The install view is required even without a field, because its listener must be attached.
    view = Utils.findRequiredView(source, R.id.install, "method 'onClick'");
    installView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.use, "method 'onClick'");
    useView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PreferenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;

    // Removing both listeners frees the fragment captured in each anonymous class.
    installView.setOnClickListener(null);
    installView = null;
    useView.setOnClickListener(null);
    useView = null;
  }
}
