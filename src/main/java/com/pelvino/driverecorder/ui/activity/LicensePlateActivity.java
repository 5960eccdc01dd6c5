/*
 * Lets the user switch the camera setting keyed "6006" on or off and edit the license plate stored
 * on the connected camera through a keypad. onCreate reads the cached setting map and asks the
 * camera for its current plate. One onClick handles the switch, the change label and the keypad
 * dialog's clear, delete and confirm buttons. The keypad is a bottom sheet built anew on each
 * change click: an 8-slot layout whose first slot takes a ZH_PLATE entry (language "cn" and
 * setting "3008" equal to "6"), or an 11-slot layout. Two shared indexes track where the next key
 * lands and which slot delete clears. A disconnect event from the event bus shows a one-time
 * dialog or closes the page.
 */
package com.pelvino.driverecorder.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.camera.ISCameraCallBack;
import com.pelvino.driverecorder.camera.LYCamera;
import com.pelvino.driverecorder.camera.SCResponse;
import com.pelvino.driverecorder.factory.Constant;
import com.pelvino.driverecorder.interfaces.IActionClickCallBack;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.ui.adapter.CarNumAdapter;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.utils.CountryUtils;
import com.pelvino.driverecorder.utils.DialogUtils;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.ToastTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 说明:水印设置
 **/
public class LicensePlateActivity extends BaseActivity{

    /**
     * True between onResume and onPause; wifiBreak uses it to choose between showing a dialog and
     * finishing.
     */
    private boolean isVisible;
    ISCamera mCamera;

    TextView tv_plate;
    TextView tv_change;
    SwitchCompat switch_plate;

    /**
     * 车牌号
     */
    private BottomSheetDialog carNumberDialog;
    /**
     * Slot that the next keypad tap fills. It stays below the slot count because it is clamped
     * after each tap, and the dismiss listener resets it to 0.
     */
    private int curNumAddIndex = 0;
    /**
     * Slot that delete clears next, normally the last slot filled. It never goes below 0.
     */
    private int curNumDeleteIndex = 0;
    private int zhIndex = 0; //中文车牌首字符在ZH_PLATE中的下标
    /**
     * Slot TextViews of the open keypad, in display order: 8 entries in the ZH layout and 11 in
     * the other. The list is rebuilt each time a dialog is created.
     */
    private List<TextView> carNumTextViewList;
    private CarNumAdapter carNumAdapter;
    /**
     * Keys currently shown in the grid. In the ZH layout it swaps between ZH_PLATE and EN_PLATE.
     * In the other layout it is EN_PLATE plus "." and "-".
     */
    private List<String> carNumData;
    /**
     * Hidden until enough slots are filled. Each keypad branch decides when it becomes visible.
     */
    Button mCarNumConfirmBt;

    /**
     * Records which layout was opened last, so confirm, clear and delete pick the matching branch.
     */
    private boolean isShowZH = false; //是否显示中文车牌

    /**
     * Not cancelable, so the page stays blocked from confirm until the camera's callback dismisses
     * it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onMessageEvent (camera lost) needs it; unregistered in onDestroy.
        EventBusUtils.register(this);
        setContentView(R.layout.activity_license_plate);
        setCustomTitle(getString(R.string.license_plate_watermark));

        mProgressDialog = new ProgressDialog(LicensePlateActivity.this);
        mProgressDialog.setCancelable(false);

        tv_plate = findViewById(R.id.tv_plate);

        tv_change = findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);

        switch_plate = findViewById(R.id.switch_plate);
        switch_plate.setOnClickListener(this);

        mCamera = SCamera.getCamera();

        // Sets the initial switch state from the camera's cached settings: "1" means checked. If
        // the key is absent, the layout's default state stays.
        String value = mCamera.getCameraInfo().getSettingValue().get("6006");
        if (value != null) {
            switch_plate.setChecked("1".equals(value));
        }

        // The callback's code is not checked, so whatever value arrives is shown.
        mCamera.getLicensePlate(new ISCameraCallBack<String>() {
            @Override
            public void callBack(int code, String value) {
                tv_plate.setText(value);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        final String value;

        // By the time onClick runs, the click has already toggled the switch, so isChecked is the
        // new state being requested.
        if (v.getId() == R.id.switch_plate) {

            if (switch_plate.isChecked()) {
                value = "1";
            } else {
                value = "0";
            }

            // The switch sends its own "1" or "0" under key 6006.
            mCamera.setting(String.valueOf(6006), value, new ISCameraCallBack<SCResponse>() {
                @Override
                public void callBack(int code, SCResponse scResponse) {
                    // Success needs both the transport code and the response state code to be 0.
                    // Only then is the cached map updated, so later screens read the new value.
                    if (code == 0 && scResponse.getStateCode() == 0) {
                        mCamera.getCameraInfo().getSettingValue().remove("6006");
                        mCamera.getCameraInfo().getSettingValue().put("6006", value);

                        ToastTool.showShort(LicensePlateActivity.this, getString(R.string.setup_successfully));
                    } else {
                        // Flips the switch back, so its state again matches the camera after a
                        // rejected or failed write.
                        switch_plate.setChecked(!switch_plate.isChecked());
                        ToastTool.showShort(LicensePlateActivity.this, getString(R.string.setup_failed));
                    }
                }
            });
        } else if (v.getId() == R.id.tv_change) {

            // Setting "3008" decides which keypad is used. A missing key or any value other than
            // "6" gives the 11-slot layout.
            boolean isChinese = false;
            if (mCamera.getCameraInfo().getSettingValue().containsKey("3008")) {
                String value1 = mCamera.getCameraInfo().getSettingValue().get("3008");
                if ("6".equals(value1)) isChinese = true;
            }

            if ("cn".equals(CountryUtils.getLanguage()) && isChinese) {
                isShowZH = true;
                //中文环境且3008为6时选择中文车牌号
                View view = LayoutInflater.from(LicensePlateActivity.this).inflate(R.layout.car_number_setting_layout, null);
                view.findViewById(R.id.action_clear).setOnClickListener(this);
                view.findViewById(R.id.action_delete).setOnClickListener(this);
                mCarNumConfirmBt = (Button) view.findViewById(R.id.action_confirm);
                mCarNumConfirmBt.setOnClickListener(this);
                RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                carNumTextViewList = new ArrayList<>();
                carNumTextViewList.add(view.findViewById(R.id.tv1));
                carNumTextViewList.add(view.findViewById(R.id.tv2));
                carNumTextViewList.add(view.findViewById(R.id.tv3));
                carNumTextViewList.add(view.findViewById(R.id.tv4));
                carNumTextViewList.add(view.findViewById(R.id.tv5));
                carNumTextViewList.add(view.findViewById(R.id.tv6));
                carNumTextViewList.add(view.findViewById(R.id.tv7));
                carNumTextViewList.add(view.findViewById(R.id.tv8));
                mRecyclerView.setLayoutManager(new GridLayoutManager(LicensePlateActivity.this, 10));

                // Slot 0 takes a ZH_PLATE entry and later slots take EN_PLATE keys. The index is 0
                // on first open and after every dismiss.
                if (curNumAddIndex == 0) {
                    carNumData = Arrays.asList(Constant.ZH_PLATE);
                } else {
                    carNumData = Arrays.asList(Constant.EN_PLATE);
                }
                carNumAdapter = new CarNumAdapter(carNumData);
                mRecyclerView.setAdapter(carNumAdapter);
                carNumAdapter.setOnItemClickListener(new IActionClickCallBack() {
                    @Override
                    public void onActionClick(int action, int position, Object... data) {
                        MLog.log("CAR NUMBER add " + curNumAddIndex);
                        // First tap example: tapping position 3 stores zhIndex=3, writes the key
                        // into slot 0 and switches the grid to EN_PLATE. Delete becomes 0 and add
                        // becomes 1.
                        if (curNumAddIndex == 0) {
                            zhIndex = position;
                            carNumTextViewList.get(curNumAddIndex).setText(carNumData.get(position));
                            carNumData = Arrays.asList(Constant.EN_PLATE);
                            carNumAdapter.updateData(carNumData);
                            carNumAdapter.notifyDataSetChanged();
                        } else {
                            carNumTextViewList.get(curNumAddIndex).setText(carNumData.get(position));
                        }
                        curNumDeleteIndex = curNumAddIndex;
                        curNumAddIndex++;
                        // After 7 taps add is 7 and confirm appears. The 8th tap fills the last
                        // slot, add reaches 8 and is clamped back to 7, so further taps overwrite
                        // slot 7.
                        if (curNumAddIndex >= 7) {
                            mCarNumConfirmBt.setVisibility(View.VISIBLE);
                            if (curNumAddIndex == 8) {
                                curNumAddIndex = 7;
                            }
                        }
                    }
                });
                carNumberDialog = new BottomSheetDialog(LicensePlateActivity.this);
                carNumberDialog.setContentView(view);
                // Only the indexes are reset. The slot views and their text go away with this
                // dialog, because the next change click inflates a new view.
                carNumberDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        curNumAddIndex = 0;
                        curNumDeleteIndex = 0;
                    }
                });
                carNumberDialog.show();
            } else {
                isShowZH = false;
                //其他情况选择英文车牌号
                View view = LayoutInflater.from(LicensePlateActivity.this).inflate(R.layout.car_number_setting_en_layout, null);
                view.findViewById(R.id.action_clear).setOnClickListener(this);
                view.findViewById(R.id.action_delete).setOnClickListener(this);
                mCarNumConfirmBt = (Button) view.findViewById(R.id.action_confirm);
                mCarNumConfirmBt.setOnClickListener(this);
                RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                carNumTextViewList = new ArrayList<>();
                carNumTextViewList.add(view.findViewById(R.id.tv1));
                carNumTextViewList.add(view.findViewById(R.id.tv2));
                carNumTextViewList.add(view.findViewById(R.id.tv3));
                carNumTextViewList.add(view.findViewById(R.id.tv4));
                carNumTextViewList.add(view.findViewById(R.id.tv5));
                carNumTextViewList.add(view.findViewById(R.id.tv6));
                carNumTextViewList.add(view.findViewById(R.id.tv7));
                carNumTextViewList.add(view.findViewById(R.id.tv8));
                carNumTextViewList.add(view.findViewById(R.id.tv9));
                carNumTextViewList.add(view.findViewById(R.id.tv10));
                carNumTextViewList.add(view.findViewById(R.id.tv11));
                mRecyclerView.setLayoutManager(new GridLayoutManager(LicensePlateActivity.this, 10));

                // A new ArrayList is built here, so "." and "-" can be appended; the list from
                // Arrays.asList has a fixed size.
                carNumData = new ArrayList<>();
                carNumData.addAll(Arrays.asList(Constant.EN_PLATE));
                carNumData.add(".");
                carNumData.add("-");
                carNumAdapter = new CarNumAdapter(carNumData);
                mRecyclerView.setAdapter(carNumAdapter);

                carNumAdapter.setOnItemClickListener(new IActionClickCallBack() {
                    @Override
                    public void onActionClick(int action, int position, Object... data) {
                        // Fills slots 0 to 10 in order. When add would reach 11 it is clamped to
                        // 10, so extra taps keep overwriting the last slot. Confirm is shown after
                        // the first key.
                        carNumTextViewList.get(curNumAddIndex).setText(carNumData.get(position));
                        curNumDeleteIndex = curNumAddIndex;
                        curNumAddIndex++;
                        if (curNumAddIndex == 11) {
                            curNumAddIndex = 10;
                        }

                        mCarNumConfirmBt.setVisibility(View.VISIBLE);
                    }
                });

                carNumberDialog = new BottomSheetDialog(LicensePlateActivity.this);
                carNumberDialog.setContentView(view);
                carNumberDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        curNumAddIndex = 0;
                        curNumDeleteIndex = 0;
                    }
                });

                carNumberDialog.show();
            }

        } else if (v.getId() == R.id.action_confirm) {
            mProgressDialog.show();
            // Dismissing fires the dismiss listener, which resets both indexes. The slot text
            // stays readable for the loops below.
            carNumberDialog.dismiss();
            if (isShowZH) {
                StringBuilder plate = new StringBuilder();
                // Starts at 1 because slot 0 holds the ZH_PLATE entry. That entry goes separately
                // as zhIndex, and the remaining slots are sent as text.
                for (int i = 1; i < carNumTextViewList.size(); i++) {
                    TextView textView = carNumTextViewList.get(i);
                    plate.append(textView.getText());
                }

                if (mCamera instanceof LYCamera) {
                    // Shown text is the ZH_PLATE entry at zhIndex followed by the other slots. For
                    // example, zhIndex 3 and slots "A12345" give ZH_PLATE[3] + "A12345".
                    final String licensePlate = Constant.ZH_PLATE[zhIndex] + plate;
                    ((LYCamera) mCamera).setLicensePlate(zhIndex, plate.toString(), new ISCameraCallBack<SCResponse>() {
                        @Override
                        public void callBack(int i, SCResponse scResponse) {
                            mProgressDialog.dismiss();
                            if (i == 0) {
                                tv_plate.setText(licensePlate);
                                ToastTool.showShort(LicensePlateActivity.this, getString(R.string.setup_successfully));
                            } else {
                                ToastTool.showShort(LicensePlateActivity.this, getString(R.string.setup_failed));
                            }
                        }
                    });
                }
            } else {
                StringBuilder plate = new StringBuilder();
                // Empty slots add nothing, so the plate is just the filled characters joined in
                // slot order.
                for (int i = 0; i < carNumTextViewList.size(); i++) {
                    TextView textView = carNumTextViewList.get(i);
                    plate.append(textView.getText());
                }

                final String tempPlate = plate.toString();
                mCamera.setLicensePlate(tempPlate, new ISCameraCallBack<SCResponse>() {
                    @Override
                    public void callBack(int i, SCResponse scResponse) {
                        mProgressDialog.dismiss();
                        if (i == 0) {
                            tv_plate.setText(tempPlate);
                            ToastTool.showShort(LicensePlateActivity.this, getString(R.string.setup_successfully));
                        } else {
                            ToastTool.showShort(LicensePlateActivity.this, getString(R.string.setup_failed));
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.action_clear) {
            // Empties every slot and restarts input at slot 0. In the ZH layout the grid goes back
            // to ZH_PLATE, because slot 0 again needs one of those entries.
            mCarNumConfirmBt.setVisibility(View.GONE);
            for (TextView textView : carNumTextViewList) {
                textView.setText("");
            }
            curNumAddIndex = 0;
            curNumDeleteIndex = 0;
            if (isShowZH) {
                carNumData = Arrays.asList(Constant.ZH_PLATE);
                carNumAdapter.updateData(carNumData);
                carNumAdapter.notifyDataSetChanged();
            }

        } else if (v.getId() == R.id.action_delete) {
            MLog.log("CAR NUMBER delete " + curNumDeleteIndex);
            if (isShowZH) {
                // Clears the slot at the delete index. Confirm stays visible only when that index
                // is 7 or more. At index 0 the grid returns to ZH_PLATE, so slot 0 is refilled
                // from the first key set.
                if (curNumDeleteIndex >= 0 && curNumDeleteIndex < 8) {
                    carNumTextViewList.get(curNumDeleteIndex).setText("");
                }
                if (curNumDeleteIndex >= 7) {
                    mCarNumConfirmBt.setVisibility(View.VISIBLE);
                } else {
                    mCarNumConfirmBt.setVisibility(View.GONE);
                }
                if (curNumDeleteIndex == 0) {
                    carNumData = Arrays.asList(Constant.ZH_PLATE);
                    carNumAdapter.updateData(carNumData);
                    carNumAdapter.notifyDataSetChanged();
                }
            } else {
                if (curNumDeleteIndex >= 0 && curNumDeleteIndex < 11) {
                    carNumTextViewList.get(curNumDeleteIndex).setText("");
                }
            }

            // The cleared slot becomes the next fill target, and the delete index steps back one.
            // Example: after 3 taps delete=2 and add=3; one delete clears slot 2, leaving add=2
            // and delete=1. At 0 both indexes stay 0.
            curNumAddIndex = curNumDeleteIndex;
            if (curNumAddIndex != 0) {
                curNumDeleteIndex--;
            }
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Any other tag is ignored.
        switch (event.tag) {
            case 16://断开连接
                wifiBreak();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }
    private Dialog wifiBreakdialog;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Closes the disconnect dialog, if one was shown, when the activity is destroyed.
        if (wifiBreakdialog != null) wifiBreakdialog.dismiss();
    }
    /**
     * Set once the disconnect dialog is requested and never cleared, so each activity instance
     * shows it at most once.
     */
    private boolean isShowWifiDialog=false;
    /**
     * 摄像头wifi断开,页面可见时弹出提示框,否则关闭页面
     */
    private void wifiBreak() {
        try {
            MLog.logE("摄像头","断开连接====wifiBreak===1111111");
            // Stops early if the page is already closing or the dialog was already requested.
            if (isDestroyed() || isFinishing() || isShowWifiDialog) {
                return;
            }
            MLog.logE("摄像头","断开连接====wifiBreak");

            if (isVisible) {
                // A @Subscribe method without a thread mode runs on the posting thread, so the
                // dialog is created on the UI thread. The flag is checked again there, so two
                // events that pass the first check still produce only one dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(!isShowWifiDialog){
                            isShowWifiDialog=true;
                            wifiBreakdialog = DialogUtils.INSTANCE.showWifiBreakDialog(LicensePlateActivity.this);
                        }

                    }
                });
            } else {
                // When the page is not in the foreground it closes instead of showing a dialog.
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
