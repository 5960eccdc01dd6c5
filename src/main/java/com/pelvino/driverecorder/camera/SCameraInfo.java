/*
 * Mutable holder for what the app knows about the connected camera: model, version strings,
 * firmware version, recording state, GPS display flag and setting values as a map or as a list.
 * LYCameraFileList reads the firmware version and treats an empty one as the cue for the older
 * SJM60 folder layout. A free-form parameter store keyed by string hash sits alongside the typed
 * fields.
 */
package com.pelvino.driverecorder.camera;

import android.text.TextUtils;
import android.util.SparseArray;

import com.pelvino.driverecorder.camera.params.JFCameraSettingItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *相机信息对象
 */
public class SCameraInfo {
    /** 相机型号 **/
    private int cameraModel;

    private String cameraVersion;

    private String[] cameraVersions;

    private boolean isShowGps;

    /**
     * Indexed by key.hashCode() rather than by the string, so two keys with equal hash codes share
     * one entry.
     */
    private SparseArray<String> mPamars = new SparseArray<>();

    /** 固件版本 **/
    private String fwVersion;
    private boolean isRecorde;
    private int cardStatus =0;
    /**
     * Starts as an empty map, but the setter replaces the reference with whatever it receives.
     */
    private Map<String, String> settingValue = new HashMap<>();
    /**
     * Null until setSettingValueByList is called.
     */
    private List<JFCameraSettingItem> settingValueByList;



    /**
     * An empty or null key throws NullPointerException; a key that was never stored returns null.
     */
    public String getParam(String key){
        if(TextUtils.isEmpty(key))throw new NullPointerException("key is empty");
        int hashCode = key.hashCode();
        return mPamars.get(hashCode);
    }


    public void putParam(String key,String value){
        if(TextUtils.isEmpty(key))throw new NullPointerException("key is empty");
        int hashCode = key.hashCode();
        mPamars.put(hashCode, value);
    }



    public int getCameraModel() {
        return cameraModel;
    }
    public String getCameraVersion() {
        return cameraVersion;
    }


    public String[] getCameraVersions() {
        return cameraVersions;
    }

    public String getFwVersion() {
        return fwVersion;
    }


    public Map<String, String> getSettingValue() {
        return settingValue;
    }

    public List<JFCameraSettingItem> getSettingValueByList() {
        return settingValueByList;
    }

    public boolean isRecorde() {
        return isRecorde;
    }



    public boolean isShowGps() {
        return isShowGps;
    }

    public void setCameraModel(int cameraModel) {
        this.cameraModel = cameraModel;
    }

    public void setCameraVersion(String cameraVersion) {
        this.cameraVersion = cameraVersion;
    }

    public void setCameraVersions(String[] cameraVersions) {
        this.cameraVersions = cameraVersions;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setRecorde(boolean recorde) {
        isRecorde = recorde;
    }

    public void setSettingValue(Map<String, String> settingValue) {
        this.settingValue = settingValue;
    }

    public void setSettingValueByList(List<JFCameraSettingItem> settingValueByList) {
        this.settingValueByList = settingValueByList;
    }

    public void setShowGps(boolean isShowGps) {
        this.isShowGps = isShowGps;
    }


}
