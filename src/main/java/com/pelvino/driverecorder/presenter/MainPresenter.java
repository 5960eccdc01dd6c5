/*
 * Checks every stored camera for newer firmware while no camera is connected, queues a download
 * for each newer build not yet on disk, and forwards network status changes to the main view. A
 * run sets mFirmwareCount to the number of cameras. Each reply, success or failure, raises
 * mFirmwareIndex, and once the index reaches the count, event 20 is posted. release() detaches the
 * view, the network listener and the checker.
 */
package com.pelvino.driverecorder.presenter;

import android.content.Context;

import com.pelvino.driverecorder.camera.firmware.FirmwareDownloadService;
import com.pelvino.driverecorder.camera.firmware.FirmwareUpdateHelper;
import com.pelvino.driverecorder.model.CameraModel;
import com.pelvino.driverecorder.model.EventModel;
import com.pelvino.driverecorder.model.FirmwareDownloadModel;
import com.pelvino.driverecorder.model.FirmwareModel;
import com.pelvino.driverecorder.presenter.impl.ISObjectPresenterView;
import com.pelvino.driverecorder.presenter.impl.MainView;
import com.pelvino.driverecorder.protocol.NetWorkRequest.NetWorkConnHelper;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.utils.MLog;

import java.util.List;

public class MainPresenter implements NetWorkConnHelper.OnNetWorkConnListener {

    private Context mContext;

    private MainView mMainView;

    private FrmCheckUpdate mFrmCheckUpdate;

    private int mFirmwareIndex;

    private int mFirmwareCount;

    private FirmwareUpdateHelper mFirmwareUpdateHelper;

    private NetWorkConnHelper mNetWorkConnHelper;

    /**
     * Registers this presenter for network status callbacks as soon as it is built; release()
     * undoes the registration.
     */
    public MainPresenter(Context context, MainView mainView) {
        mContext = context;
        mMainView = mainView;
        mNetWorkConnHelper = new NetWorkConnHelper();
        mNetWorkConnHelper.listener(context, this);
    }

    public void checkFirmwareUpdate() {
        if (SCamera.isConnection(mContext)) {
            return;
        }

        if (mFirmwareUpdateHelper == null) {
            mFirmwareUpdateHelper = new FirmwareUpdateHelper(mContext);
        }
        // Both counters restart each run. With no stored cameras the count stays 0, no request is
        // sent and event 20 is never posted.
        mFirmwareCount = 0;
        mFirmwareIndex = 0;
        // The checker and its callback are built once and reused. The callback reads the counter
        // fields, so it counts against the latest run.
        if (mFrmCheckUpdate == null) {
            mFrmCheckUpdate = new FrmCheckUpdate(new ISObjectPresenterView<FirmwareModel>() {
                @Override
                public void onObjSuccess(FirmwareModel result) {
                    MLog.log("请求固件成功");
                    mFirmwareIndex++;
                    if (result != null) {
                        String oldVer = mFirmwareUpdateHelper.getCameraVersion(result.firmware_model);
                        boolean update = FirmwareUpdateHelper.checkUpdate(oldVer, result.firmware_version);
                        // A newer version with no file on disk stores the firmware info and queues
                        // a download; if the file already exists, nothing else happens. When the
                        // camera is up to date, its stored firmware and camera info are removed.
                        if (update) {
                            boolean isExists = FirmwareUpdateHelper
                                    .firmwareFileExists(mContext, result.firmware_model, result.getVersion());
                            if (!isExists) {
                                mFirmwareUpdateHelper.putFirmwareInfo(result);

                                // The download task copies the URL, hash, version, file name and
                                // camera model from the reply.
                                FirmwareDownloadModel updateModel = new FirmwareDownloadModel();
                                updateModel.remoteUrl = result.getDownloadUrl();
                                updateModel.hash = result.getHash();
                                updateModel.version = result.getVersion();
                                updateModel.fileName = result.getFileName();
                                updateModel.cameraModel = result.firmware_model;

                                FirmwareDownloadService.addDownloadTask(mContext, updateModel);
                            }
                        } else {
                            mFirmwareUpdateHelper.removeFirmwareInfo(result.firmware_model);
                            mFirmwareUpdateHelper.removeCameraInfo(result.firmware_model);
                        }
                    }
                    // On the last reply, posts event 20. The checker and helper are kept: a run
                    // started meanwhile still gets its replies.
                    if (mFirmwareIndex >= mFirmwareCount) {
                        new EventModel(null, 20).send();
                    }
                }

                @Override
                public void onObjFail(int status) {
                    MLog.log("固件检查失败");
                    // Failures count toward the total too: with two cameras, one success and one
                    // failure bring the index to 2, and event 20 fires.
                    mFirmwareIndex++;
                    if (mFirmwareIndex >= mFirmwareCount) {
                        new EventModel(null, 20).send();
                    }
                }
            });
        }

        List<CameraModel> cameraList = mFirmwareUpdateHelper.getAllCameraInfo();
        if (cameraList != null && cameraList.size() > 0) {
            mFirmwareCount = cameraList.size();
            for (CameraModel item : cameraList) {
                mFrmCheckUpdate.checkUpdate(item.model, item.version);
            }
        }
    }

    /**
     * Clears the view so network callbacks stop reaching it, stops listening for network changes,
     * and makes the checker drop later replies.
     */
    public void release() {
        mMainView = null;
        if (mNetWorkConnHelper != null) {
            mNetWorkConnHelper.unListener(mContext);
        }
        if (mFrmCheckUpdate != null) {
            mFrmCheckUpdate.release();
        }
    }

    @Override
    public void onNetWorkConnListener(int status) {
        if (mMainView != null) {
            mMainView.onNetWorkStatus(status);
        }
    }
}
