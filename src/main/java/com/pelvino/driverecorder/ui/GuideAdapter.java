/*
 * Supplies a three-page pager with guide fragments built for one camera model, wiring the same
 * next-step listener into every page so the hosting activity receives step clicks from each of
 * them.
 */
package com.pelvino.driverecorder.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelvino.driverecorder.model.CameraModel;
import com.pelvino.driverecorder.ui.fragment.GuideFragment;

public class GuideAdapter extends FragmentStateAdapter {
    private GuideFragment.OnNextStepClickListener mListener;
    private CameraModel cameraModel;

    public GuideAdapter(@NonNull FragmentActivity fragmentActivity,CameraModel cameraModel,GuideFragment.OnNextStepClickListener mListener) {
        super(fragmentActivity);
        this.cameraModel = cameraModel;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each position gets a new fragment for the shared camera model; the listener is attached
        // only when a fragment comes back.
        GuideFragment fragment = GuideFragment.get(position,cameraModel);
        if(fragment != null){
            fragment.setOnNextStepClickListener(mListener);
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
