/*
 * Binds the dialog_gps_bottom_layout tree, whose root is a ConstraintLayout, to four typed fields:
 * a plain View, a HistogramView and two TextViews. Both inflate overloads end in bind. bind checks
 * the ids in alphabetical order of field name. It builds the binding only when all four resolve,
 * and otherwise throws a NullPointerException naming the first absent id.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ui.view.HistogramView;

public final class DialogGpsBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any widget with id dragView satisfies bind. Callers get no subclass
   * methods without their own cast.
   */
  @NonNull
  public final View dragView;

  /**
   * If the view with id histogramView isn't a HistogramView, bind fails with a ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final HistogramView histogramView;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final TextView unit;

  private DialogGpsBottomLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View dragView,
      @NonNull HistogramView histogramView, @NonNull TextView settingTitle,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.histogramView = histogramView;
    this.settingTitle = settingTitle;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGpsBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGpsBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root, not parent, so bind always
    // receives the layout's ConstraintLayout. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.dialog_gps_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGpsBottomLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dragView;
      View dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.histogramView;
      HistogramView histogramView = ViewBindings.findChildViewById(rootView, id);
      if (histogramView == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout for this cast to succeed.
      return new DialogGpsBottomLayoutBinding((ConstraintLayout) rootView, dragView, histogramView,
          settingTitle, unit);
    }
    // Only the first absent id is reported. For example, if both setting_title and unit are
    // absent, the loop stops at setting_title and unit is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
