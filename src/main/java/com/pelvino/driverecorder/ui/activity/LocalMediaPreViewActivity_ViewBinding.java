/*
 * Binds the title text and ViewPager of the media preview and sends taps on three icons, back,
 * share and delete, to one activity onClick. That method receives the tapped view and so must tell
 * the icons apart by id. Each icon is kept in its own field only so unbind can remove its
 * listener. Unbind nulls the two activity fields, detaches all three listeners and throws if
 * called twice.
 */
package com.pelvino.driverecorder.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvino.driverecorder.R;

public class LocalMediaPreViewActivity_ViewBinding implements Unbinder {
  private LocalMediaPreViewActivity target;

  private View viewBack;

  private View viewShare;

  private View viewDelete;

  public LocalMediaPreViewActivity_ViewBinding(LocalMediaPreViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocalMediaPreViewActivity_ViewBinding(final LocalMediaPreViewActivity target, View source) {
    this.target = target;

    // One local is reused for every icon lookup, and each result is copied into its field before
    // the next lookup overwrites it.
    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // Debounced listeners drop taps that come too quickly after a previous one, so a double tap on
    // share or delete reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // share and delete get the same handler as back; only the view passed to onClick differs.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LocalMediaPreViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mViewPager = null;

    // Each anonymous listener captured target, so all three are removed to stop the icons from
    // keeping the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
