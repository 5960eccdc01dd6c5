/*
 * A bottom sheet that plots comma-separated integer readings from the camera as a histogram. In
 * onAttach it takes the shared camera from SCamera.getCamera() and registers itself as the
 * camera's GPS state listener. onResume starts the state stream, and onDestroy stops it and
 * unregisters. Each callback string is split, parsed into a list of integers, and passed to
 * HistogramView once the view exists. The unit label is fixed to "db".
 */
package com.pelvino.driverecorder.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.camera.SCGpsStateCallback;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.ui.view.HistogramView;

import java.util.ArrayList;
import java.util.List;

public class GpsBottomDialog extends BottomSheetDialogFragment implements SCGpsStateCallback {

    /**
     * Stays null until onCreateView runs. The listener is registered earlier, in onAttach, so a
     * callback can arrive before this field is set.
     */
    HistogramView histogramView;
    private ISCamera mCamera;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gps_bottom_layout, container, false);
        histogramView = view.findViewById(R.id.histogramView);
        TextView unitTv = view.findViewById(R.id.unit);
        unitTv.setText(getText(R.string.unit) + ": db");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onResume and onDestroy both use mCamera without a null check, so they depend on this
        // assignment having run first. The fragment lifecycle calls onAttach before either of
        // them.
        mCamera = SCamera.getCamera();
        mCamera.addGpsStateListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, while the matching stopGpsState runs only once, in onDestroy.
        mCamera.startGpsState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCamera.stopGpsState();
        // The camera lets go of this sheet; onAttach sets it again when the sheet is shown again.
        mCamera.addGpsStateListener(null);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void gpsStateCallback(String gpsState) {
        // Example: "12,30,7" becomes [12, 30, 7]. A part that is not a plain integer, such as " 5"
        // or an empty piece, makes parseInt throw NumberFormatException, and nothing here catches
        // it.
        String[] split = gpsState.split(",");
        // Input without a comma, including a lone number, splits into one element and is ignored,
        // so the histogram keeps its last data.
        if (split.length>1){
            List<Integer> list = new ArrayList<>();
            for (String s :
                    split) {
                list.add(Integer.parseInt(s));
            }
            if (histogramView!=null){
                histogramView.updateView(list);
            }
        }
    }
}
