/*
 * Sends one firmware version query per call and passes the parsed reply, or failure status -1, to
 * the view given at construction. After release() the view is null, so replies that arrive later
 * are dropped.
 */
package com.pelvino.driverecorder.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvino.driverecorder.model.FirmwareModel;
import com.pelvino.driverecorder.presenter.impl.ISObjectPresenterView;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetListener;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetWorkRequest;

import java.util.List;

public class FrmCheckUpdate {

    private ISObjectPresenterView<FirmwareModel> mPresenterView;

    private ISObjectPresenterView<List<FirmwareModel>> mPresenterViews;

    public FrmCheckUpdate(ISObjectPresenterView<FirmwareModel> view) {
        mPresenterView = view;
    }

    /**
     * 发送请求检查固件版本
     */
    public void checkUpdate(String model, String version) {
        // A null result (an empty or unparsable body) is passed on as a success, so a caller
        // counting replies counts it too.
        SNetWorkRequest<FirmwareModel> request = new SNetWorkRequest<>(
                new SNetListener<FirmwareModel>() {
                    @Override
                    public void onResponse(FirmwareModel result) {
                        if (mPresenterView == null) {
                            return;
                        }
                        mPresenterView.onObjSuccess(result);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every request error maps to the same status, -1, so the view cannot tell error
                // kinds apart.
                if (mPresenterView != null) {
                    mPresenterView.onObjFail(-1);
                }
            }
        });

        // Model and version go as query parameters. Concatenating with an empty string turns a
        // null argument into the text null rather than throwing. The request is tagged with this
        // checker instance.
        request.url("https://firmware.example:9099/api/firmware/download")
                .addParam("model", "" + model)
                .addParam("version", "" + version)
                .setTag(this)
                .send();
    }

    public void release() {
        mPresenterView = null;
    }
}
