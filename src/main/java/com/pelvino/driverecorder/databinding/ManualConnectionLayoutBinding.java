/*
 * Binds manual_connection_layout, a ConstraintLayout with an open-settings button, a guideline,
 * and title and value text views for the SSID and password. inflate creates the tree from the
 * resource and passes the root to bind. bind finds six children in order, and the first one absent
 * aborts with an exception naming it. The binding keeps final references into that tree and no
 * other state.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

/**
 * The type Manual connection layout binding.
 */
public final class ManualConnectionLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnOpenSetting;

    /**
     * A Guideline is a View, so it is found and stored like the other children even though it
     * draws nothing.
     */
    @NonNull
    public final Guideline lineLeft;

    @NonNull
    public final TextView passwordTextView;

    @NonNull
    public final TextView pwTitle;

    @NonNull
    public final TextView ssidTextView;

    @NonNull
    public final TextView ssidTitle;

    /**
     * The constructor is private, so every instance is built by bind with all six views already
     * checked.
     */
    private ManualConnectionLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnOpenSetting, @NonNull Guideline lineLeft,
            @NonNull TextView passwordTextView, @NonNull TextView pwTitle,
            @NonNull TextView ssidTextView, @NonNull TextView ssidTitle) {
        this.rootView = rootView;
        this.btnOpenSetting = btnOpenSetting;
        this.lineLeft = lineLeft;
        this.passwordTextView = passwordTextView;
        this.pwTitle = pwTitle;
        this.ssidTextView = ssidTextView;
        this.ssidTitle = ssidTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate manual connection layout binding.
     *
     * @param inflater the inflater
     *
     * @return the manual connection layout binding
     */
    @NonNull
    public static ManualConnectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null leaves the root without parent-derived layout params until a container adds
        // it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate manual connection layout binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     *
     * @return the manual connection layout binding
     */
    @NonNull
    public static ManualConnectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This never attaches during inflation, so the returned view is this layout's own root;
        // the parent only helps build layout params. Attaching is done by the addView below.
        View root = inflater.inflate(R.layout.manual_connection_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind manual connection layout binding.
     *
     * @param rootView the root view
     *
     * @return the manual connection layout binding
     */
    @NonNull
    public static ManualConnectionLayoutBinding bind(@NonNull View rootView) {
        // Unlike the snake_case IDs in the other layouts, these resource IDs are camelCase. id
        // keeps the one being looked up, so a break reports the first failure in this order.
        int id;
        missingId: {
            id = R.id.btnOpenSetting;
            // This searches only below rootView. A view with this ID but of another class throws
            // ClassCastException instead of giving null.
            AppCompatButton btnOpenSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenSetting == null) {
                break missingId;
            }

            id = R.id.lineLeft;
            Guideline lineLeft = ViewBindings.findChildViewById(rootView, id);
            if (lineLeft == null) {
                break missingId;
            }

            id = R.id.passwordTextView;
            TextView passwordTextView = ViewBindings.findChildViewById(rootView, id);
            if (passwordTextView == null) {
                break missingId;
            }

            id = R.id.pwTitle;
            TextView pwTitle = ViewBindings.findChildViewById(rootView, id);
            if (pwTitle == null) {
                break missingId;
            }

            id = R.id.ssidTextView;
            TextView ssidTextView = ViewBindings.findChildViewById(rootView, id);
            if (ssidTextView == null) {
                break missingId;
            }

            id = R.id.ssidTitle;
            TextView ssidTitle = ViewBindings.findChildViewById(rootView, id);
            if (ssidTitle == null) {
                break missingId;
            }

            // This runs only when every child is found. A root that is not a ConstraintLayout
            // throws ClassCastException at this cast.
            return new ManualConnectionLayoutBinding((ConstraintLayout) rootView, btnOpenSetting,
                    lineLeft, passwordTextView, pwTitle, ssidTextView, ssidTitle);
        }
        // The message uses package:id/entry form, for example
        // "com.pelvino.driverecorder:id/ssidTitle".
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is reported as a NullPointerException carrying the view's name, and no
        // binding is created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
