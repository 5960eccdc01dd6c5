/*
 * Binds the car_number_setting_en layout, keeping seventeen required views as final fields on a
 * ConstraintLayout root. The views are three action controls, a RecyclerView, two Space views and
 * eleven TextViews named tv1 to tv11. inflate creates the tree and bind resolves every id. Only
 * when all are present does bind call the private constructor, and otherwise it throws with the
 * first missing id's name.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class CarNumberSettingEnLayoutBinding implements ViewBinding {
  /**
   * Private root of the tree, returned by getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView, while actionConfirm below is a Button. findChildViewById casts its result to the
   * declared type, so changing a view's class in the layout without changing it here throws
   * ClassCastException in bind.
   */
  @NonNull
  public final TextView actionClear;

  @NonNull
  public final Button actionConfirm;

  @NonNull
  public final TextView actionDelete;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * androidx.legacy Space views; they are looked up as required views and fail bind if missing,
   * like any other.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final Space space1;

  /**
   * The tvN fields are listed in string order of their ids, so tv10 and tv11 sit between tv1 and
   * tv2 rather than in numeric order.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv10;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tv9;

  /**
   * Parameter order matches the lookup order in bind, including tv1, tv10, tv11, tv2 and so on.
   * Inserting a view needs the same position in both, or views of the same type could be swapped
   * without any compile error.
   */
  private CarNumberSettingEnLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionClear, @NonNull Button actionConfirm, @NonNull TextView actionDelete,
      @NonNull RecyclerView recyclerView, @NonNull Space space, @NonNull Space space1,
      @NonNull TextView tv1, @NonNull TextView tv10, @NonNull TextView tv11, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6,
      @NonNull TextView tv7, @NonNull TextView tv8, @NonNull TextView tv9) {
    this.rootView = rootView;
    this.actionClear = actionClear;
    this.actionConfirm = actionConfirm;
    this.actionDelete = actionDelete;
    this.recyclerView = recyclerView;
    this.space = space;
    this.space1 = space1;
    this.tv1 = tv1;
    this.tv10 = tv10;
    this.tv11 = tv11;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarNumberSettingEnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarNumberSettingEnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned View is the layout root; passing parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.car_number_setting_en_layout, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in the same string order as the fields. Example: the first seven are found
   * but tv10 is missing, so id is R.id.tv10 at the break and tv11 and tv2 to tv9 are never
   * searched. The exception then names tv10.
   */
  @NonNull
  public static CarNumberSettingEnLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_clear;
      TextView actionClear = ViewBindings.findChildViewById(rootView, id);
      if (actionClear == null) {
        break missingId;
      }

      id = R.id.action_confirm;
      Button actionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirm == null) {
        break missingId;
      }

      id = R.id.action_delete;
      TextView actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // tv10 is checked right after tv1, so when both tv10 and tv2 are missing, the error reports
      // tv10.
      id = R.id.tv10;
      TextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv11;
      TextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv8;
      TextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv9;
      TextView tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      // Reached only if all seventeen lookups succeed; the root cast still throws
      // ClassCastException for a non-ConstraintLayout root.
      return new CarNumberSettingEnLayoutBinding((ConstraintLayout) rootView, actionClear,
          actionConfirm, actionDelete, recyclerView, space, space1, tv1, tv10, tv11, tv2, tv3, tv4,
          tv5, tv6, tv7, tv8, tv9);
    }
    // id still holds the failed lookup, and getResourceName expands it to the full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built with concat, so it reads "Missing required view with ID: " followed by
    // that full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
