/*
 * Wraps the item_new_list_camera_setting_bottom layout in a view binding. inflate builds the view
 * tree and passes its root to bind, which finds five child views by ID and stores them, with the
 * root, in final fields. Callers can inflate a new tree or call bind on a tree inflated elsewhere.
 * The binding holds only references to views in that tree and keeps no other state.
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
 * The type Item new list camera setting bottom binding.
 */
public final class ItemNewListCameraSettingBottomBinding implements ViewBinding {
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
     * This is the same object as rootView, stored again under the name of the layout's root ID;
     * bind fills both from one cast.
     */
    @NonNull
    public final RelativeLayout rlParent;

    /**
     * The constructor is private, so instances come only from bind, after every required child has
     * been found.
     */
    private ItemNewListCameraSettingBottomBinding(@NonNull RelativeLayout rootView,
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
     * Inflate item new list camera setting bottom binding.
     *
     * @param inflater the inflater
     *
     * @return the item new list camera setting bottom binding
     */
    @NonNull
    public static ItemNewListCameraSettingBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate item new list camera setting bottom binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     *
     * @return the item new list camera setting bottom binding
     */
    @NonNull
    public static ItemNewListCameraSettingBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This always inflates with attachToParent false, so the parent only supplies layout
        // params; the view is added by hand below. That way bind gets the layout's own root, not
        // the parent that inflating with true would return.
        View root = inflater.inflate(R.layout.item_new_list_camera_setting_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind item new list camera setting bottom binding.
     *
     * @param rootView the root view
     *
     * @return the item new list camera setting bottom binding
     */
    @NonNull
    public static ItemNewListCameraSettingBottomBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break it names the first missing
        // view. Lookups run in a fixed order: if jf_setting_desc2 and jf_setting_switch are both
        // absent, the error reports jf_setting_desc2.
        int id;
        missingId: {
            id = R.id.jf_setting_desc;
            // findChildViewById searches below rootView, not rootView itself. Because the return
            // type is generic, a view of the wrong class throws ClassCastException here instead of
            // returning null.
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

            // This is reached only after all five lookups succeed; a root that is not a
            // RelativeLayout throws ClassCastException here.
            RelativeLayout rlParent = (RelativeLayout) rootView;

            return new ItemNewListCameraSettingBottomBinding((RelativeLayout) rootView,
                    jfSettingDesc, jfSettingDesc2, jfSettingNext, jfSettingSwitch, jfSettingTitle,
                    rlParent);
        }
        // getResourceName turns the int ID back into its full name, such as
        // com.pelvino.driverecorder:id/jf_setting_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
