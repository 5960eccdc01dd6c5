/*
 * Lists firmware entries from FirmwareUpdateHelper and lets the user act on one: if the firmware
 * file for that model and version is already stored it posts a MessageEvent and leaves, otherwise
 * it queues a download with FirmwareDownloadService. The activity registers with the event bus in
 * onCreate and unregisters in onDestroy. On the main thread it receives refresh events, which
 * reload mDatas, and progress events, which it forwards to the adapter. mDatas is the list the
 * adapter was built with, so it is changed in place rather than replaced.
 */
package com.pelvino.driverecorder.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.firmware.FirmwareDownloadService;
import com.pelvino.driverecorder.camera.firmware.FirmwareUpdateHelper;
import com.pelvino.driverecorder.interfaces.IActionClickCallBack;
import com.pelvino.driverecorder.model.EventModel;
import com.pelvino.driverecorder.model.FirmwareDownloadModel;
import com.pelvino.driverecorder.model.FirmwareModel;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.ui.adapter.FirmwareListAdapter;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.utils.Android15Utils;
import com.pelvino.driverecorder.utils.BarUtils;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.NetUtils;
import com.pelvino.driverecorder.utils.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirmwareActivity extends AppCompatActivity implements IActionClickCallBack {
    RecyclerView mRecyclerView;
    View mEmptyView;
    /**
     * Shared with mAdapter by reference; clearing and refilling it, then calling
     * notifyDataSetChanged, is how the list refreshes.
     */
    private List<FirmwareModel> mDatas = new ArrayList<>();
    private FirmwareListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware);
        mRecyclerView = findViewById(R.id.rv_list);
        mEmptyView = findViewById(R.id.empty_view);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        EventBusUtils.register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FirmwareListAdapter(this, mDatas, this);
        mRecyclerView.setAdapter(mAdapter);
        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.iv_back));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.tv_title));
        BarUtils.setNavBarLightMode(this, true);
        BarUtils.setStatusBarLightMode(this, true);
        Android15Utils.setNaviBarCompat(findViewById(R.id.fl_bottom));
        FirmwareUpdateHelper helper = new FirmwareUpdateHelper(this);
        List<FirmwareModel> firmwareInfoList = helper.getAllFirmwareInfo();
        helper.getAllCameraInfo();
        // A null or empty result shows the empty view and leaves mDatas empty for the adapter.
        if (firmwareInfoList != null && firmwareInfoList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mDatas.addAll(firmwareInfoList);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventModel(EventModel eventModel) {
        // 20: firmware list refreshed, 19: download progress
        if (eventModel.modelTagId == 20) {
            FirmwareUpdateHelper helper = new FirmwareUpdateHelper(this);
            List<FirmwareModel> firmwareInfoList = helper.getAllFirmwareInfo();
            // A refresh that yields no entries leaves the current list and the empty-view state as
            // they were.
            if (firmwareInfoList != null && firmwareInfoList.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
                mDatas.clear();
                mDatas.addAll(firmwareInfoList);
                mAdapter.notifyDataSetChanged();
            }
        } else if (eventModel.modelTagId == 19) {
            // modelTag and arg are passed to updateProgress unchanged; the adapter decides which
            // row they update.
            if (mAdapter != null) {
                mAdapter.updateProgress(eventModel.modelTag, eventModel.arg);
            }
        }

    }

    @Override
    public void onActionClick(int action, int position, Object... args) {
        // position indexes mDatas directly, so it must fall within the list the adapter shows.
        FirmwareModel firmwareModel = mDatas.get(position);
        if (firmwareModel != null) {
            // A file already present for this model and version means nothing needs downloading,
            // so the event is posted and the screen closes.
            if (FirmwareUpdateHelper.firmwareFileExists(this, firmwareModel.firmware_model, firmwareModel.getVersion())) {
                EventBusUtils.post(new MessageEvent(21, null));
                onBackPressed();
            } else {
                // A download needs both a network and SCamera.isConnection returning false; a
                // phone with a network that still reports a camera connection gets the no-network
                // toast.
                if (NetUtils.isNetworkAvailable(this) && (!SCamera.isConnection(this))) {
                    // The URL, hash, version, file name and camera model are copied from the list
                    // entry into the task handed to FirmwareDownloadService.
                    FirmwareDownloadModel firmwareDownloadModel = new FirmwareDownloadModel();
                    firmwareDownloadModel.remoteUrl = firmwareModel.getDownloadUrl();
                    firmwareDownloadModel.hash = firmwareModel.getHash();
                    firmwareDownloadModel.version = firmwareModel.getVersion();
                    firmwareDownloadModel.fileName = firmwareModel.getFileName();
                    firmwareDownloadModel.cameraModel = firmwareModel.firmware_model;
                    FirmwareDownloadService.addDownloadTask(this, firmwareDownloadModel);
                } else {
                    ToastTool.showShort(this, R.string.no_network_tips);
                }
            }
        }
    }
}
