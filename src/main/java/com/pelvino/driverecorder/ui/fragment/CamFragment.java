/*
 * Runs the camera connection screen: a presenter swaps child pages into a container, event-bus
 * messages trigger connecting or returning to the first page, and a successful camera connection
 * leads to a firmware check. checkCameraConnec gates each connection attempt; if it fails, it
 * offers the system Wi-Fi picker. Otherwise SCamera.createCamera supplies a camera whose
 * connection callback delivers SCameraInfo. The firmware helper stores that info, and checkUpdate
 * either shows the upgrade dialog or opens the control activity. The event-bus registration made
 * in initFragment is undone in onDetach.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.camera.ISCameraCallBack;
import com.pelvino.driverecorder.camera.SCResponse;
import com.pelvino.driverecorder.camera.SCameraInfo;
import com.pelvino.driverecorder.camera.firmware.FirmwareUpdateHelper;
import com.pelvino.driverecorder.factory.Constant;
import com.pelvino.driverecorder.model.FirmwareInfoModel;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.presenter.CamFrgPresenter;
import com.pelvino.driverecorder.presenter.impl.ICamFrgPresenter;
import com.pelvino.driverecorder.ui.activity.CamControlActivity;
import com.pelvino.driverecorder.ui.activity.CamSettingsActivity;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.ui.widget.CameraUpgradeDialog;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.ToastTool;

import org.greenrobot.eventbus.Subscribe;

public class CamFragment extends SBaseFragment implements ICamFrgPresenter, View.OnClickListener {

    private CamFrgPresenter mCamFrgPresenter;
    private CameraUpgradeDialog mUpgradeDialog;
    /**
     * Static, so every instance and other classes share it; when true, disconnect() asks before
     * leaving, and becoming visible skips the switch to record mode.
     */
    public static boolean isControl = false;
    View mBackView;
    private FirmwareUpdateHelper mFirmwareUpdateHelper;
    /**
     * Set once the upgrade dialog has been shown; after that, onConnectionCam opens the control
     * activity instead of checking firmware again.
     */
    private boolean isCheck = false;

    View mSettingView;

    @Override
    public int getFragmentView() {
        return R.layout.fragment_cam_conn;
    }

    @Override
    public void bindRootView(View rootView) {
        mBackView = rootView.findViewById(R.id.iv_back);
        mSettingView = rootView.findViewById(R.id.iv_setting);
        mBackView.setOnClickListener(this);
        mSettingView.setOnClickListener(this);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        EventBusUtils.register(this);
        // The presenter places pages into R.id.fl_container through the child fragment manager;
        // page 0 is also what showConnFragment returns to.
        mCamFrgPresenter = new CamFrgPresenter(getChildFragmentManager(), R.id.fl_container, this);
        mCamFrgPresenter.loadPage(0);
        // Only the connection callbacks use the helper, and they run after initFragment, so it
        // exists by then.
        mFirmwareUpdateHelper = new FirmwareUpdateHelper(getContext());
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        switch (event.tag) {
            // connect to the camera and check its firmware
            case 21:
                if (!checkCameraConnec())
                    return;
                // Unlike onConnectionCam, this path neither compares the model with
                // Constant.CAMERA_MODEL nor consults isCheck, so a successful connection always
                // goes through checkUpdate.
                ISCamera camera = SCamera.createCamera(getContext());
                if (camera == null)
                    ToastTool.showShort(getContext(), R.string.the_device_is_temporarily_unavailable);
                else
                    camera.connection(new ISCameraCallBack() {
                        @Override
                        public void callBack(int resultCode, Object obj) {
                            // Any non-zero result code is ignored, with no message to the user.
                            if (resultCode == 0) {
                                SCameraInfo info = (SCameraInfo) obj;
                                mFirmwareUpdateHelper.putCameraInfo(info.getCameraVersion(), info.getFwVersion());
                                checkUpdate(info.getCameraVersion(), info.getFwVersion());
                            }
                        }
                    });

                break;

            case 18:
                showConnFragment();
                break;

            case 16:
                disconnect();
                break;

            default:
                break;

        }
    }

    private void disconnect() {
        // When isControl is false the event has no effect; otherwise pressing OK returns to page 0
        // through showConnFragment.
        if (isControl) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.disconnect_from_the_camera);
            builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showConnFragment();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onFrgCountChange(int count) {

    }

    @Override
    public void onConnectionCam() {
        if (!checkCameraConnec()) {
            return;
        }
        ISCamera camera = SCamera.createCamera(getContext());
        if (camera == null)
            ToastTool.showShort(getContext(), R.string.the_device_is_temporarily_unavailable);
        else
            camera.connection(new ISCameraCallBack() {

                @Override
                public void callBack(int resultCode, Object obj) {
                    if (resultCode == 0) {
                        SCameraInfo info = (SCameraInfo) obj;
                        // A camera reporting a different model is rejected with a toast before
                        // anything is stored; TextUtils.equals also treats two null strings as
                        // equal.
                        if (!TextUtils.equals(info.getCameraVersion(), Constant.CAMERA_MODEL)) {
                            ToastTool.showShort(getContext(), R.string.the_device_is_temporarily_unavailable);
                            return;
                        }
                        mFirmwareUpdateHelper.putCameraInfo(info.getCameraVersion(), info.getFwVersion());
                        // After the upgrade dialog has been shown once, a later connection skips
                        // the firmware check.
                        if (isCheck) {
                            showControlFragment();
                        } else
                            checkUpdate(info.getCameraVersion(), info.getFwVersion());
                    }
                }
            });
    }

    private void checkUpdate(String cameraVersion, String firmwareVersion) {
        // A non-null model means the helper found an update, so the dialog is shown; null means
        // the control activity opens straight away.
        FirmwareInfoModel firmwareInfoModel = mFirmwareUpdateHelper.checkFirmwareUpdate(cameraVersion, firmwareVersion);
        if (firmwareInfoModel != null) {
            showUpdateDialog(firmwareInfoModel);
        } else
            showControlFragment();
    }

    private void showUpdateDialog(FirmwareInfoModel firmwareInfoModel) {
        // The link is checked again here; if it has dropped, neither the dialog nor the control
        // activity opens, and the user gets the Wi-Fi prompt instead.
        if (!checkCameraConnec()) {
            return;
        }
        mUpgradeDialog = new CameraUpgradeDialog(getContext());
        mUpgradeDialog.show();
        // Set after show(), so isCheck becomes true only when the dialog actually appeared.
        isCheck = true;
        mUpgradeDialog.setFirmware(firmwareInfoModel);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // An open upgrade dialog is dismissed here so it does not outlive the fragment's
        // attachment. Unregistering balances the registration in initFragment.
        if (mUpgradeDialog != null && mUpgradeDialog.isShowing())
            mUpgradeDialog.dismiss();
        EventBusUtils.unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter is null until initFragment runs, so early visibility calls only reach the
        // superclass.
        if (mCamFrgPresenter != null) {
            mCamFrgPresenter.syncSetUserVisibleHint(isVisibleToUser);
        }

        // When the page becomes visible outside control mode, the camera is switched to record
        // mode. take(true, null) then runs in the callback whatever the result code is.
        if (isVisibleToUser && !isControl) {
            SCamera.getCamera().changeCameraModel(ISCamera.CAMERA_MODEL_RECORD, new ISCameraCallBack<SCResponse>() {
                @Override
                public void callBack(int resultCode, SCResponse response) {
                    SCamera.getCamera().take(true, null);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            showConnFragment();
        } else if (id == R.id.iv_setting) {
            startActivity(new Intent(getContext(), CamSettingsActivity.class));
        }
    }

    /**
     * Reloads page 0, hides the back and settings buttons, and clears the shared isControl flag.
     */
    private void showConnFragment() {
        mCamFrgPresenter.loadPage(0);
        mBackView.setVisibility(View.GONE);
        mSettingView.setVisibility(View.GONE);
        isControl = false;
    }

    private void showControlFragment() {
        startActivity(new Intent(getContext(), CamControlActivity.class));
    }

    private boolean checkCameraConnec() {
        // Returns true at once when connected. Otherwise it shows the dialog and returns false
        // without waiting for the user's choice.
        if (SCamera.isConnection(getContext()))
            return true;
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.check_cam_connection_tip))
                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                        // FLAG_ACTIVITY_NEW_TASK launches the Wi-Fi picker as its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .show();
        return false;
    }
}
