package com.pelvino.driverecorder.camera;

import com.pelvino.driverecorder.camera.params.JFCameraSettingItem;
import com.pelvino.driverecorder.camera.params.SettingItem;
import com.pelvino.driverecorder.model.FileBean;

import java.util.List;
import java.util.Map;

/**
 * 相机接口
 */
public interface ISCamera {

    /**
     * 错误码
     */
    int CODE_ERROR = -10086;
    /**
     * These are the codes passed to ISCameraCallBack.callBack. 0 means success and every negative
     * value is an error: CODE_ERROR -10086, CODE_CONNECT_ERROR -10087, CODE_ERROR_HDR_NOT_SUPPORT
     * -23. Callers that need to tell failures apart must compare against these constants, not just
     * test for 0. New error codes must stay negative so the success check holds. CHIP_* values are
     * what getCameraChip returns. CAMERA_MODEL_* values are the modes for changeCameraModel and
     * getCameraModel.
     */
    int CODE_SUCCESS = 0;
    /**
     * 连接异常
     */
    int CODE_CONNECT_ERROR = -10087;

    /**
     * 不支持HDR
     */
    int CODE_ERROR_HDR_NOT_SUPPORT = -23;

    /**
     * 获取状态时间
     */
    int GET_GPS_STATE_TIME = 1000;

    /**
     * 微距芯片
     */
    int CHIP_LY = 1;

    /**
     * 全志相机
     */
    int CHIP_ALL_WINNER_HTTP = 2;

    /**
     * 行车记录
     */
    int CAMERA_MODEL_RECORD = 1;

    /**
     * 回看
     */
    int CAMERA_MODEL_PLAYBACK = 2;

    /**
     * 连接相机
     */
    void connection(ISCameraCallBack<SCameraInfo> callback);

    /**
     * 设置属性
     *
     * @param setting  属性
     * @param value    值
     * @param callBack ISCameraCallBack 接口回调
     */
    void setting(String setting, String value, ISCameraCallBack<SCResponse> callBack);

    /**
     * 拍照录像
     *
     * @param callBack ISCameraCallBack 接口回调
     */
    void take(boolean video, ISCameraCallBack<SCResponse> callBack);

    /**
     * sd卡信息
     *
     * @param callBack ISCameraCallBack
     */
    void getSdCardStatus(ISCameraCallBack<SDCardInfo> callBack);

    /**
     * 获取摄像头配置项
     * 摄像头配置项 类型为 JFCameraSettingItem
     *
     * @param callBack ISCameraCallBack
     */
    void getSettingMenus(ISCameraCallBack<List<JFCameraSettingItem>> callBack);

    /**
     * 获取当前摄像头参数
     *
     * @param callBack ISCameraCallBack
     */
    void getPreferences(ISCameraCallBack<Map<String, String>> callBack);

    /**
     * 录像，拍照文件列表
     *
     * @param callBack ISCameraCallBack
     */
    void getCameraMediaFile(ISCameraCallBack<Map<String, List<FileBean>>> callBack);

    /**
     * 获取摄像头文件列表
     *
     * @param callBack ISCameraCallBack
     */
    void getCameraMediaFile(String type, int fileCount, ISCameraCallBack<List<FileBean>> callBack);

    /**
     * 开始实时
     */
    void startGpsState();

    /**
     * 停止实时数据
     */
    void stopGpsState();

    /**
     * 删除照片和视频
     *
     * @param callBack ISCameraCallBack
     */
    void deleteMediaFile(String file, ISCameraCallBack<Integer> callBack);

    /**
     * 删除照片和视频
     *
     * @return true 成功  false失败
     */
    boolean deleteMediaFile(String file);

    /**
     * 格式化内存卡
     *
     * @param callback ISCameraCallBack
     */
    void formatCameraSDCard(ISCameraCallBack<SCResponse> callback);

    /**
     * 同步手机时间到摄像头
     */
    void syncCameraClock();

    /**
     * 切换录像和回看模式
     *
     * @param mode REC  PLAYBACK
     */
    void changeCameraModel(int mode, ISCameraCallBack<SCResponse> callBack);

    /**
     * 重启摄像头
     *
     * @param callback ISCameraCallBack
     */
    void reSetCamera(ISCameraCallBack<SCResponse> callback);

    /**
     * 设置摄像头wifi 名字 和 密码
     *
     * @param ssid     名字
     * @param pwd      密码
     * @param callBack ISCameraCallBack
     */
    void setCameraWifi(String ssid, String pwd, ISCameraCallBack<SCResponse> callBack);

    /**
     * 抓拍截图
     *
     * @param callBack ISCameraCallBack
     */
    void capture(ISCameraCallBack<SCResponse> callBack);

    /**
     * 同步时间
     */
    void synchronizeTime();

    /**
     * 获取车牌号
     *
     * @param callBack ISCameraCallBack
     */
    void getLicensePlate(ISCameraCallBack<String> callBack);

    /**
     * 设置车牌号
     *
     * @param plate    车牌号
     * @param callBack ISCameraCallBack
     */
    void setLicensePlate(String plate, ISCameraCallBack<SCResponse> callBack);

    /**
     * 查询所有设置
     *
     * @param callback ISCameraCallBack
     */
    void getAllSettings(ISCameraCallBack<List<SettingItem>> callback);

    /**
     * 进入媒体库
     *
     * @param callBack ISCameraCallBack
     */
    void inMediaLib(ISCameraCallBack<SCResponse> callBack);

    /**
     * 退出媒体库
     *
     * @param callBack ISCameraCallBack
     */
    void outMediaLib(ISCameraCallBack<SCResponse> callBack);

    /**
     * 获取相机信息
     *
     * @return SCameraInfo
     */
    SCameraInfo getCameraInfo();

    /**
     * 获取相机模式 1 行车  2 回看
     *
     * @return int
     */
    int getCameraModel();

    /**
     * 添加GPS状态监听
     *
     * @param gpsStateCallback 回调
     */
    void addGpsStateListener(SCGpsStateCallback gpsStateCallback);

    /**
     * 加事件监听
     */
    void addEventListener(ISCEvent event);

    /**
     * 移除事件监听
     */
    void removeEventListener(ISCEvent event);

    /**
     * 切换摄像头
     */
    void changeLens(int code, ISCameraCallBack<SCResponse> callBack);

    /**
     * 获取后镜头状态
     *
     * @param callBack ISCameraCallBack
     */
    void getLensStatus(ISCameraCallBack<SCResponse> callBack);

    /**
     * 相机是否正在录像
     */
    boolean isRecording();

    /**
     * 获取分辨率
     * @param callBack ISCameraCallBack 接口回调
     */
    void getResolution(ISCameraCallBack<List<String>> callBack);

    /**
     * 添加录像时间监听
     */
    void addRecordeTimeListener(RecodeTimeListener time);

    /**
     * 获取摄像头芯片
     */
    int getCameraChip();

    /**
     * 获取视频播放路径
     */
    String getVideoPlayUrl();

    /**
     * 停止RTSP视频
     */
    void stopRtsp(boolean isRtsp, ISCameraCallBack<SCResponse> callback);

    /**
     * 是否双路相机
     */
    boolean isMultiLens();

    /**
     * activity周期回调
     */
    void onResume();

    /**
     * activity周期回调
     */
    void onPause();

    /**
     * 资源释放
     */
    void onRelease();
}
