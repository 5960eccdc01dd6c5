/*
 * Binds the dialog_scan_code_tips layout, a ConstraintLayout root, to six child views: four
 * TextViews, a CheckBox and a plain View. Both inflate overloads end in bind. bind resolves the
 * ids in alphabetical order of field name. It constructs the binding only if none is absent, and
 * otherwise throws a NullPointerException naming the first id that returned null.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class DialogScanCodeTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionConfirm;

  /**
   * Typed only as View, so any widget with id bottomLine passes bind.
   */
  @NonNull
  public final View bottomLine;

  /**
   * The checked state lives in the view alone, and the binding keeps no copy. Read
   * checkbox.isChecked() at the moment the value is needed.
   */
  @NonNull
  public final CheckBox checkbox;

  /**
   * A separate TextView from checkbox. Tapping it does not toggle the box unless the caller wires
   * up a listener that does.
   */
  @NonNull
  public final TextView checkboxText;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private DialogScanCodeTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionConfirm, @NonNull View bottomLine, @NonNull CheckBox checkbox,
      @NonNull TextView checkboxText, @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionConfirm = actionConfirm;
    this.bottomLine = bottomLine;
    this.checkbox = checkbox;
    this.checkboxText = checkboxText;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanCodeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanCodeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root for bind instead of parent. addView attaches it
    // afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_scan_code_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id in the layout turns into a NullPointerException from bind at this point.
    return bind(root);
  }

  @NonNull
  public static DialogScanCodeTipsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actionConfirm;
      TextView actionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirm == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkboxText;
      TextView checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups return views. The root element must be a
      // ConstraintLayout for the cast.
      return new DialogScanCodeTipsBinding((ConstraintLayout) rootView, actionConfirm, bottomLine,
          checkbox, checkboxText, content, title);
    }
    // id was set just before the lookup that failed. For example, if checkbox is absent,
    // actionConfirm and bottomLine were found, id is R.id.checkbox, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
