/*
 * Binds the five child views of a settings row into the fields of a
 * JFSettingAdapter.ItemViewHolder, and clears them again on unbind. The constructor looks up each
 * view by id inside the given row view and fails if a view is absent or has the wrong class.
 * Unbind nulls the holder fields and may run only once.
 */
package com.pelvino.driverecorder.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class JFSettingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private JFSettingAdapter.ItemViewHolder target;

  public JFSettingAdapter$ItemViewHolder_ViewBinding(JFSettingAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from source, and the quoted field name goes
    // into the message. A layout without these ids therefore fails when the holder is built, not
    // later during binding.
    target.title = Utils.findRequiredViewAsType(source, R.id.jf_setting_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.jf_setting_desc, "field 'desc'", TextView.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.jf_setting_switch, "field 'toggle'", Switch.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.jf_setting_next, "field 'next'", ImageView.class);
    // sub is bound as a plain View with no class check; the adapter only changes its visibility.
    target.sub = Utils.findRequiredView(source, R.id.jf_setting_sub, "field 'sub'");
  }

  @Override
  public void unbind() {
    JFSettingAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
    target.toggle = null;
    target.next = null;
    target.sub = null;
  }
}
