/*
 * Shows the connected camera's settings as a list and applies the user's changes to the camera. It
 * also runs one-off commands: license plate, Wi-Fi, factory reset and SD card format. Rows come
 * from the camera info's cached list, or from an asynchronous getSettingMenus call for an
 * AllWinnerCamera. Each row gets an itemType that marks group breaks. Taps reach
 * showListPreference, showTipDialog or doWhat through the adapter listener, and value changes go
 * through doSetting, which sends take(false) and then setting. Camera events from onSCEvent update
 * row values in place, and an EventBus message with tag 16 leads to wifiBreak.
 */
package com.pelvino.driverecorder.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lxj.xpopup.core.BasePopupView;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.adapter.JFSettingAdapter;
import com.pelvino.driverecorder.camera.AllWinnerCamera;
import com.pelvino.driverecorder.camera.ISCEvent;
import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.camera.ISCameraCallBack;
import com.pelvino.driverecorder.camera.LYCamera;
import com.pelvino.driverecorder.camera.SCResponse;
import com.pelvino.driverecorder.camera.params.JFCameraSettingItem;
import com.pelvino.driverecorder.dialog.SettingItemBottomSelDialog;
import com.pelvino.driverecorder.factory.Constant;
import com.pelvino.driverecorder.interfaces.IActionClickCallBack;
import com.pelvino.driverecorder.model.BottomDataBean;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.ui.adapter.CarNumAdapter;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.ui.fragment.CameraControlFragment;
import com.pelvino.driverecorder.ui.widget.CarNumSettingDialog;
import com.pelvino.driverecorder.ui.widget.LoadingDialog;
import com.pelvino.driverecorder.ui.widget.LoadingUtils;
import com.pelvino.driverecorder.ui.widget.WifiSettingDialog;
import com.pelvino.driverecorder.utils.BarUtils;
import com.pelvino.driverecorder.utils.CountryUtils;
import com.pelvino.driverecorder.utils.DialogUtils;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.ToastTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.Subscribe;

public class CamSettingsActivity extends AppCompatActivity implements ISCEvent, View.OnClickListener {

    /**
     * The camera returned by SCamera.getCamera(); onCreate registers this screen as its event
     * listener and onDestroy removes it, so onSCEvent only fires while the screen exists.
     */
    private ISCamera mCamera;
    private JFSettingAdapter mAdapter;
    /**
     * Rows shown by mAdapter; adapter positions index straight into this list, so every click
     * handler reads mDatas.get(position). updateAdapterSetting swaps in a new list rather than
     * editing this one.
     */
    private List<JFCameraSettingItem> mDatas = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private BottomSheetDialogFragment mBottomSelDialog;
    private BasePopupView mTipDialog;

    RecyclerView mRecyclerView;

    private CarNumAdapter carNumAdapter;
    Button mCarNumConfirmBt;
    private List<String> carNumData;
    /**
     * Plate slot that the next keyboard pick fills. Slot 0 takes a region character from ZH_PLATE
     * and slots 1 to 7 take characters from EN_PLATE. The dialog's dismiss listener resets it to
     * 0.
     */
    private int curNumAddIndex = 0;
    /**
     * Slot that the delete key clears next, kept one behind curNumAddIndex while slots are being
     * filled.
     */
    private int curNumDeleteIndex = 0;
    /**
     * The plate-keyboard sheet, held so that the confirm key and onDestroy can dismiss it.
     */
    private BottomSheetDialog carNumberDialog;
    private List<TextView> carNumTextViewList;
    /**
     * Position picked in ZH_PLATE for slot 0; the confirm key sends it to the camera apart from
     * the text of slots 1 to 7.
     */
    private int zhIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives events
        // while the activity is alive.
        EventBusUtils.register(this);
        getWindow().setStatusBarColor(getColor(R.color.color_f5));
        getWindow().setNavigationBarColor(getColor(R.color.color_f5));
        setContentView(R.layout.activity_cam_settings);
        BarUtils.setNavBarLightMode(this, true);
        BarUtils.setStatusBarLightMode(this, true);
        mRecyclerView = findViewById(R.id.rl_list);
        loadingDialog = LoadingUtils.createLoadingDialog(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCamera = SCamera.getCamera();
        mCamera.addEventListener(this);

        // Row types from the adapter: 0 opens a choice sheet, 5 and 6 ask for confirmation first,
        // and 4 runs the row's command at once; other types do nothing. In onCheckChange only type
        // 1 is handled, and it sends "1" or "0" for the switch state.
        mAdapter = new JFSettingAdapter(this, new JFSettingAdapter.JFItemClickListener() {
            @Override
            public void onItemClick(int type, int position) {
                switch (type) {
                    case 0:
                        showListPreference(position);
                        break;

                    case 5:
                    case 6:
                        showTipDialog(position);
                        break;
                    case 4:
                        JFCameraSettingItem item = mDatas.get(position);
                        doWhat(item.cmd);
                        break;
                }
            }

            @Override
            public void onCheckChange(int type, int position, boolean isSwitchOn, Switch switchView) {
                if (type == 1) {
                    doSetting(position, isSwitchOn ? "1" : "0", switchView);
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        // An AllWinnerCamera loads its menu asynchronously, and mAdapter.setData then runs in that
        // callback. Other cameras use the cached list straight away.
        if (mCamera instanceof AllWinnerCamera) {
            getSettingMenus();
        } else {
            if (mCamera.getCameraInfo().getSettingValueByList() != null) {
                mDatas = mCamera.getCameraInfo().getSettingValueByList();
                if (!TextUtils.isEmpty(mCamera.getCameraInfo().getFwVersion())) {
                    // The firmware row gets type 3 and then -4; only -4 remains. Because -4 is not
                    // -1, the row receives itemType -3 or -2 in the pass below.
                    JFCameraSettingItem VersionItem = new JFCameraSettingItem();
                    VersionItem.type = 3;
                    VersionItem.title = getString(R.string.firw_verion);
                    VersionItem.firmwareVersion = mCamera.getCameraInfo().getFwVersion();
                    VersionItem.type = -4;

                    // If some row already carries a firmwareVersion, the last row is removed
                    // before the new version row is appended. This relies on the earlier version
                    // row being last. The loop breaks right after the removal, so the for-each
                    // iterator is never advanced over the changed list.
                    for (JFCameraSettingItem tempItem : mDatas) {
                        if (tempItem.firmwareVersion != null && !tempItem.firmwareVersion.isEmpty()) {
                            mDatas.remove(mDatas.size() - 1);
                            break;
                        }
                    }

                    mDatas.add(VersionItem);
                }
                // itemType pass: rows of type -1 get -1 and all others get -3. Then any -3 row
                // followed by a -1 row, and the final row, become -2. For example, types [-1, 0,
                // 1, -1, 0] give [-1, -3, -2, -1, -2].
                for (JFCameraSettingItem tempSubItem1 : mDatas) {
                    if (tempSubItem1.type != -1) {
                        tempSubItem1.itemType = -3;
                    } else {
                        tempSubItem1.itemType = -1;
                    }
                }

                for (int i = 0; i < mDatas.size() - 1; i++) {
                    if (mDatas.get(i).itemType == -3 && mDatas.get(i + 1).itemType == -1) {
                        mDatas.get(i).itemType = -2;
                    }
                }
                // The list must hold at least one row here, because get(size - 1) on an empty list
                // throws.
                mDatas.get(mDatas.size() - 1).itemType = -2;
            }

            // The Iterator is used because removing through it is the only way to drop rows
            // mid-loop without a ConcurrentModificationException. For camera versions containing
            // "670-M60", rows with cmd "2008" are removed. When the cached list was null, mDatas
            // is still the empty initial list and the adapter gets no rows.
            Iterator<JFCameraSettingItem> tempIterator = mDatas.iterator();
            while (tempIterator.hasNext()){
                JFCameraSettingItem tempItem = tempIterator.next();
                if (mCamera.getCameraInfo().getCameraVersion().contains("670-M60")){
                    if (tempItem.cmd!=null && tempItem.cmd.equals("2008")){
                        tempIterator.remove();
                    }
                }
            }
            mAdapter.setData(mDatas);
        }
        // The back frame routes through onClick, which finishes the activity.
        findViewById(R.id.fl_back).setOnClickListener(this);
    }


    /**
     * True between onResume and onPause. wifiBreak reads it to choose between showing a dialog and
     * finishing at once.
     */
    private boolean isVisible;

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

    /**
     * 获取配置列表
     */
    private void getSettingMenus() {
        // The loading dialog opened here is closed by updateAdapterSetting's callback, because
        // true is passed.
        LoadingUtils.showDialog(loadingDialog);
        updateAdapterSetting(true);
    }

    /**
     * Runs on camera event 3. It rebuilds the options of the row at index 1 from the camera's
     * resolution names, using each name's index as its command. For example, names ["1080P",
     * "720P"] with paramValue "1" give commands "0" and "1", and the second is marked default. The
     * loading dialog closes even on error, and the options are replaced only when errorCode is 0.
     */
    private void getResolution() {
        mCamera.getResolution(new ISCameraCallBack<List<String>>() {
            @Override
            public void callBack(int errorCode, List<String> data) {
                LoadingUtils.closeDialog(loadingDialog);
                if (errorCode == 0) {
                    JFCameraSettingItem resolItem = mDatas.get(1);
                    List<JFCameraSettingItem.Items> newList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        JFCameraSettingItem.Items items = new JFCameraSettingItem.Items();
                        items.value = data.get(i);
                        items.command = "" + i;
                        if (("" + i).equals(resolItem.paramValue)) {
                            items.isDefault = true;
                            resolItem.paramValue = "" + i;
                        } else {
                            items.isDefault = false;
                        }
                        newList.add(items);
                    }
                    // The existing option list is cleared and refilled in place rather than
                    // replaced, so whoever else holds that list sees the new options.
                    resolItem.list.clear();
                    resolItem.list.addAll(newList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void showListPreference(int position) {
        // Guards against clicks arriving while the row list is empty.
        if (mDatas == null || mDatas.isEmpty())
            return;
        JFCameraSettingItem currentItem = mDatas.get(position);
        List<BottomDataBean> bottomDataList = new ArrayList<>();
        // Empty option values are skipped; commands keeps the command of each option shown, so a
        // pick sends the command of the option at that position, and the option whose command is
        // paramValue is marked.
        List<String> commands = new ArrayList<>();
        for (int i = 0; i < currentItem.list.size(); i++) {
            JFCameraSettingItem.Items tempItem = currentItem.list.get(i);
            if (TextUtils.isEmpty(tempItem.value)) {
                continue;
            }
            // An option is shown as selected when its command equals the row's stored paramValue.
            bottomDataList.add(new BottomDataBean(tempItem.value, TextUtils.equals(tempItem.command, currentItem.paramValue)));
            commands.add(tempItem.command);
        }

        if (bottomDataList.isEmpty()) {
            return;
        }

        // A dialog still shown is kept (a quick double tap); otherwise one is built for the row
        // that was clicked, as the last one may have been closed by a pick or Back.
        if (mBottomSelDialog == null || !mBottomSelDialog.isAdded())
            mBottomSelDialog = new SettingItemBottomSelDialog(currentItem.title, bottomDataList, new Function2<Integer, SettingItemBottomSelDialog, Unit>() {
                @Override
                public Unit invoke(Integer index, SettingItemBottomSelDialog settingItemBottomSelDialog) {
                    // index is a position in the shown options, which lines up with commands.
                    // Picking the option already stored sends nothing and only closes the sheet.
                    if (!TextUtils.equals(commands.get(index), currentItem.paramValue)) {
                        doSetting(position, commands.get(index), null);
                    }
                    settingItemBottomSelDialog.dismissAllowingStateLoss();
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Clears the reference on dismiss, so the next tap builds a sheet for the row
                    // that was actually tapped.
                    mBottomSelDialog = null;
                    return null;
                }
            });

        // Showing an already-added fragment again would throw, so show is skipped while the kept
        // sheet is still attached.
        if (!mBottomSelDialog.isAdded()) {
            mBottomSelDialog.show(getSupportFragmentManager(), "BottomSelDialog");
        }
    }


    /**
     * Sends data as the new value for the setting at position. The loading dialog stays up until
     * the camera answers the setting call.
     */
    private void doSetting(final int position, final String data, final Switch switchView) {
        LoadingUtils.showDialog(loadingDialog);
        final JFCameraSettingItem item = mDatas.get(position);
        MLog.log("设置：" + item.cmd + " " + data);


        // The setting is sent only after take(false) answers, whatever that call's error code is.
        mCamera.take(false, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int errorCode, SCResponse data2) {
                mCamera.setting(item.cmd, data, new ISCameraCallBack<SCResponse>() {
                    @Override
                    public void callBack(int errorCode, SCResponse response) {
                        //SJM60相机在录像状态下，需再次调用摄像指令
                        try {
                            // The try keeps a failing camera-version lookup from skipping the
                            // lines below, which close the loading dialog and handle the result.
                            if (TextUtils.equals(SCamera.getCamera().getCameraInfo().getCameraVersion(), "SJM60")) {
                                if(CameraControlFragment.isRecord) {
                                    mCamera.take(true, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LoadingUtils.closeDialog(loadingDialog);
                        // Only a zero errorCode with a zero state code stores the value and
                        // refreshes the list. CODE_ERROR shows the failure toast; other non-zero
                        // codes show no toast.
                        if (errorCode==ISCamera.CODE_ERROR){
                            ToastTool.showShort(CamSettingsActivity.this, R.string.setup_failed);
                        }else
                        if (errorCode == 0) {
                            if (response.getStateCode() == 0) {
                                ToastTool.showShort(CamSettingsActivity.this, R.string.setup_successfully);
                                mDatas.get(position).paramValue = data;
                                mAdapter.notifyDataSetChanged();
                                // On an RD10 camera, a change to "1008" reloads the whole menu.
                                // false is passed because the loading dialog is already closed.
                                if (item.cmd.equals("1008")) {
                                    if (mCamera.getCameraInfo().getCameraVersion().contains("RD10")) {
                                        updateAdapterSetting(false);
                                    }
                                }
                            } else  if (response.getStateCode() == ISCamera.CODE_ERROR_HDR_NOT_SUPPORT) {
                                ToastTool.showShort(CamSettingsActivity.this, R.string.hdr_is_not_supported_at_this_resolution);
                                // Rebinding shows the unchanged value without firing the switch's
                                // listener (setChecked on it would send the setting again).
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        // Any failure rebinds the rows, so a switch the user flipped returns to
                        // the stored value. The || short-circuits, so response is only read when
                        // errorCode is 0.
                        if (errorCode != 0 || response.getStateCode() != 0) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }


    /**
     * Replaces mDatas with a fresh copy of the camera's menu and recomputes itemType; a failed read
     * keeps the list. isHideLoading closes the loading dialog only when the caller opened it.
     */
    private void updateAdapterSetting(final boolean isHideLoading) {
        mCamera.getSettingMenus(new ISCameraCallBack<List<JFCameraSettingItem>>() {
            @Override
            public void callBack(int errorCode, List<JFCameraSettingItem> data) {
                if (isHideLoading) {
                    LoadingUtils.closeDialog(loadingDialog);
                }
                if (errorCode != 0 || data == null) {
                    return;
                }
                // A new list is built so the adapter gets a different instance from the old
                // mDatas. The itemType pass below matches the one in onCreate.
                mDatas = new ArrayList<>();
                mDatas.addAll(data);
                for (JFCameraSettingItem tempSubItem1 : mDatas) {
                    if (tempSubItem1.type != -1) {
                        tempSubItem1.itemType = -3;
                    } else {
                        tempSubItem1.itemType = -1;
                    }
                }

                for (int i = 0; i < mDatas.size() - 1; i++) {
                    if (mDatas.get(i).itemType == -3 && mDatas.get(i + 1).itemType == -1) {
                        mDatas.get(i).itemType = -2;
                    }
                }
                // As in onCreate, this needs a non-empty menu from the camera.
                mDatas.get(mDatas.size() - 1).itemType = -2;
                mAdapter.setData(mDatas);
            }
        });
    }

    /**
     * Asks for confirmation before running a row's command. From the listener in onCreate, only
     * types 5 and 6 arrive here.
     */
    private void showTipDialog(int position) {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        final JFCameraSettingItem item = mDatas.get(position);
        if (item == null) {
            return;
        }
        final String cmd = item.cmd;
        String tipStr;
        if (item.type == 5) { //格式化SD卡
            tipStr = getString(R.string.format_setting);
        } else if (item.type == 6) {//恢复出厂设置
            tipStr = getString(R.string.default_setting);
        } else {
            // For any other type, the message is the first option's value, so such a row needs at
            // least one option.
            tipStr = ((JFCameraSettingItem.Items) item.getList().get(0)).value;
        }

        // The second callback runs doWhat with the row's command once the user confirms. The third
        // clears mTipDialog so that onDestroy does not dismiss a dialog that is already gone; the
        // first does nothing.
        mTipDialog = DialogUtils.INSTANCE.showCenterAlertDialog(
                this,
                getString(R.string.tip1),
                R.string.dialog_cancel,
                R.string.dialog_ok,
                R.drawable.shape_dialog_bg,
                R.color.primary_text_color,
                R.color.primary_text_color,
                R.color.color_red,
                tipStr,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        doWhat(cmd);
                        return null;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        mTipDialog = null;
                        return null;
                    }
                }
        );
    }


    /**
     * Runs a row's command: "3034" sets the license plate, "3004" the Wi-Fi name and password,
     * "3011" resets the camera and "3010" formats the SD card. Any other cmd is ignored.
     */
    private void doWhat(String cmd) {
        if (TextUtils.equals(cmd, "3034")) {//当前选择的是车牌号码
            // This is an exact match on "670-M60", unlike the contains check in onCreate, and it
            // opens a separate plate screen.
            if (TextUtils.equals(mCamera.getCameraInfo().getCameraVersion(), "670-M60")) {
                startActivity(new Intent(CamSettingsActivity.this, LicensePlateActivity.class));
            } else {
                // hasPlateType is true only when setting "3008" currently holds "6".
                boolean hasPlateType = false;
                if (mCamera.getCameraInfo().getSettingValue().containsKey("3008")) {
                    String code = (String) mCamera.getCameraInfo().getSettingValue().get("3008");
                    hasPlateType = "6".equals(code);
                }
                // The slot keyboard is shown only for Chinese language on an M60 with that plate
                // type. Every other case uses the single-field CarNumSettingDialog.
                if ("cn".equals(CountryUtils.getLanguage()) && SCamera.isM60() && hasPlateType) {
                    View carNumView = LayoutInflater.from(this).inflate(R.layout.car_number_setting_layout_m60, null);
                    carNumView.findViewById(R.id.action_clear).setOnClickListener(this);
                    carNumView.findViewById(R.id.action_delete).setOnClickListener(this);
                    mCarNumConfirmBt = carNumView.findViewById(R.id.action_confirm);
                    mCarNumConfirmBt.setOnClickListener(this);
                    RecyclerView recyclerView = carNumView.findViewById(R.id.recyclerView);
                    carNumTextViewList = new ArrayList<>();

                    // The eight text views are the plate slots in order; slot 0 holds the region
                    // character.
                    carNumTextViewList.add((TextView) carNumView.findViewById(R.id.tv1));
                    carNumTextViewList.add((TextView) carNumView.findViewById(R.id.tv2));
                    carNumTextViewList.add((TextView) carNumView.findViewById(R.id.tv3));
                    carNumTextViewList.add((TextView) carNumView.findViewById(R.id.tv4));
                    carNumTextViewList.add((TextView) carNumView.findViewById(R.id.tv5));
                    carNumTextViewList.add((TextView) carNumView.findViewById(R.id.tv6));
                    carNumTextViewList.add((TextView) carNumView.findViewById(R.id.tv7));
                    carNumTextViewList.add((TextView) carNumView.findViewById(R.id.tv8));

                    // The keyboard keys are laid out ten per row.
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 10));
                    // The keyboard starts on region characters while slot 0 is next, and on
                    // letters and digits otherwise.
                    if (curNumAddIndex == 0) {
                        carNumData = Arrays.asList(Constant.ZH_PLATE);
                    } else {
                        carNumData = Arrays.asList(Constant.EN_PLATE);
                    }
                    carNumAdapter = new CarNumAdapter(carNumData);
                    recyclerView.setAdapter(carNumAdapter);
                    carNumAdapter.setOnItemClickListener(new IActionClickCallBack() {
                        @Override
                        public void onActionClick(int action, int extra, Object... data) {
                            MLog.log("CAR NUMBER add " + curNumAddIndex);
                            // A pick in slot 0 records its position as zhIndex and then switches
                            // the keyboard to EN_PLATE for the remaining slots.
                            if (curNumAddIndex == 0) {
                                zhIndex = extra;
                                carNumTextViewList.get(curNumAddIndex).setText(carNumData.get(extra));
                                carNumData = Arrays.asList(Constant.EN_PLATE);
                                carNumAdapter.updateData(carNumData);
                                carNumAdapter.notifyDataSetChanged();
                            } else {
                                carNumTextViewList.get(curNumAddIndex).setText(carNumData.get(extra));
                            }
                            // Trace: after seven picks curNumAddIndex is 7 and the confirm button
                            // appears. The eighth pick fills slot 7 and raises the index to 8,
                            // which is pulled back to 7, so later picks overwrite slot 7.
                            curNumDeleteIndex = curNumAddIndex;
                            curNumAddIndex++;
                            if (curNumAddIndex >= 7) {
                                mCarNumConfirmBt.setVisibility(View.VISIBLE);
                                if (curNumAddIndex == 8) {
                                    curNumAddIndex = 7;
                                }
                            }
                        }
                    });

                    carNumberDialog = new BottomSheetDialog(CamSettingsActivity.this);
                    carNumberDialog.setContentView(carNumView);
                    // Dismissing resets both slot indexes, so the next opening starts at slot 0 on
                    // the region keyboard. A fresh view is inflated each time, so the slot texts
                    // start empty.
                    carNumberDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            curNumAddIndex = 0;
                            curNumDeleteIndex = 0;
                        }
                    });
                    carNumberDialog.show();
                } else {
                    final CarNumSettingDialog carNumSettingDialog = new CarNumSettingDialog(CamSettingsActivity.this);
                    carNumSettingDialog.setNegativeButton(R.string.dialog_cancel, null);
                    carNumSettingDialog.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Empty input only shows a toast. Otherwise the text is sent
                                    // as is, and only success is reported.
                                    String carNumString = carNumSettingDialog.getD1();
                                    if (TextUtils.isEmpty(carNumString)) {
                                        ToastTool.showShort(CamSettingsActivity.this, getString(R.string.tip_setting_carnum_empty));
                                    } else {
                                        LoadingUtils.showDialog(loadingDialog);
                                        mCamera.setLicensePlate(carNumString, new ISCameraCallBack<SCResponse>() {
                                            @Override
                                            public void callBack(int errorCode, SCResponse data) {
                                                LoadingUtils.closeDialog(loadingDialog);
                                                if (errorCode == 0 && data.getStateCode() == 0) {
                                                    ToastTool.showLongCenter(CamSettingsActivity.this, getString(R.string.setup_successfully));
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                    carNumSettingDialog.show();
                }
            }
        } else if (TextUtils.equals(cmd, "3004")) {//当前选择的是设置wifi密码
            try {
                final WifiSettingDialog wifiSettingDialog = new WifiSettingDialog(CamSettingsActivity.this);
                wifiSettingDialog.setNegativeButton(getString(R.string.dialog_cancel), null)
                        .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String ssid = wifiSettingDialog.getD1();
                                String password = wifiSettingDialog.getD2();
                                // Both the name and the password are required.
                                if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
                                    ToastTool.showShort(CamSettingsActivity.this, getString(R.string.tip_setting_wifi_empty));
                                    return;
                                }
                                // The password must be at least 8 characters; a 7-character
                                // password such as "abc1234" stops here with a toast.
                                if (TextUtils.isEmpty(ssid) || password.length() < 8) {
                                    ToastTool.showShort(CamSettingsActivity.this, getString(R.string.tip_setting_wifi_pass));
                                    return;
                                }
                                LoadingUtils.showDialog(loadingDialog);
                                mCamera.setCameraWifi(ssid, password, new ISCameraCallBack<SCResponse>() {
                                    @Override
                                    public void callBack(int errorCode, SCResponse data) {
                                        // The same SJM60 step as in doSetting, kept inside a try
                                        // so the loading dialog always closes.
                                        try {
                                            //SJM60相机在录像状态下，需再次调用摄像指令
                                            if (TextUtils.equals(SCamera.getCamera().getCameraInfo().getCameraVersion(), "SJM60")) {
                                                if(CameraControlFragment.isRecord) {
                                                    mCamera.take(true, null);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LoadingUtils.closeDialog(loadingDialog);
                                        if (errorCode == 0 && data.getStateCode() == 0) {
                                            ToastTool.showLongCenter(CamSettingsActivity.this, getString(R.string.wifi_modify_success_tip));
                                        }
                                    }
                                });
                            }
                        });
                wifiSettingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(cmd, "3011")) {//当前选择的是恢复出厂设置
            LoadingUtils.showDialog(loadingDialog);
            // After the reset call, take is sent with the camera's recording state whatever the
            // reset's error code was. Only take's error code decides between success and failure.
            mCamera.reSetCamera(new ISCameraCallBack<SCResponse>() {
                @Override
                public void callBack(int errorCode, SCResponse data) {
                    mCamera.take(mCamera.getCameraInfo().isRecorde(), new ISCameraCallBack<SCResponse>() {
                        @Override
                        public void callBack(int errCode, SCResponse data) {
                            LoadingUtils.closeDialog(loadingDialog);
                            if (errCode == 0) {
                                EventBusUtils.post(new MessageEvent(16, false));
                                ToastTool.showShort(CamSettingsActivity.this, R.string.reset_successfully);
                                // On success, MainActivity starts with FLAG_ACTIVITY_NEW_TASK and
                                // this screen finishes.
                                Intent intent = new Intent(CamSettingsActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastTool.showShort(CamSettingsActivity.this, R.string.reset_failed);
                            }
                        }
                    });
                }
            });
        } else if (TextUtils.equals(cmd, "3010")) {//当前选择的是格式化
            LoadingUtils.showDialog(loadingDialog);
            // The format result toast depends only on errorCode; the response's state code is not
            // read.
            mCamera.formatCameraSDCard(new ISCameraCallBack<SCResponse>() {
                @Override
                public void callBack(int errorCode, SCResponse data) {
                    //SJM60相机在录像状态下，需再次调用摄像指令
                    try {
                        if (TextUtils.equals(SCamera.getCamera().getCameraInfo().getCameraVersion(), "SJM60")) {
                            if(CameraControlFragment.isRecord) {
                                mCamera.take(true, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LoadingUtils.closeDialog(loadingDialog);
                    if (errorCode == 0) {
                        ToastTool.showShort(CamSettingsActivity.this, R.string.format_successfully);
                    } else {
                        ToastTool.showShort(CamSettingsActivity.this, R.string.format_failed);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_back) {
            finish();
        } else if (view.getId() == R.id.action_clear) {
            mCarNumConfirmBt.setVisibility(View.GONE);
            for (TextView carNumTextView : carNumTextViewList) {
                carNumTextView.setText("");
            }
            curNumAddIndex = 0;
            curNumDeleteIndex = 0;
            carNumData = Arrays.asList(Constant.ZH_PLATE);
            carNumAdapter.updateData(carNumData);
            carNumAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.action_delete) {
            mCarNumConfirmBt.setVisibility(View.GONE);
            MLog.log("CAR NUMBER delete " + curNumDeleteIndex);
            if(curNumDeleteIndex >= 0 && curNumDeleteIndex < 8) {
                carNumTextViewList.get(curNumDeleteIndex).setText("");
            }
            if (curNumDeleteIndex == 0) {
                carNumData = Arrays.asList(Constant.ZH_PLATE);
                carNumAdapter.updateData(carNumData);
                carNumAdapter.notifyDataSetChanged();
            }
            curNumAddIndex = curNumDeleteIndex;

            if(curNumDeleteIndex!=0) {
                curNumDeleteIndex = curNumDeleteIndex - 1;
            }
        } else if (view.getId() == R.id.action_confirm) {
            StringBuilder carNumberBuilder = new StringBuilder();
            // The loop starts at 1 because the region character in slot 0 is sent as zhIndex, not
            // as text.
            for (int i = 1; i < carNumTextViewList.size(); i++) {
                carNumberBuilder.append(carNumTextViewList.get(i).getText());
            }
            LoadingUtils.showDialog(loadingDialog);
            carNumberDialog.dismiss();
            // The plate is sent only when the camera is an LYCamera.
            if (mCamera instanceof LYCamera) {
                ((LYCamera) mCamera).setLicensePlate(zhIndex, carNumberBuilder.toString(), new ISCameraCallBack<SCResponse>() {
                    @Override
                    public void callBack(int errorCode, SCResponse data) {
                        LoadingUtils.closeDialog(loadingDialog);
                        if (errorCode == 0) {
                            ToastTool.showLongCenter(CamSettingsActivity.this, getString(R.string.setup_successfully));
                        } else {
                            ToastTool.showLongCenter(CamSettingsActivity.this, getString(R.string.setup_failed));
                        }
                    }
                });
            }
        }
    }

    /**
     * EventBus handler: tag 16 is handled as a lost camera connection, and other tags are ignored.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event.tag == 16) {
            wifiBreak();
        }
    }


    /**
     * Dialogs still open are dismissed here, because a window left attached to a destroyed
     * activity is leaked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (wifiBreakdialog != null) {
            wifiBreakdialog.dismiss();
        }
        mCamera.removeEventListener(this);
        LoadingUtils.closeDialog(loadingDialog);
        if (carNumberDialog != null) {
            carNumberDialog.dismiss();
        }
        if (mBottomSelDialog != null && mBottomSelDialog.isAdded())
            mBottomSelDialog.dismissAllowingStateLoss();
        if (mTipDialog != null)
            mTipDialog.dismiss();
    }

    /**
     * Event 3 reloads the resolution options. Any other event number is treated as a setting key:
     * when the camera info holds a value for it, the row with that cmd takes the value. For
     * example, event 2008 with stored "1" sets that row's paramValue to "1". An empty value leaves
     * the row as it was.
     */
    @Override
    public void onSCEvent(int event) {
        switch (event) {
            case 3:
                getResolution();
                break;
            default:
                if (mCamera.getCameraInfo().getSettingValue().containsKey("" + event)) {
                    String value = (String) mCamera.getCameraInfo().getSettingValue().get("" + event);
                    for (final JFCameraSettingItem item : mDatas) {
                        if (TextUtils.equals(item.cmd, "" + event)) {
                            MLog.log("相机参数改变:" + item.cmd + "|" + event + "|" + value);
                            if (!TextUtils.isEmpty(value))
                                item.paramValue = value;
                            break;
                        }
                    }
                    // The list refreshes only when the key exists in the camera's settings;
                    // unknown events change nothing on screen.
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private Dialog wifiBreakdialog;
    /**
     * Set when the disconnect dialog is shown and not cleared in this class, so the dialog appears
     * at most once per activity instance.
     */
    private boolean isShowWifiDialog = false;

    /**
     * Handles a lost connection. A visible screen shows the disconnect dialog, and a hidden one
     * just finishes.
     */
    private void wifiBreak() {
        try {
            MLog.logE("摄像头", "断开连接====wifiBreak===1111111");
            // Nothing is shown on an activity that is finishing or destroyed, since a dialog needs
            // a live window.
            if (isDestroyed() || isFinishing()||isShowWifiDialog) return;
            MLog.logE("摄像头", "断开连接====wifiBreak");
            if (isVisible) {
                // The event thread is not known here, so the dialog is built on the UI thread. The
                // flag is checked again inside the Runnable because two posts can queue before
                // either runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isShowWifiDialog) {
                            isShowWifiDialog = true;
                            wifiBreakdialog = DialogUtils.INSTANCE.showWifiBreakDialog(CamSettingsActivity.this);
                        }
                    }
                });
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
