/*
 * Binds the activity_cam_guid layout, which exposes only its ConstraintLayout root and no child
 * views. The inflate methods inflate without attaching and add the root to the parent when asked.
 * bind rejects null, then casts the root.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvino.driverecorder.R;

public final class ActivityCamGuidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityCamGuidBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamGuidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamGuidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; false defers attaching to the next step.
    View root = inflater.inflate(R.layout.activity_cam_guid, parent, false);
    // A true attachToParent with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamGuidBinding bind(@NonNull View rootView) {
    // The check throws NullPointerException with the message "rootView", because the @NonNull
    // annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a ConstraintLayout throws ClassCastException.
    return new ActivityCamGuidBinding((ConstraintLayout) rootView);
  }
}
