/*
 * Binds the jf_setting_item layout, whose RelativeLayout root holds two description texts, a next
 * image, a switch and a title. inflate creates the tree and hands its root to bind, which finds
 * the five children in a fixed order and fails on the first one absent. The resulting object only
 * caches those view references in final fields, so callers use them directly instead of repeated
 * findViewById calls.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

/**
 * The type Jf setting item binding.
 */
public final class JfSettingItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView jfSettingDesc;

    @NonNull
    public final AppCompatTextView jfSettingDesc2;

    @NonNull
    public final AppCompatImageView jfSettingNext;

    @NonNull
    public final Switch jfSettingSwitch;

    @NonNull
    public final AppCompatTextView jfSettingTitle;

    /**
     * This points at the same view as rootView, because the root itself carries the rl_parent ID.
     */
    @NonNull
    public final RelativeLayout rlParent;

    /**
     * The constructor is only reachable through bind, which guarantees that every argument is
     * non-null.
     */
    private JfSettingItemBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView jfSettingDesc,
            @NonNull AppCompatTextView jfSettingDesc2,
            @NonNull AppCompatImageView jfSettingNext,
            @NonNull Switch jfSettingSwitch,
            @NonNull AppCompatTextView jfSettingTitle,
            @NonNull RelativeLayout rlParent) {
        this.rootView = rootView;
        this.jfSettingDesc = jfSettingDesc;
        this.jfSettingDesc2 = jfSettingDesc2;
        this.jfSettingNext = jfSettingNext;
        this.jfSettingSwitch = jfSettingSwitch;
        this.jfSettingTitle = jfSettingTitle;
        this.rlParent = rlParent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate jf setting item binding.
     *
     * @param inflater the inflater
     *
     * @return the jf setting item binding
     */
    @NonNull
    public static JfSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout params declared on the XML root are dropped until a container
        // adds the view.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate jf setting item binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     *
     * @return the jf setting item binding
     */
    @NonNull
    public static JfSettingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, even when attachToParent is true, because inflate with
        // attach would return the parent rather than this layout's root.
        View root = inflater.inflate(R.layout.jf_setting_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind jf setting item binding.
     *
     * @param rootView the root view
     *
     * @return the jf setting item binding
     */
    @NonNull
    public static JfSettingItemBinding bind(@NonNull View rootView) {
        // The labeled block lets each failed lookup jump to one shared error path, with id left on
        // the ID that failed.
        int id;
        missingId: {
            id = R.id.jf_setting_desc;
            AppCompatTextView jfSettingDesc = ViewBindings.findChildViewById(rootView, id);
            if (jfSettingDesc == null) {
                break missingId;
            }

            id = R.id.jf_setting_desc2;
            AppCompatTextView jfSettingDesc2 = ViewBindings.findChildViewById(rootView, id);
            if (jfSettingDesc2 == null) {
                break missingId;
            }

            id = R.id.jf_setting_next;
            AppCompatImageView jfSettingNext = ViewBindings.findChildViewById(rootView, id);
            if (jfSettingNext == null) {
                break missingId;
            }

            // A child whose ID matches but is not a Switch fails with ClassCastException on this
            // assignment, not with the missing-view error.
            id = R.id.jf_setting_switch;
            Switch jfSettingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (jfSettingSwitch == null) {
                break missingId;
            }

            id = R.id.jf_setting_title;
            AppCompatTextView jfSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (jfSettingTitle == null) {
                break missingId;
            }

            // This is cast only after every child is found; a non-RelativeLayout root throws
            // ClassCastException.
            RelativeLayout rlParent = (RelativeLayout) rootView;

            return new JfSettingItemBinding((RelativeLayout) rootView, jfSettingDesc,
                    jfSettingDesc2, jfSettingNext, jfSettingSwitch, jfSettingTitle, rlParent);
        }
        // The message names the missing view, such as
        // "com.pelvino.driverecorder:id/jf_setting_switch".
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException and no binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
