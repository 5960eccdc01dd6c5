/*
 * Downloads camera parameter definitions from the vendor server into private SharedPreferences and
 * builds settings menus from them. checkParams allows at most one request per ten minutes and
 * sends the last sync time. saveParams stores the JSON of each accepted model under its model
 * string and refreshes the timestamps. getParams reads the stored JSON first and falls back to a
 * JSON asset under caparams; parseCameraParams flattens the model into menu rows.
 */
package com.pelvino.driverecorder.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pelvino.driverecorder.camera.params.JFCameraSettingItem;
import com.pelvino.driverecorder.camera.params.ParamInterceptor;
import com.pelvino.driverecorder.camera.params.ParamItem;
import com.pelvino.driverecorder.camera.params.ParamSubItem;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetListener;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetWorkRequest;
import com.pelvino.driverecorder.utils.DateUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.NetUtils;
import com.pelvino.driverecorder.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机参数
 */
public class CameraParamPresenter {

    private Context mContext;
    /**
     * The camera_params file holds both timestamps plus one JSON string per camera model, keyed by
     * the model string.
     */
    private final SharedPreferences mPreferences;
    private static final String PARAM_NAME = "camera_params";
    private static final String KEY_CHECK_TIME = "cm_param_time";
    private static final String KEY_LAST_CHECK_TIME = "check_time";
    /**
     * Sent as synctime whenever no sync time has been stored yet.
     */
    private static final String DEFAULT_TIME = "1462464000";
    //检查摄像头更新时间 10分钟检查一次
    private static final int CHECK_TIME = 10 * 60 * 1000;
    /**
     * Asset folder that holds the bundled parameter JSON files.
     */
    private static final String LOCAL_DIR = "caparams";

    public CameraParamPresenter(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PARAM_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns early when offline or within CHECK_TIME of the last save: if the last save was 5
     * minutes ago, then 300000 ms < 600000 ms and it returns. Only saveParams writes the check
     * time, and only when it keeps at least one model. An empty or unmatched response therefore
     * leaves the next call unthrottled.
     */
    public void checkParams() {
        if (!NetUtils.isNetworkAvailable(mContext)) return;
        MLog.logE("摄像头参数", "检查参数---");
        long lastTime = mPreferences.getLong(KEY_LAST_CHECK_TIME, 0);
        if (System.currentTimeMillis() - lastTime < CHECK_TIME) {
            MLog.log("距离上次更新时间<" + CHECK_TIME + " --->不用更新");
            return;
        }
        String time = mPreferences.getString(KEY_CHECK_TIME, null);
        if (TextUtils.isEmpty(time)) {
            time = DEFAULT_TIME;
        }
        // Failures are only logged, so the stored data stays unchanged.
        SNetWorkRequest<List<CameraParamModel>> snr = new SNetWorkRequest<List<CameraParamModel>>(new SNetListener<List<CameraParamModel>>() {
            @Override
            public void onResponse(List<CameraParamModel> response) {
                saveParams(response);
                MLog.log("相机参数保存成功---->>>" + (response == null ? 0 : response.size()));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MLog.log("相机参数获取失败");
            }
        });
        // Sent without a signature, with the stored or default sync time as synctime.
        snr.url("https://sync.example:9099/api/driver/sync")
                .addParam("synctime", time)
                .unSign()
                .send();
    }

    public CameraParamModel getParams(String version, String model) {
        return getParams(version, model, null);
    }

    /**
     * Stored JSON wins over the asset. The asset is read when nothing is stored under version or
     * when the stored JSON does not parse. Returns null when neither source yields a model.
     */
    public CameraParamModel getParams(String version, String model, ParamInterceptor interceptor) {
        CameraParamModel cameraParamModel = null;
        String json = mPreferences.getString(version, null);
        if (TextUtils.isEmpty(json)) {
            MLog.log("取资源文件夹下的驱动文件");
            json = readlocalData(version, model);
            if (!TextUtils.isEmpty(json)) {
                cameraParamModel = parseParams(json, interceptor);
            }
        } else {
            MLog.log("取服务器下载到本地的文件");
            cameraParamModel = parseParams(json, interceptor);
            if (cameraParamModel == null) {
                json = readlocalData(version, model);
                if (!TextUtils.isEmpty(json)) {
                    cameraParamModel = parseParams(json, interceptor);
                }
            }
        }
        return cameraParamModel;
    }

    /**
     * Returns null only when Gson throws or yields null. With an interceptor, each row of each
     * section is offered in order, and the walk stops at the first row the interceptor accepts. A
     * null section list throws inside the try, but the parsed model is still returned.
     */
    private CameraParamModel parseParams(String json, ParamInterceptor interceptor) {
        CameraParamModel cameraParamModel = null;
        try {
            Gson gson = new Gson();
            cameraParamModel = gson.fromJson(json, CameraParamModel.class);
            if (interceptor != null && cameraParamModel != null) {
                List<? extends ParamItem> paramItems = cameraParamModel.getParams();
                for (ParamItem paramItem : paramItems) {
                    List<? extends ParamSubItem> paramSubItems = paramItem.getParamSubItem();
                    for (ParamSubItem paramSubItem : paramSubItems) {
                        if (interceptor.onParams(paramSubItem)) {
                            return cameraParamModel;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cameraParamModel;
    }

    /**
     * Looks for the asset version-model when model is non-empty, and for version otherwise. A null
     * model throws inside the try and yields null, as does any failure to open or read the asset.
     */
    private String readlocalData(String version, String model) {
        if (TextUtils.isEmpty(version)) return null;
        try {
            String fileName = getString(version, !model.isEmpty() ? version + "-" + model : version);
            MLog.logE("摄像头json路径", "文件名=====" + fileName);
            InputStream in = mContext.getAssets().open(fileName);
            return Tools.inputStreamToString(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns caparams/paramsName when that exact asset exists. Otherwise, if the folder lists any
     * assets, it returns the last one in listing order whose lower-cased name starts with the
     * lower-cased version, or an empty name if none does. For version ABC with assets abc-1 and
     * abc-2 listed in that order, caparams/abc-2 is chosen. If the folder lists nothing, the bare
     * folder path is returned.
     */
    private String getString(String version, String paramsName) {
        String fileName = LOCAL_DIR + File.separatorChar;
        if (assetExists(paramsName)) {
            fileName += paramsName;
        } else {
            MLog.logE("摄像头json路径", paramsName + "===当前文件不存在====");
            String[] fileNames = getAllParamsFile();
            if (fileNames != null && fileNames.length != 0) {
                String dirName = version.toLowerCase();
                fileName = "";
                for (String name : fileNames) {
                    String tempName = name.toLowerCase();
                    if (tempName.startsWith(dirName) && icCompareTo(tempName, paramsName) < 0) {
                        fileName = LOCAL_DIR + File.separatorChar + name;
                    } else if (tempName.startsWith(dirName)) {
                        fileName = LOCAL_DIR + File.separatorChar + name;
                    }
                }
            }
        }
        return fileName;
    }

    /**
     * Checks for an exact, case-sensitive match with the listed asset names; returns false when
     * the folder lists nothing.
     */
    private boolean assetExists(String name) {
        String[] names = getAllParamsFile();
        if (names == null) return false;
        for (String n : names) {
            if (n.equals(name)) return true;
        }
        return false;
    }

    /**
     * Orders strings case-insensitively, with null sorting before any string.
     */
    private int icCompareTo(String str1, String str2) {
        if (str1 == null && str2 == null) return 0;
        if (str1 == null) return -1;
        if (str2 == null) return 1;
        return str1.toLowerCase().compareTo(str2.toLowerCase());
    }

    /**
     * Lists caparams without empty names; returns null when the listing is empty or fails.
     */
    private String[] getAllParamsFile() {
        try {
            String[] fileNames = mContext.getAssets().list(LOCAL_DIR);
            if (fileNames != null && fileNames.length > 0) {
                List<String> list = new ArrayList<>();
                for (String fileName : fileNames) {
                    MLog.logE("摄像头文件遍历", "file===" + fileName);
                    if (TextUtils.isEmpty(fileName)) continue;
                    list.add(fileName);
                }
                return list.toArray(new String[list.size()]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps only models whose trimmed model string equals one of four fixed values, and stores
     * each under its untrimmed model string. Each kept model is committed in its own edit, which
     * also refreshes both timestamps. A null model string throws, and the catch ends the loop
     * while leaving earlier commits in place.
     */
    private void saveParams(List<CameraParamModel> response) {
        if (response == null || response.size() <= 0) return;
        try {
            Gson gson = new Gson();
            for (CameraParamModel model : response) {
                String version = model.getCameraModel();
                boolean is = TextUtils.equals("658-SJDASH", model.getCameraModel().trim()) || TextUtils.equals("660-SJM30", model.getCameraModel().trim()) || TextUtils.equals("658-SJDASH_IPS", model.getCameraModel().trim()) || TextUtils.equals("660-SJM30M", model.getCameraModel().trim());
                if (!is) continue;
                version = model.getCameraModel();
                if (TextUtils.isEmpty(version)) continue;
                String json = gson.toJson(model);
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putLong(KEY_LAST_CHECK_TIME, System.currentTimeMillis());
                editor.putString(KEY_CHECK_TIME, DateUtils.getUTCTimeStr());
                MLog.logE("摄像头参数", "model:" + version);
                editor.putString(version, json);
                editor.commit();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Flattens the sections into one list: each section adds a header row with type -1 and the
     * section title, then its rows in the order getParamSubItem returns them. Sections A{r1, r2}
     * and B{r3} give A, r1, r2, B, r3. Returns null when the model has no parameters; on an
     * exception it keeps the rows added so far.
     */
    public List<JFCameraSettingItem> parseCameraParams(CameraParamModel model) {
        List<JFCameraSettingItem> settingItems = new ArrayList<>();
        try {
            List<? extends ParamItem> params = model.getParams();
            if (model == null || params == null) return null;
            for (ParamItem item : params) {
                JFCameraSettingItem sts = new JFCameraSettingItem();
                sts.title = item.getTitle();
                sts.type = -1;
                settingItems.add(sts);
                List<? extends ParamSubItem> items = item.getParamSubItem();
                for (ParamSubItem ti : items) {
                    JFCameraSettingItem st = new JFCameraSettingItem();
                    st.type = ti.getType();
                    st.title = ti.getTitle();
                    st.cmd = ti.getCmd();
                    // index holds the row's orderNo.
                    st.index = ti.getOrderOn();
                    st.isQuickSettings = ti.getQuickSettingsId();
                    st.paramValue = ti.getDefaultValue();
                    st.setListValue(ti.getParams());
                    settingItems.add(st);
                }
            }
        } catch (Exception e) {

        }
        return settingItems;
    }
}
