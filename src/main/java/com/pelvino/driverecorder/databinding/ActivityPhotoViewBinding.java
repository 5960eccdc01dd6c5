/*
 * Binds the activity_photo_view layout. inflate builds the view tree from the resource, and bind
 * finds the ViewPager and the AppCompatTextView inside it. The private constructor keeps both in
 * final fields with the LinearLayoutCompat root.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelvino.driverecorder.R;

public final class ActivityPhotoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ViewPager layoutVp;

  @NonNull
  public final AppCompatTextView tvSelPos;

  private ActivityPhotoViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewPager layoutVp, @NonNull AppCompatTextView tvSelPos) {
    this.rootView = rootView;
    this.layoutVp = layoutVp;
    this.tvSelPos = tvSelPos;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than here, so inflate returns the layout root, not
    // the parent, and bind can cast it.
    View root = inflater.inflate(R.layout.activity_photo_view, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    // layout_vp is checked before tv_sel_pos, so if both are missing the exception names
    // layout_vp.
    missingId: {
      id = R.id.layout_vp;
      ViewPager layoutVp = ViewBindings.findChildViewById(rootView, id);
      if (layoutVp == null) {
        break missingId;
      }

      id = R.id.tv_sel_pos;
      AppCompatTextView tvSelPos = ViewBindings.findChildViewById(rootView, id);
      if (tvSelPos == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutCompat; any other root type fails this cast with a
      // ClassCastException.
      return new ActivityPhotoViewBinding((LinearLayoutCompat) rootView, layoutVp, tvSelPos);
    }
    // getResourceName gives the full name, e.g. "com.pelvino.driverecorder:id/tv_sel_pos", which
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
