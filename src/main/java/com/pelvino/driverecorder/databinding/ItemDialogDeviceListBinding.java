package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ui.widget.PreferenceSubWidget;

/**
 * The type Item dialog device list binding.
 */
public final class ItemDialogDeviceListBinding implements ViewBinding {
    @NonNull
    private final PreferenceSubWidget rootView;

    @NonNull
    public final PreferenceSubWidget tvSub;

    private ItemDialogDeviceListBinding(@NonNull PreferenceSubWidget rootView,
            @NonNull PreferenceSubWidget tvSub) {
        this.rootView = rootView;
        this.tvSub = tvSub;
    }

    @Override
    @NonNull
    public PreferenceSubWidget getRoot() {
        return rootView;
    }

    /**
     * Inflate item dialog device list binding.
     *
     * @param inflater the inflater
     *
     * @return the item dialog device list binding
     */
    @NonNull
    public static ItemDialogDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate item dialog device list binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     *
     * @return the item dialog device list binding
     */
    @NonNull
    public static ItemDialogDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so that it returns the layout root rather than the
        // parent, while the parent still supplies layout params. When attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.item_dialog_device_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind item dialog device list binding.
     *
     * @param rootView the root view
     *
     * @return the item dialog device list binding
     */
    @NonNull
    public static ItemDialogDeviceListBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so without this check a null root would produce a binding
        // whose fields are all null. It is rejected here with the name rootView instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root widget is itself tvSub, so both fields hold the same object. A root of any
        // other type throws ClassCastException.
        PreferenceSubWidget tvSub = (PreferenceSubWidget) rootView;

        return new ItemDialogDeviceListBinding((PreferenceSubWidget) rootView, tvSub);
    }
}
