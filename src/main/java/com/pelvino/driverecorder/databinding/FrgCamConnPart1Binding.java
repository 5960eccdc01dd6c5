/*
 * Binds the frg_cam_conn_part1 layout, whose root is a ConstraintLayout, to twelve typed fields
 * covering frame layouts, image views, text views and one plain view. Callers either use an
 * inflate overload or pass an already inflated tree to bind, and both paths end in bind. bind
 * looks up all twelve children in a fixed order and builds the binding only if each one is
 * present. The fields are final and set once in the private constructor.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

public final class FrgCamConnPart1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flFirmware;

    @NonNull
    public final FrameLayout flHelp;

    /**
     * A ConstraintLayout found by id beneath the root, held apart from rootView even though both
     * have the same type.
     */
    @NonNull
    public final ConstraintLayout flLayout;

    @NonNull
    public final AppCompatImageView ivConnect;

    @NonNull
    public final AppCompatImageView ivEmpty;

    @NonNull
    public final ImageView ivFirmware;

    @NonNull
    public final ImageView ivHelp;

    @NonNull
    public final AppCompatTextView tvBle;

    @NonNull
    public final AppCompatTextView tvCodeScan;

    @NonNull
    public final AppCompatTextView tvEmpty;

    @NonNull
    public final AppCompatTextView tvHandleConnect;

    /**
     * Declared as plain View, so the layout may use any view class for vv_tips without breaking
     * bind.
     */
    @NonNull
    public final View vvTips;

    /**
     * Private, so a binding can only be made through bind, which has already checked every
     * argument for null.
     */
    private FrgCamConnPart1Binding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flFirmware, @NonNull FrameLayout flHelp,
            @NonNull ConstraintLayout flLayout, @NonNull AppCompatImageView ivConnect,
            @NonNull AppCompatImageView ivEmpty, @NonNull ImageView ivFirmware,
            @NonNull ImageView ivHelp, @NonNull AppCompatTextView tvBle,
            @NonNull AppCompatTextView tvCodeScan, @NonNull AppCompatTextView tvEmpty,
            @NonNull AppCompatTextView tvHandleConnect, @NonNull View vvTips) {
        this.rootView = rootView;
        this.flFirmware = flFirmware;
        this.flHelp = flHelp;
        this.flLayout = flLayout;
        this.ivConnect = ivConnect;
        this.ivEmpty = ivEmpty;
        this.ivFirmware = ivFirmware;
        this.ivHelp = ivHelp;
        this.tvBle = tvBle;
        this.tvCodeScan = tvCodeScan;
        this.tvEmpty = tvEmpty;
        this.tvHandleConnect = tvHandleConnect;
        this.vvTips = vvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgCamConnPart1Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not turned into layout parameters
        // until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgCamConnPart1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent but never attaching here keeps the return value as the inflated root,
        // which bind must receive. Passing true would make inflate return the parent instead.
        View root = inflater.inflate(R.layout.frg_cam_conn_part1, parent, false);
        if (attachToParent) {
            // Callers passing true must also pass a non-null parent, because addView is called on
            // it without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrgCamConnPart1Binding bind(@NonNull View rootView) {
        // Remember the id being looked up so a missing view can be named in the exception.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first null. For example, if both
            // fl_help and tv_ble were missing, the exception would name only fl_help.
            id = R.id.fl_firmware;
            FrameLayout flFirmware = ViewBindings.findChildViewById(rootView, id);
            if (flFirmware == null) {
                break missingId;
            }

            id = R.id.fl_help;
            FrameLayout flHelp = ViewBindings.findChildViewById(rootView, id);
            if (flHelp == null) {
                break missingId;
            }

            id = R.id.fl_layout;
            ConstraintLayout flLayout = ViewBindings.findChildViewById(rootView, id);
            if (flLayout == null) {
                break missingId;
            }

            id = R.id.iv_connect;
            // The result is cast to the declared local type. If the layout had a different view
            // class under iv_connect, the assignment would throw ClassCastException rather than
            // reach the null check.
            AppCompatImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
            if (ivConnect == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.iv_firmware;
            ImageView ivFirmware = ViewBindings.findChildViewById(rootView, id);
            if (ivFirmware == null) {
                break missingId;
            }

            id = R.id.iv_help;
            ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivHelp == null) {
                break missingId;
            }

            id = R.id.tv_ble;
            AppCompatTextView tvBle = ViewBindings.findChildViewById(rootView, id);
            if (tvBle == null) {
                break missingId;
            }

            id = R.id.tv_code_scan;
            AppCompatTextView tvCodeScan = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeScan == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_handle_connect;
            AppCompatTextView tvHandleConnect = ViewBindings.findChildViewById(rootView, id);
            if (tvHandleConnect == null) {
                break missingId;
            }

            id = R.id.vv_tips;
            View vvTips = ViewBindings.findChildViewById(rootView, id);
            if (vvTips == null) {
                break missingId;
            }

            // The cast means the layout's top view must be a ConstraintLayout, or this throws
            // ClassCastException.
            return new FrgCamConnPart1Binding((ConstraintLayout) rootView, flFirmware, flHelp,
                    flLayout, ivConnect, ivEmpty, ivFirmware, ivHelp, tvBle, tvCodeScan, tvEmpty,
                    tvHandleConnect, vvTips);
        }
        // getResourceName gives "package:type/entry", for example
        // "com.pelvino.driverecorder:id/vv_tips".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
