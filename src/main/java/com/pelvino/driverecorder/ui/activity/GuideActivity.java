/*
 * Runs a paged guide in a ViewPager2 whose pages come from GuideAdapter, built with the
 * CameraModel from the CAMERA_MODEL extra. Each page reports its step through onNextStep, which
 * moves the pager one item forward or finishes the activity after the last step.
 */
package com.pelvino.driverecorder.ui.activity;

import android.os.Build;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.model.CameraModel;
import com.pelvino.driverecorder.ui.GuideAdapter;
import com.pelvino.driverecorder.ui.fragment.GuideFragment;

public class GuideActivity extends BaseActivity implements GuideFragment.OnNextStepClickListener {
    ViewPager2 mVpContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mVpContainer = findViewById(R.id.vp_container);
        CameraModel cameraModel = null;
        // Android 13 and later use the type-checked getParcelableExtra; older versions use the
        // untyped one. cameraModel stays null if the extra is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cameraModel = getIntent().getParcelableExtra("CAMERA_MODEL", CameraModel.class);
        } else {
            cameraModel = getIntent().getParcelableExtra("CAMERA_MODEL");
        }
        GuideAdapter adapter = new GuideAdapter(this, cameraModel, this);
        mVpContainer.setAdapter(adapter);
    }

    @Override
    public void onNextStep(int currentStep) {
        // Steps 0 and 1 move the pager to items 1 and 2, while a step of 2 or more closes the
        // guide.
        if (currentStep >= 2) {
            finish();
        } else {
            mVpContainer.setCurrentItem(currentStep + 1);
        }
    }
}
