/*
 * Binds layout_firmware_list, a FrameLayout that holds a download button, two images, a top row, a
 * progress bar and five text views. inflate builds the tree from the layout resource and passes
 * its root to bind. bind looks up the ten children one by one and returns a binding only if all
 * are present. The object keeps only final references to views inside that tree; it holds no
 * copies and no other state, so it is valid exactly as long as the inflated tree is.
 */
package com.pelvino.driverecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.driverecorder.R;

/**
 * The type Layout firmware list binding.
 */
public final class LayoutFirmwareListBinding implements ViewBinding {
    /**
     * getRoot returns this root so callers can place the whole item in a container.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnDownload;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final ProgressBar pbProgress;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvModel;

    @NonNull
    public final TextView tvPercent;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvVersion;

    /**
     * The constructor is private; bind is the only caller, and it passes non-null views.
     */
    private LayoutFirmwareListBinding(@NonNull FrameLayout rootView, @NonNull Button btnDownload,
            @NonNull ImageView ivCover, @NonNull ImageView ivMore, @NonNull LinearLayout llTop,
            @NonNull ProgressBar pbProgress, @NonNull TextView tvDesc, @NonNull TextView tvModel,
            @NonNull TextView tvPercent, @NonNull TextView tvSize, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.ivCover = ivCover;
        this.ivMore = ivMore;
        this.llTop = llTop;
        this.pbProgress = pbProgress;
        this.tvDesc = tvDesc;
        this.tvModel = tvModel;
        this.tvPercent = tvPercent;
        this.tvSize = tvSize;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate layout firmware list binding.
     *
     * @param inflater the inflater
     *
     * @return the layout firmware list binding
     */
    @NonNull
    public static LayoutFirmwareListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout params from XML are ignored until a container adds
        // it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout firmware list binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     *
     * @return the layout firmware list binding
     */
    @NonNull
    public static LayoutFirmwareListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so the parent only shapes layout params. When
        // attachToParent is true, the addView below attaches the view instead, and bind still
        // receives this layout's root rather than the parent.
        View root = inflater.inflate(R.layout.layout_firmware_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind layout firmware list binding.
     *
     * @param rootView the root view
     *
     * @return the layout firmware list binding
     */
    @NonNull
    public static LayoutFirmwareListBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so a break leaves it on the ID that failed. The order is
        // btn_download through tv_version; if iv_more and tv_size are both missing, only iv_more
        // is reported.
        int id;
        missingId: {
            id = R.id.btn_download;
            // findChildViewById searches the descendants of rootView, not the root itself. A match
            // of the wrong class throws ClassCastException on this assignment.
            Button btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.ll_top;
            // llTop is a container inside the tree, but it is still looked up like any leaf view,
            // by ID from the root.
            LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.pb_progress;
            ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_model;
            TextView tvModel = ViewBindings.findChildViewById(rootView, id);
            if (tvModel == null) {
                break missingId;
            }

            id = R.id.tv_percent;
            TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // This is reached only when all ten lookups succeed; a root that is not a FrameLayout
            // throws ClassCastException here.
            return new LayoutFirmwareListBinding((FrameLayout) rootView, btnDownload, ivCover,
                    ivMore, llTop, pbProgress, tvDesc, tvModel, tvPercent, tvSize, tvVersion);
        }
        // For example, a layout lacking the progress bar yields "Missing required view with ID:
        // com.pelvino.driverecorder:id/pb_progress".
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is returned on failure; the exception propagates to the inflate caller, so
        // callers never see a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
