/*
 * Uploads a firmware file to an LYCamera over HTTP and then asks the camera to install it.
 * upload(FirmwareInfoModel) first sends command 3019 for camera state and, in its callback, 3017
 * for free space. Only then does the private upload(File) post the file as multipart form data
 * through a ProgressRequestBody, whose progress comes back in onUIRequestProgress. A successful
 * HTTP response starts beginUpdate, which switches the camera to playback mode and sends command
 * 3013. Steps report to mListener through onFwStart, onFwUploadProgress, onFwSuccess, or onFwFail
 * with a code followed by onFwFinish; HTTP results are passed as codes to sendMessage.
 */
package com.pelvino.driverecorder.camera.firmware;

import android.content.Context;

import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.camera.ISCameraCallBack;
import com.pelvino.driverecorder.camera.LYCamera;
import com.pelvino.driverecorder.camera.SCResponse;
import com.pelvino.driverecorder.model.FirmwareInfoModel;
import com.pelvino.driverecorder.model.ProgressRequestBody;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.StrUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * LyCamera固件升级管理
 */
public class LyFirmwareUpdate extends FirmwareUpdate {

    private OkHttpClient mOkHttpClient;
    /**
     * Kept so release can cancel an upload still in flight.
     */
    private Call uploadCall;//网络请求
    private LYCamera mCamera;
    private static final String FIRMWARE_NAME="firmware.bin";//固定文件名称
    /**
     * Code given to sendMessage after a successful HTTP upload; handlerCustomMsg has no case for
     * it, so there it only leads to onFwFinish.
     */
    private static final int CODE_SUCCESS=2;//请求升级固件成功

    public LyFirmwareUpdate(Context context, ISCamera camera) {
        super(context, camera);
        // A null camera or any other ISCamera type throws IllegalArgumentException, so mCamera is
        // an LYCamera in every built instance.
        if(camera==null ||!(camera instanceof LYCamera)){
            throw new IllegalArgumentException("看这里--->>>camera is not LyCamera");
        }else{
            this.mCamera= (LYCamera) camera;
        }

    }

    /**
     * 上传文件到相机
     * @param firmware
     */
    @Override
    public void upload(FirmwareInfoModel firmware) {
        //参数检测
        if(firmware==null){
            // Null firmware is reported as failure 384 at once, without talking to the camera.
            if (null != mListener) {
                mListener.onFwFail(384);
                mListener.onFwFinish();
            }
            return;
        }
        // The client is made lazily and reused; release sets it to null, so the next upload makes
        // a new one.
        if (null == mOkHttpClient) {
            mOkHttpClient = new OkHttpClient();
        }
        String path = firmware.getPath();
        //检查相机状态与剩余空间
        checkCameraStatus(firmware.size,path);
    }

    /**
     * 检查相机状态
     * @param fwPath
     */
    private void checkCameraStatus(long size,String fwPath){
        // Command 3019 asks for the camera state; its reply is read as an int below.
        LYCamera.Command cmd=new LYCamera.Command();cmd.setCmd(3019);//相机状态
        mCamera.sendCommand(cmd, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int stateCode, SCResponse response) {
                // A timeout reports 384 and stops before the space check.
                if(stateCode==ISCamera.CODE_ERROR){//发送命令超时
                    if(mListener!=null){
                        mListener.onFwFail(384);
                        mListener.onFwFinish();
                    }
                    return;
                }
                int value = StrUtils.str2Int(response.getValue());
                // A state of 3 or 4 blocks the upload with code 385; any other value goes on to
                // the space check.
                if(value>2&&value<5){
                    if(mListener!=null){
                        mListener.onFwFail(385);
                        mListener.onFwFinish();
                    }
                    return;
                }
                //检测分区状态
                mCamera.sendCommand(new LYCamera.Command().setCmd(3017), new ISCameraCallBack<SCResponse>() {
                    @Override
                    public void callBack(int stateCode, SCResponse response) {
                        if(stateCode==ISCamera.CODE_ERROR){//发送命令超时
                            if(mListener!=null){
                                mListener.onFwFail(384);
                                mListener.onFwFinish();
                            }
                            return;
                        }
                        // If the reply does not parse as a long, value stays 0, so any file with a
                        // positive size fails the check with 386.
                        long value = 0;
                        try {
                            value = Long.parseLong(response.getValue());
                        } catch (Exception e) {

                        }
                        // The upload runs only when the file size is no larger than the reported
                        // value, e.g. a size of 8000000 passes against 10000000 but fails against
                        // 5000000.
                        if(size<=value && Math.round(value/(1024*1024))>=0){
                            upload(new File(fwPath));
                        }else {
                            if(mListener!=null){
                                mListener.onFwFail(386);
                                mListener.onFwFinish();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 上传文件到相机
     * @param file
     */
    private void upload(File file) {
        //通知开始固件升级
        if (mListener != null) {
            // onFwStart fires before the file check, so a missing file gives start, then failure
            // 384 and finish.
            mListener.onFwStart();
        }
        if (file == null || !file.exists()) {
            if (null != mListener) {
                mListener.onFwFail(384);
                mListener.onFwFinish();
            }
            return;
        }

        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/octet-stream");
        // The body is one form field named filename whose file name is always firmware.bin,
        // whatever the local file is called.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("filename", FIRMWARE_NAME,
                        RequestBody.create(MEDIA_TYPE_MARKDOWN, file))
                .build();
        // Wrapping with this as the listener sends upload progress to onUIRequestProgress.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, this);//包装成带进度的请求
        Request request = new Request.Builder()
                .url(LYCamera.LY_HOST)
                .post(progressRequestBody)
                .tag(this)
                .build();

        // The call is stored so release can cancel it.
        uploadCall = mOkHttpClient.newCall(request);

        uploadCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.log("onFailure:");
                // A network failure becomes code 388, but only when a listener is set.
                if (null != mListener) {
                    sendMessage(388);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MLog.log("onResponse:"+response.isSuccessful());
                // With no listener set nothing happens here, not even beginUpdate; otherwise a
                // success status starts beginUpdate and sends CODE_SUCCESS, and any other status
                // sends 384.
                if (null != mListener) {
                    if (response.isSuccessful()) {
                        //通知开始升级
                        beginUpdate();//固件升级
                    }
                    sendMessage(response.isSuccessful() ? CODE_SUCCESS : 384);
                }
            }
        });

    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        super.release();
        //释放资源
        if (uploadCall != null)
            uploadCall.cancel();
        mOkHttpClient = null;
    }

    /**
     * 文件上传进度监听
     *
     * @param byteWrite
     * @param contentLength
     * @param done
     */
    @Override
    public void onUIRequestProgress(long byteWrite, long contentLength, boolean done) {

        if (null != mListener) {
            // Progress is byteWrite*100/contentLength in long division, truncated before
            // Math.round, so 512 of 2048 bytes gives 25 and 1023 of 2048 gives 49; contentLength
            // must be non-zero.
            if (!done) {//上传中
                //上传大小/文件总大小,计算出进度
                int progress = Math.round((byteWrite * 100 / contentLength));
                //update
                mListener.onFwUploadProgress(progress);
            } else {

                // When done, only onFwUploadFinish fires; no final progress of 100 is sent.
                mListener.onFwUploadFinish();
            }
        }
    }

    /**
     * 请求固件升级
     */
    private void beginUpdate() {

        // The result of the mode change is not checked; command 3013, which requests the install,
        // is sent in every case.
        mCamera.changeCameraModel(ISCamera.CAMERA_MODEL_PLAYBACK, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int stateCode, SCResponse response) {


                LYCamera.Command cmd = new LYCamera.Command();
                cmd.setCmd(3013);
                mCamera.sendCommand(cmd, new ISCameraCallBack<SCResponse>() {
                    @Override
                    public void callBack(int stateCode, SCResponse response) {
                        MLog.log("固件3013：" + stateCode + "|" + response);
                        // Only a stateCode of 0 with a negative response state code gives failure
                        // 387; a timeout, a null response or any other reply gives 384, which here
                        // is reported as onFwSuccess.
                        boolean b = stateCode == 0 && response != null
                                && (response.getStateCode() < 0);
                        int msgCode =  b? 387 : 384;
                        //没有返回值，但是没升级失败
                        if (mListener != null){
                            if(msgCode==384){//success
                                mListener.onFwSuccess();
                            }else{
                                mListener.onFwFail(msgCode);
                                mListener.onFwFinish();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void handlerCustomMsg(int what) {
        // The base handling runs first; then 384 and 388 become onFwFail, and every code,
        // CODE_SUCCESS included, ends with onFwFinish.
        super.handlerCustomMsg(what);
        //固件升级结果监听
        if (mListener == null) {
            return;
        }
        switch (what) {
            case 384:
                mListener.onFwFail(384);
                break;
            case 388:
                mListener.onFwFail(388);
                break;
        }
        mListener.onFwFinish();
    }
}
