package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

/**
 * The type Layout item tab binding.
 */
public final class LayoutItemTabBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flParent;

    @NonNull
    public final AppCompatImageView ivTab;

    private LayoutItemTabBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flParent,
            @NonNull AppCompatImageView ivTab) {
        this.rootView = rootView;
        this.flParent = flParent;
        this.ivTab = ivTab;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate layout item tab binding.
     *
     * @param inflater the inflater
     *
     * @return the layout item tab binding
     */
    @NonNull
    public static LayoutItemTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout item tab binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     *
     * @return the layout item tab binding
     */
    @NonNull
    public static LayoutItemTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the root FrameLayout. A true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_item_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind layout item tab binding.
     *
     * @param rootView the root view
     *
     * @return the layout item tab binding
     */
    @NonNull
    public static LayoutItemTabBinding bind(@NonNull View rootView) {
        // flParent and rootView are the same object. The cast fails before any child lookup if the
        // root is not a FrameLayout.
        FrameLayout flParent = (FrameLayout) rootView;

        int id;
        // id holds the ID being searched, so a break leaves it pointing at the missing view.
        missingId: {
            id = R.id.iv_tab;
            // findChildViewById searches children only, so iv_tab cannot be the root itself.
            AppCompatImageView ivTab = ViewBindings.findChildViewById(rootView, id);
            if (ivTab == null) {
                break missingId;
            }

            return new LayoutItemTabBinding((FrameLayout) rootView, flParent, ivTab);
        }
        // getResourceName returns package:type/entry, for example
        // "com.pelvino.driverecorder:id/iv_tab".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
