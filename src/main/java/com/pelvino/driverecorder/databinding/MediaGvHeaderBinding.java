package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

/**
 * The type Media gv header binding.
 */
public final class MediaGvHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView header;

    private MediaGvHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView header) {
        this.rootView = rootView;
        this.header = header;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate media gv header binding.
     *
     * @param inflater the inflater
     *
     * @return the media gv header binding
     */
    @NonNull
    public static MediaGvHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate media gv header binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     *
     * @return the media gv header binding
     */
    @NonNull
    public static MediaGvHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching makes inflate return the LinearLayout root. The parent is used for layout
        // params and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.media_gv_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind media gv header binding.
     *
     * @param rootView the root view
     *
     * @return the media gv header binding
     */
    @NonNull
    public static MediaGvHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            // Only children of the root are searched, so the header text view must sit below the
            // LinearLayout.
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after the header
            // was found.
            return new MediaGvHeaderBinding((LinearLayout) rootView, header);
        }
        // A missing header produces "Missing required view with ID:
        // com.pelvino.driverecorder:id/header".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
