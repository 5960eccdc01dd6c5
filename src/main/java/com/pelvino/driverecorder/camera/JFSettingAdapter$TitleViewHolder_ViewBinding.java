/*
 * Binds the title text and top divider of a section title row into a
 * JFSettingAdapter.TitleViewHolder, failing if either id is absent from the row view. Unbind
 * clears both fields and throws if it is called a second time.
 */
package com.pelvino.driverecorder.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class JFSettingAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private JFSettingAdapter.TitleViewHolder target;

  public JFSettingAdapter$TitleViewHolder_ViewBinding(JFSettingAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.jf_setting_title, "field 'title'", TextView.class);
    // topLine is bound as a plain View; the adapter shows it only on title rows after the first
    // position.
    target.topLine = Utils.findRequiredView(source, R.id.jf_setting_topline, "field 'topLine'");
  }

  @Override
  public void unbind() {
    JFSettingAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLine = null;
  }
}
