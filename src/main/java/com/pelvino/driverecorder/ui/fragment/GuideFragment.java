/*
 * Shows one page of a three-step setup guide, where the page index and camera model passed in
 * through get pick the image, tip text, step counter and button label. The M60 model has its own
 * images and tips, with language-specific images on its later pages. The button only reports the
 * page index to a listener set through setOnNextStepClickListener, and the listener decides what
 * happens next.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.model.CameraModel;

import java.util.Locale;

public class GuideFragment extends Fragment implements View.OnClickListener {

    public static final int STEP_COUNT = 3;
    private static final String EX_INDEX = "index";
    private static final String EX_CAMERA_MODEL = "EX_CAMERA_MODEL";
    TextView mTvIndex;
    ImageView mIvCover;
    TextView mTvTip;
    Button mBtnNext;

    private int mIndex;
    private OnNextStepClickListener mListener;

    /**
     * Packs the page index and the camera model into the arguments, which onViewCreated reads
     * back.
     */
    public static GuideFragment get(int index, CameraModel cameraModel) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EX_INDEX, index);
        bundle.putParcelable(EX_CAMERA_MODEL, cameraModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvCover = view.findViewById(R.id.iv_cover);
        mTvTip = view.findViewById(R.id.tv_tip);
        mBtnNext = view.findViewById(R.id.btn_next);
        mTvIndex = view.findViewById(R.id.tv_index);
        mBtnNext.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mIndex = bundle.getInt(EX_INDEX);
            CameraModel cameraModel = null;
            // From API 33 the typed getParcelable overload is used; older releases only have the
            // untyped one.
            if (Build.VERSION.SDK_INT >= 33) {
                cameraModel = bundle.getParcelable(EX_CAMERA_MODEL, CameraModel.class);
            } else {
                cameraModel = bundle.getParcelable(EX_CAMERA_MODEL);
            }
            if (cameraModel != null && cameraModel.model.equals("M60")) {
                // Index 2 is the last page, so its button reads as finish instead of next step.
                int btnTextId = (mIndex == 2) ? R.string.guide_finish : R.string.next_step;
                mBtnNext.setText(btnTextId);
                int resId = R.mipmap.ic_guide_m60_1;
                int step = R.string.guide_step_m60_1;
                // Index 0, or any index other than 1 and 2, keeps the first step's image and tip.
                switch (mIndex) {
                    case 1:
                        // Any default language code containing "zh" picks the Chinese image; all
                        // others get the English one.
                        resId = (Locale.getDefault().getLanguage().contains("zh")) ? R.mipmap.ic_guide_m60_zh_2 : R.mipmap.ic_guide_m60_en_2;
                        step = R.string.guide_step_m60_2;
                        break;
                    case 2:
                        resId = (Locale.getDefault().getLanguage().contains("zh")) ? R.mipmap.ic_guide_m60_zh_3 : R.mipmap.ic_guide_m60_en_3;
                        step = R.string.guide_step_m60_3;
                        break;
                }
                mTvTip.setText(step);
                // Shows the page as 1-based, so index 1 reads "2/3".
                mTvIndex.setText((mIndex + 1) + "/" + "3");
                // The load is tied to this fragment's lifecycle through Glide.with(this).
                Glide.with(this).load(resId).into(mIvCover);
            } else {
                int btnTextId = (mIndex == 2) ? R.string.guide_finish : R.string.next_step;
                mBtnNext.setText(btnTextId);
                int resId = R.mipmap.ic_guide_1;
                int step = R.string.guide_step_1;
                switch (mIndex) {
                    case 1:
                        resId = R.mipmap.ic_guide_2;
                        step = R.string.guide_step_2;
                        break;
                    case 2:
                        resId = R.mipmap.ic_guide_3;
                        step = R.string.guide_step_3;
                        break;
                }
                mTvTip.setText(step);
                mTvIndex.setText((mIndex + 1) + "/" + "3");
                Glide.with(this).load(resId).into(mIvCover);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps do nothing.
        if (mListener != null) {
            mListener.onNextStep(mIndex);
        }
    }

    public void setOnNextStepClickListener(OnNextStepClickListener listener) {
        mListener = listener;
    }

    public interface OnNextStepClickListener {
        /**
         * On next step.
         *
         * @param index the index
         */
        void onNextStep(int index);
    }
}
