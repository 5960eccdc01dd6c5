package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

/**
 * The type Item dialog sel binding.
 */
public final class ItemDialogSelBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flParent;

    @NonNull
    public final TextView tvTxt;

    private ItemDialogSelBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flParent,
            @NonNull TextView tvTxt) {
        this.rootView = rootView;
        this.flParent = flParent;
        this.tvTxt = tvTxt;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate item dialog sel binding.
     *
     * @param inflater the inflater
     *
     * @return the item dialog sel binding
     */
    @NonNull
    public static ItemDialogSelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate item dialog sel binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     *
     * @return the item dialog sel binding
     */
    @NonNull
    public static ItemDialogSelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root rather than the parent because attaching is done by
        // hand below. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_dialog_sel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind item dialog sel binding.
     *
     * @param rootView the root view
     *
     * @return the item dialog sel binding
     */
    @NonNull
    public static ItemDialogSelBinding bind(@NonNull View rootView) {
        // The root doubles as flParent. A root that is not a FrameLayout fails here, before any
        // child lookup.
        FrameLayout flParent = (FrameLayout) rootView;

        int id;
        // id is set before each search, so a break leaves the missing view's ID for the message
        // below.
        missingId: {
            id = R.id.tv_txt;
            TextView tvTxt = ViewBindings.findChildViewById(rootView, id);
            if (tvTxt == null) {
                break missingId;
            }

            return new ItemDialogSelBinding((FrameLayout) rootView, flParent, tvTxt);
        }
        // getResourceName gives package:type/entry, for example
        // "com.pelvino.driverecorder:id/tv_txt".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
