/*
 * Shows one image in a zoomable PhotoView. newInstance stores the path in the arguments, and
 * onCreateView inflates the binding and keeps the PhotoView. onViewCreated then loads the path
 * with Glide and installs a tap listener. A tap calls back into the host context only when
 * onAttach found that it implements OnFragmentInteractionListener; onDetach drops that reference
 * again.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.pelvino.driverecorder.databinding.FragmentPhotoViewBinding;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One zoomable picture of PhotoViewActivity. The path is a local path or a URL; a tap anywhere
 * tells the activity (OnFragmentInteractionListener).
 */
public class PhotoViewFragment extends Fragment {
    /**
     * Argument key written by newInstance and read in onViewCreated.
     */
    private static final String ARG_PATH = "path";

    PhotoView mPhotoView;
    private OnFragmentInteractionListener mListener;

    public static PhotoViewFragment newInstance(String path) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        // Kept in the arguments rather than a field, so the path is still there when the system
        // recreates the fragment from saved state.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is accepted; taps on the picture then do
        // nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentPhotoViewBinding binding = FragmentPhotoViewBinding.inflate(inflater, container, false);
        mPhotoView = binding.photoview;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the path is null and is passed to Glide as it is.
        String path = getArguments() == null ? null : getArguments().getString(ARG_PATH);
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops along
        // with the fragment.
        Glide.with(this).load(path).into(mPhotoView);
        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (mListener != null) mListener.onFragmentInteraction();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a tap arriving after detach cannot reach the old activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }
}
