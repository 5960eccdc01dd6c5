package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

/**
 * The type Item new list camera setting head binding.
 */
public final class ItemNewListCameraSettingHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView tvTitle;

    private ItemNewListCameraSettingHeadBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflate item new list camera setting head binding.
     *
     * @param inflater the inflater
     *
     * @return the item new list camera setting head binding
     */
    @NonNull
    public static ItemNewListCameraSettingHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate item new list camera setting head binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     *
     * @return the item new list camera setting head binding
     */
    @NonNull
    public static ItemNewListCameraSettingHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root, not the parent. Attaching is done separately and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_new_list_camera_setting_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind item new list camera setting head binding.
     *
     * @param rootView the root view
     *
     * @return the item new list camera setting head binding
     */
    @NonNull
    public static ItemNewListCameraSettingHeadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only children of the root are searched, so the root view itself can never satisfy
            // tv_title.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayoutCompat throws ClassCastException here, after the
            // child was found.
            return new ItemNewListCameraSettingHeadBinding((LinearLayoutCompat) rootView, tvTitle);
        }
        // The thrown message carries the resource name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
