/*
 * Wraps one inflated permissions-check layout and keeps typed references to its twelve required
 * child views, which form four groups of hint text, switch and label for camera, GPS, location and
 * Wi-Fi. A caller gets an instance either from inflate, which builds the view tree and then hands
 * it to bind, or by giving bind a tree it already has. bind looks up each child by id and stops at
 * the first one that is absent, throwing with that view's resource name. The constructor is
 * private and is called only after every lookup has succeeded, so a returned binding never holds a
 * null view.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class PermissionsCheckLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cameraHint;

  @NonNull
  public final SwitchCompat cameraSwitch;

  @NonNull
  public final AppCompatTextView cameraTextView;

  @NonNull
  public final AppCompatTextView gpsHint;

  @NonNull
  public final SwitchCompat gpsSwitch;

  @NonNull
  public final AppCompatTextView gpsTextView;

  @NonNull
  public final AppCompatTextView locationHint;

  @NonNull
  public final SwitchCompat locationSwitch;

  @NonNull
  public final AppCompatTextView locationTextView;

  @NonNull
  public final AppCompatTextView wifiHint;

  @NonNull
  public final SwitchCompat wifiSwitch;

  @NonNull
  public final AppCompatTextView wifiTextView;

  /**
   * Private so that bind, after all twelve null checks, is the only way to create an instance.
   */
  private PermissionsCheckLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cameraHint, @NonNull SwitchCompat cameraSwitch,
      @NonNull AppCompatTextView cameraTextView, @NonNull AppCompatTextView gpsHint,
      @NonNull SwitchCompat gpsSwitch, @NonNull AppCompatTextView gpsTextView,
      @NonNull AppCompatTextView locationHint, @NonNull SwitchCompat locationSwitch,
      @NonNull AppCompatTextView locationTextView, @NonNull AppCompatTextView wifiHint,
      @NonNull SwitchCompat wifiSwitch, @NonNull AppCompatTextView wifiTextView) {
    this.rootView = rootView;
    this.cameraHint = cameraHint;
    this.cameraSwitch = cameraSwitch;
    this.cameraTextView = cameraTextView;
    this.gpsHint = gpsHint;
    this.gpsSwitch = gpsSwitch;
    this.gpsTextView = gpsTextView;
    this.locationHint = locationHint;
    this.locationSwitch = locationSwitch;
    this.locationTextView = locationTextView;
    this.wifiHint = wifiHint;
    this.wifiSwitch = wifiSwitch;
    this.wifiTextView = wifiTextView;
  }

  /**
   * Returns the same view that bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes get no parent to resolve against, and the
   * view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static PermissionsCheckLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsCheckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the root from
    // that parent, and leaves attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.permissions_check_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so an inflated binding goes through the same id checks as
    // one bound from an existing view.
    return bind(root);
  }

  @NonNull
  public static PermissionsCheckLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before it searches, so at any break id holds exactly the view just found
    // missing. The order of the steps decides which id is reported when several are absent.
    missingId: {
      id = R.id.cameraHint;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id, which is the case the break tests for.
      AppCompatTextView cameraHint = ViewBindings.findChildViewById(rootView, id);
      if (cameraHint == null) {
        break missingId;
      }

      id = R.id.cameraSwitch;
      SwitchCompat cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.cameraTextView;
      AppCompatTextView cameraTextView = ViewBindings.findChildViewById(rootView, id);
      if (cameraTextView == null) {
        break missingId;
      }

      id = R.id.gpsHint;
      AppCompatTextView gpsHint = ViewBindings.findChildViewById(rootView, id);
      if (gpsHint == null) {
        break missingId;
      }

      id = R.id.gpsSwitch;
      SwitchCompat gpsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gpsSwitch == null) {
        break missingId;
      }

      id = R.id.gpsTextView;
      AppCompatTextView gpsTextView = ViewBindings.findChildViewById(rootView, id);
      if (gpsTextView == null) {
        break missingId;
      }

      id = R.id.locationHint;
      AppCompatTextView locationHint = ViewBindings.findChildViewById(rootView, id);
      if (locationHint == null) {
        break missingId;
      }

      id = R.id.locationSwitch;
      SwitchCompat locationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      AppCompatTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.wifiHint;
      AppCompatTextView wifiHint = ViewBindings.findChildViewById(rootView, id);
      if (wifiHint == null) {
        break missingId;
      }

      id = R.id.wifiSwitch;
      SwitchCompat wifiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wifiSwitch == null) {
        break missingId;
      }

      id = R.id.wifiTextView;
      AppCompatTextView wifiTextView = ViewBindings.findChildViewById(rootView, id);
      if (wifiTextView == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, so a missing child is reported first
      // and a root of another type then fails with ClassCastException.
      return new PermissionsCheckLayoutBinding((ConstraintLayout) rootView, cameraHint,
          cameraSwitch, cameraTextView, gpsHint, gpsSwitch, gpsTextView, locationHint,
          locationSwitch, locationTextView, wifiHint, wifiSwitch, wifiTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
