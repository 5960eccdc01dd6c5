/*
 * Lists the supported camera models and opens the next screen for the tapped one. The list is a
 * fixed pair, M30 then M60, shown in a vertical RecyclerView. Where a tap leads depends on the
 * HELP_TYPE extra the caller supplied, and the chosen model travels on as the CAMERA_MODEL extra.
 */
package com.pelvino.driverecorder.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.model.CameraModel;
import com.pelvino.driverecorder.ui.adapter.CameraListAdapter;
import com.pelvino.driverecorder.ui.fragment.CamConnFragment;
import com.pelvino.driverecorder.utils.Android15Utils;

import java.util.ArrayList;
import java.util.List;

public class CameraListActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_list);
        mRecyclerView = findViewById(R.id.recyclerView);
        Android15Utils.setNaviBarCompat(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Insertion order is row order, so position 0 is M30 and position 1 is M60.
        List<CameraModel> cameraModelList = new ArrayList<>();
        CameraModel m30 = new CameraModel("M30", "M30", R.mipmap.ic_cam);
        CameraModel m60 = new CameraModel("M60", "M60", R.mipmap.m60);
        cameraModelList.add(m30);
        cameraModelList.add(m60);
        CameraListAdapter adapter = new CameraListAdapter(R.layout.item_camera_list_layout, cameraModelList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // TextUtils.equals accepts null, so a missing HELP_TYPE falls to the HelpActivity
                // branch. Example: started with HELP_TYPE set to CamConnFragment's class name,
                // tapping row 1 sends the M60 model to GuideActivity.
                if(TextUtils.equals(CamConnFragment.class.getName(), getIntent().getStringExtra("HELP_TYPE"))){
                    Intent intent = new Intent(CameraListActivity.this, GuideActivity.class);
                    intent.putExtra("CAMERA_MODEL", (Parcelable) ((CameraListAdapter)adapter).getData().get(position));
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(CameraListActivity.this, HelpActivity.class);
                    intent.putExtra("CAMERA_MODEL", (Parcelable) ((CameraListAdapter)adapter).getData().get(position));
                    // The caller's EXTRA_TYPE is forwarded unchanged, defaulting to 0 when it is
                    // absent.
                    intent.putExtra("EXTRA_TYPE", getIntent().getIntExtra("EXTRA_TYPE", 0));
                    startActivity(intent);
                }

            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}
