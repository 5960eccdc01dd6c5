/*
 * Shows a camera's recorded media in swipeable tabbed pages and lets the user filter, select,
 * download and delete files. onCreate builds the views, shows a loading dialog and seeds the
 * camera filter list, then getPermission leads to attachFragment. attachFragment switches the
 * camera to playback mode and, only if that succeeds, installs the page adapter and tabs. For
 * AllWinnerCamera it also fetches every media list at once into listMap, which onViewCreated later
 * uses to fill pages built after the fetch. The list fragments report back through
 * OnFragmentInteractionListener, and EventBus delivers WiFi-disconnect events between onStart and
 * onStop.
 */
package com.pelvino.driverecorder.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.AllWinnerCamera;
import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.camera.ISCameraCallBack;
import com.pelvino.driverecorder.camera.SCResponse;
import com.pelvino.driverecorder.model.CameraName;
import com.pelvino.driverecorder.model.FileBean;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.ui.adapter.CameraNameAdapter;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.ui.fragment.CameraControlFragment;
import com.pelvino.driverecorder.ui.fragment.CameraMediaListFragment;
import com.pelvino.driverecorder.ui.widget.LoadingDialog;
import com.pelvino.driverecorder.ui.widget.LoadingUtils;
import com.pelvino.driverecorder.utils.BarUtils;
import com.pelvino.driverecorder.utils.DialogUtils;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for every button it wires, including the filter dialog's confirm
 * button, and as the callback target of each CameraMediaListFragment.
 */
public class CameraMediaActivity extends AppCompatActivity implements View.OnClickListener, CameraMediaListFragment.OnFragmentInteractionListener {

    /**
     * 添加和改变Tab 修改List
     */
    private int[] titleIds = {R.string.loop_video, R.string.urgent_video, R.string.parking_video, R.string.capture};
    /**
     * Titles for the three-page layout used when SCamera.isM60() is false. It has no parking
     * entry, so index 2 is the capture title here, while in titleIds index 2 is parking and index
     * 3 is capture.
     */
    private int[] titleIdsM30 = {R.string.loop_video, R.string.urgent_video, R.string.capture};
    /**
     * Icon arrays are indexed by tab position. Each must have as many entries as its title array
     * and as getItemCount() returns: four for the M60 layout and three otherwise.
     */
    private int[] tabMenusIcon = {R.mipmap.ic_tab_menu1, R.mipmap.ic_tab_menu2, R.mipmap.ic_tab_menu3, R.mipmap.ic_tab_menu4};

    /**
     * Selected-state icons, at the same index as their unselected icons in tabMenusIcon.
     */
    private int[] tabMenusIconSel = {R.mipmap.ic_tab_menu1_sel, R.mipmap.ic_tab_menu2_sel, R.mipmap.ic_tab_menu3_sel, R.mipmap.ic_tab_menu4_sel};

    /**
     * The three-page layout skips the third icon, so position 2 shows ic_tab_menu4, the capture
     * icon.
     */
    private int[] tabMenusIconM30 = {R.mipmap.ic_tab_menu1, R.mipmap.ic_tab_menu2, R.mipmap.ic_tab_menu4};

    /**
     * Selected-state counterparts of tabMenusIconM30, indexed the same way.
     */
    private int[] tabMenusIconM30Sel = {R.mipmap.ic_tab_menu1_sel, R.mipmap.ic_tab_menu2_sel, R.mipmap.ic_tab_menu4_sel};
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private MediaCollectionAdapter mediaCollectionAdapter;
    private LoadingDialog loadingDialog;
    private View mMediaOperate;
    private View mDownloadView;
    private AppCompatImageView ivSelect;
    /**
     * True while selection mode is on. onClick toggles it, and onEditStatusChange clears it when a
     * fragment leaves edit mode.
     */
    private boolean isOperateShow;
    private BottomSheetDialog bottomSheetDialog;
    private Context mContext;
    private TextView tvSelNum;
    private Dialog wifiBreakdialog;
    /**
     * isShowWifiDialog is set once the disconnect dialog appears and nothing in this class resets
     * it, so later disconnect events are ignored. isVisible follows onResume and onPause.
     */
    private boolean isShowWifiDialog, isVisible;
    /**
     * Filter choices. isSelect holds the committed choice and uiCheck the pending one while the
     * filter dialog is open.
     */
    private List<CameraName> cameraNameList = new ArrayList<>();
    private TextView tvMediaModel;
    /**
     * Last media map fetched from an AllWinnerCamera, keyed "video", "sos" and "photo". It starts
     * empty, so lookups return null until a fetch succeeds.
     */
    private Map<String, List<FileBean>> listMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_media);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setNavBarLightMode(this, true);
        mContext = this;
        loadingDialog = LoadingUtils.createLoadingDialog(this);
        mediaCollectionAdapter = new MediaCollectionAdapter(this);
        tvSelNum = findViewById(R.id.tv_sel_num);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        mMediaOperate = findViewById(R.id.media_operate);
        mDownloadView = findViewById(R.id.ll_download);
        ivSelect = findViewById(R.id.iv_select);
        tvMediaModel = findViewById(R.id.tv_media_model);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.ll_download).setOnClickListener(this);
        // Stays visible until the playback-mode callback in attachFragment closes it, or until
        // onDestroy.
        LoadingUtils.showDialog(loadingDialog);

        // All three cameras start selected, so the first filter dialog opens with every box
        // checked.
        cameraNameList.add(new CameraName(getString(R.string.front), true));
        cameraNameList.add(new CameraName(getString(R.string.inside), true));
        cameraNameList.add(new CameraName(getString(R.string.rear), true));
        // Both title arrays share index 0, so this holds for either layout before the tabs exist.
        tvMediaModel.setText(titleIds[0]);

        // Starts loading. The pager gets no adapter until the camera confirms playback mode.
        getPermission();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.fl_select_download).setOnClickListener(this);
        findViewById(R.id.fl_sort).setOnClickListener(this);
        findViewById(R.id.fl_media_operate_close).setOnClickListener(this);
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        // A selection change swaps the custom view's background, icon and the title label.
        // Reselecting a tab needs no change.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                updateTabUI(tab, true);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                updateTabUI(tab, false);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
            }
        });
        /**
         * 初始化自定义tab
         */
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Each tab gets its own inflated custom view, which updateTabUI later finds again
                // through tab.getCustomView().
                View view = LayoutInflater.from(CameraMediaActivity.this).inflate(R.layout.layout_item_tab, null);
                AppCompatImageView ivTab = view.findViewById(R.id.iv_tab);
                // Position 0 is drawn in its selected look here because it is the page shown
                // first.
                if (SCamera.isM60()) {
                    if (position == 0) {
                        ivTab.setImageResource(tabMenusIconSel[position]);
                    } else {
                        ivTab.setImageResource(tabMenusIcon[position]);
                    }
                } else {
                    if (position == 0) {
                        ivTab.setImageResource(tabMenusIconM30Sel[position]);
                    } else {
                        ivTab.setImageResource(tabMenusIconM30[position]);
                    }
                }
                if (position == 0) {
                    FrameLayout flParent = view.findViewById(R.id.fl_parent);
                    flParent.setBackgroundResource(R.drawable.shape_tab_menu_bg);
                }
                tab.setCustomView(view);
            }
        }).attach();
        // post defers the loop until the tabs are laid out, so each tab.view has layout params.
        // Each tab is then stretched to its parent's height with padding removed, so the custom
        // background fills it.
        tabLayout.post(() -> {

                    // 遍历所有 Tab 并设置高度
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        if (tab != null && tab.view != null) {
                            // 获取 Tab 的 LayoutParams
                            ViewGroup.LayoutParams layoutParams = tab.view.getLayoutParams();


                            // 修改 Tab 的高度
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            tab.view.setLayoutParams(layoutParams);
                            // 可选：设置内边距，避免默认 padding 导致显示不全
                            tab.view.setPadding(0, 0, 0, 0);

                        }
                    }
                }
        );
    }

    /**
     * Restyles one tab, and for a selected tab also updates the title label. For example, in the
     * three-page layout, selecting position 2 shows ic_tab_menu4_sel and titleIdsM30[2], the
     * capture title.
     */
    private void updateTabUI(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            // 更新选中状态的背景、图标和标题
            FrameLayout flParent = customView.findViewById(R.id.fl_parent);
            if (selected) {
                flParent.setBackgroundResource(R.drawable.shape_tab_menu_bg);
            } else {
                // Resource id 0 clears the background.
                flParent.setBackgroundResource(0);
            }
            AppCompatImageView view = customView.findViewById(R.id.iv_tab);
            if (SCamera.isM60()) {
                if (selected) {
                    view.setImageResource(tabMenusIconSel[tab.getPosition()]);
                    tvMediaModel.setText(titleIds[tab.getPosition()]);
                } else {
                    view.setImageResource(tabMenusIcon[tab.getPosition()]);
                }
            } else {
                if (selected) {
                    view.setImageResource(tabMenusIconM30Sel[tab.getPosition()]);
                    tvMediaModel.setText(titleIdsM30[tab.getPosition()]);
                } else {
                    view.setImageResource(tabMenusIconM30[tab.getPosition()]);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // wifiBreak reads this flag to choose between showing a dialog and finishing.
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes both dialogs so they don't outlive the activity's window.
        LoadingUtils.closeDialog(loadingDialog);
        if (wifiBreakdialog != null) {
            wifiBreakdialog.dismiss();
        }
    }

    /**
     * On API 29 (Q) and below, WRITE_EXTERNAL_STORAGE must be granted before the pages load. On
     * newer versions the pages attach at once.
     */
    private void getPermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 有权限
                attachFragment();
            } else {
                //无权限
                AndPermission.with(this).requestCode(100)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                // Shows the library's rationale dialog when the system asks for
                                // one, so the user can continue or cancel the request.
                                AndPermission.rationaleDialog(CameraMediaActivity.this, rationale).show();
                            }

                        })
                        .callback(new PermissionListener() {

                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                                MLog.log("拥有读写存储权限");
                                // Loading continues only from this success callback.
                                attachFragment();
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                            }
                        })
                        .start();
            }
        } else {
            attachFragment();
        }
    }

    private void attachFragment() {
        // On M60 the commands are chained: take(false), then stopRtsp(false), then the switch to
        // playback mode. Each call is made only inside the previous callback, and the first two
        // result codes are not checked.
        if (SCamera.isM60()) {
            try {
                SCamera.getCamera().take(false, new ISCameraCallBack<SCResponse>() {
                    @Override
                    public void callBack(int i, SCResponse res) {
                        SCamera.getCamera().stopRtsp(false, new ISCameraCallBack<SCResponse>() {
                            @Override
                            public void callBack(int inner, SCResponse response) {
                                SCamera.getCamera().changeCameraModel(ISCamera.CAMERA_MODEL_PLAYBACK, new ISCameraCallBack<SCResponse>() {
                                    @Override
                                    public void callBack(int i, SCResponse modelResponse) {
                                        try {
                                            // When the camera reports version "SJM60" and
                                            // CameraControlFragment.isRecord is set, take(true,
                                            // null) is sent with no callback. Exceptions from the
                                            // info lookup are printed, so the dialog still closes.
                                            if (TextUtils.equals(SCamera.getCamera().getCameraInfo().getCameraVersion(), "SJM60")
                                                    && CameraControlFragment.isRecord) {
                                                SCamera.getCamera().take(true, null);
                                            }
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                        // Closes whether or not the mode switch succeeded. On a
                                        // non-zero i the pager keeps no adapter and shows no
                                        // pages.
                                        LoadingUtils.closeDialog(loadingDialog);

                                        if (i == 0) {
                                            // The adapter must be set before initTab, because
                                            // TabLayoutMediator.attach throws if the ViewPager2
                                            // has no adapter yet.
                                            viewPager.setAdapter(mediaCollectionAdapter);
                                            initTab();
                                            // 异步获取所有列表数据
                                            if (SCamera.getCamera() instanceof AllWinnerCamera) {
                                                SCamera.getCamera().getCameraMediaFile(new ISCameraCallBack<Map<String, List<FileBean>>>() {
                                                    @Override
                                                    public void callBack(int i, Map<String, List<FileBean>> listMap) {
                                                        // A list that could not be fetched leaves the pages empty.
                                                        if (i != 0) return;
                                                        // Kept so that pages created after this point can be
                                                        // filled by onViewCreated.
                                                        CameraMediaActivity.this.listMap = listMap;
                                                        // Only the page on screen is filled here; the rest
                                                        // wait for onViewCreated. In this four-page layout,
                                                        // index 3 receives "photo", and index 2 is not
                                                        // filled by this callback.
                                                        int currentItem = viewPager.getCurrentItem();
                                                        if (currentItem == 0) {
                                                            mediaCollectionAdapter.getCurrentFragment(0).updateFileList(listMap.get("video"));
                                                        } else if (currentItem == 1) {
                                                            mediaCollectionAdapter.getCurrentFragment(1).updateFileList(listMap.get("sos"));
                                                        } else if (currentItem == 3) {
                                                            mediaCollectionAdapter.getCurrentFragment(3).updateFileList(listMap.get("photo"));
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }
                        });

                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            // Other models switch straight to playback mode, without the take and stopRtsp steps.
            SCamera.getCamera().changeCameraModel(ISCamera.CAMERA_MODEL_PLAYBACK, new ISCameraCallBack<SCResponse>() {
                @Override
                public void callBack(int i, SCResponse modelResponse) {
                    try {
                        if (TextUtils.equals(SCamera.getCamera().getCameraInfo().getCameraVersion(), "SJM60")
                                && CameraControlFragment.isRecord) {
                            SCamera.getCamera().take(true, null);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    LoadingUtils.closeDialog(loadingDialog);

                    if (i == 0) {
                        // Same order as the M60 branch: set the adapter first, then attach the
                        // tabs.
                        viewPager.setAdapter(mediaCollectionAdapter);
                        initTab();
                        // 异步获取所有列表数据
                        if (SCamera.getCamera() instanceof AllWinnerCamera) {
                            SCamera.getCamera().getCameraMediaFile(new ISCameraCallBack<Map<String, List<FileBean>>>() {
                                @Override
                                public void callBack(int i, Map<String, List<FileBean>> listMap) {
                                    // A list that could not be fetched leaves the pages empty.
                                    if (i != 0) return;
                                    // Stored for onViewCreated, as in the M60 branch.
                                    CameraMediaActivity.this.listMap = listMap;
                                    int currentItem = viewPager.getCurrentItem();
                                    // In the three-page layout, index 2 is the capture page, so it
                                    // receives "photo".
                                    if (currentItem == 0) {
                                        mediaCollectionAdapter.getCurrentFragment(0).updateFileList(listMap.get("video"));
                                    } else if (currentItem == 1) {
                                        mediaCollectionAdapter.getCurrentFragment(1).updateFileList(listMap.get("sos"));
                                    } else if (currentItem == 2) {
                                        mediaCollectionAdapter.getCurrentFragment(2).updateFileList(listMap.get("photo"));
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop, so a disconnect while stopped is never
        // seen here.
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }


    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Tags other than 16 are ignored.
        switch (event.tag) {
            // WiFi 断开
            case 16:
                wifiBreak();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_media, menu);
        return true;
    }

    /**
     * Builds one CameraMediaListFragment per page and remembers it by position, so the activity
     * can reach the page behind the current tab.
     */
    public class MediaCollectionAdapter extends FragmentStateAdapter {

        private Map<Integer, CameraMediaListFragment> fragments = new HashMap<>();

        public MediaCollectionAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Maps a page position to the fragment's argument. On M60, positions 0, 1, 2 and 3
            // give 1, 2, 4 and 3. Otherwise position + 1 gives 1, 2 and 3.
            CameraMediaListFragment fragment = CameraMediaListFragment.newInstance(SCamera.isM60() ? ((position == 0 || position == 1) ? position + 1 : (position == 2 ? 4 : 3)) : (position + 1));
            // A fragment recreated for the same position replaces the old entry, so the map holds
            // the latest instance for each position.
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Page count. It must equal the length of the title and icon arrays for the active
            // layout.
            return SCamera.isM60() ? 4 : 3;
        }

        /**
         * The bounds check uses the number of stored fragments, not the page count. With only
         * pages 0 and 1 created, the size is 2, so position 2 returns null. Callers must handle
         * null.
         */
        public CameraMediaListFragment getCurrentFragment(int position) {
            if (position > -1 && position < fragments.size()) {
                return fragments.get(position);
            } else {
                return null;
            }
        }
    }

    /**
     * 过滤数据的弹窗
     */
    private void showFilterDialog() {
        // A new dialog is built on each call. The field holds the latest one, so the close and
        // confirm handlers dismiss it.
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        // Only the close or confirm buttons can dismiss the dialog.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.dialog_filter, null);
        bottomSheetDialog.setContentView(view);
        view.findViewById(R.id.confirm_button).setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Copies the committed choices into uiCheck, so toggles stay pending until confirm.
        // Closing with fl_close discards them, because the next open copies again.
        for (int i = 0; i < cameraNameList.size(); i++) {
            cameraNameList.get(i).uiCheck = cameraNameList.get(i).isSelect;
        }
        CameraNameAdapter adapter = new CameraNameAdapter(cameraNameList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Changes only the pending state; onClick commits it when confirm is pressed.
                cameraNameList.get(position).uiCheck = !cameraNameList.get(position).uiCheck;
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both views share one toggle: pressing either one turns selection mode off if it is on,
        // and on if it is off.
        if (id == R.id.fl_select_download || id == R.id.fl_media_operate_close) { //顶部菜单控制底部操作显示
            if (isOperateShow) {
                ivSelect.setImageResource(R.mipmap.ic_select_download);
                isOperateShow = false;
                tabLayout.setEnabled(true);
                // Swiping and tab switching are blocked while selecting, so the selection stays on
                // one page.
                viewPager.setUserInputEnabled(true);
                mMediaOperate.setVisibility(View.GONE);
                mDownloadView.setVisibility(View.GONE);
                // Resets the selected-count label, which fragments update through updateTvSelNum.
                tvSelNum.setText("0");
                // Posts an event carrying the new state to other subscribers.
                EventBusUtils.post(new MessageEvent(2, false));
            } else {
                ivSelect.setImageResource(R.mipmap.ic_out_download);
                isOperateShow = true;
                tabLayout.setEnabled(false);
                viewPager.setUserInputEnabled(false);
                mMediaOperate.setVisibility(View.VISIBLE);
                mDownloadView.setVisibility(View.VISIBLE);
                EventBusUtils.post(new MessageEvent(2, true));
            }
            MLog.log("viewpager current item:" + viewPager.getCurrentItem());
            // Only the page on screen is switched into or out of edit mode.
            CameraMediaListFragment currentFragment = mediaCollectionAdapter.getCurrentFragment(viewPager.getCurrentItem());
            if (currentFragment != null) {
                MLog.log("current fragment:" + currentFragment);
                currentFragment.setEditEnable(isOperateShow);
            }
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.fl_sort) { //过滤弹窗
            showFilterDialog();
        } else if (id == R.id.ll_delete) { //删除
            CameraMediaListFragment currentFragment = mediaCollectionAdapter.getCurrentFragment(viewPager.getCurrentItem());
            if (currentFragment != null) {
                currentFragment.deleteFile();
            }
        } else if (id == R.id.ll_download) { //下载
            CameraMediaListFragment currentFragment = mediaCollectionAdapter.getCurrentFragment(viewPager.getCurrentItem());
            if (currentFragment != null) {
                currentFragment.downloadFile();

            }
        } else if (id == R.id.confirm_button) //过滤确认弹窗
        {
            // Commits the pending toggles to isSelect after closing the dialog.
            bottomSheetDialog.dismiss();

            for (int i = 0; i < cameraNameList.size(); i++) {
                cameraNameList.get(i).isSelect = cameraNameList.get(i).uiCheck;
            }
            if (cameraNameList.isEmpty()) {
                return;
            }
            // Maps the localized names back to fixed keys. For example, with front and rear
            // checked and inside unchecked, the list is ["Front", "Rear"].
            List<String> list = new ArrayList<>();
            for (CameraName name : cameraNameList) {
                if (name.isSelect) {
                    if (name.name.equals(mContext.getString(R.string.front))) {
                        list.add("Front");
                    }
                    if (name.name.equals(mContext.getString(R.string.rear))) {
                        list.add("Rear");
                    }
                    if (name.name.equals(mContext.getString(R.string.inside))) {
                        list.add("Inside");
                    }

                }
            }
            CameraMediaListFragment currentFragment = mediaCollectionAdapter.getCurrentFragment(viewPager.getCurrentItem());
            // When nothing is checked, filterList is not called, so the current page keeps its
            // previous filter.
            if (!list.isEmpty() && currentFragment != null) {
                currentFragment.filterList(list);
            }

        }
    }


    @Override
    public void onEditStatusChange(boolean isEdit) {
        if (!isEdit) {
            ivSelect.setImageResource(R.mipmap.ic_select_download);
            isOperateShow = false;
            tabLayout.setEnabled(true);
            viewPager.setUserInputEnabled(true);
            mMediaOperate.setVisibility(View.GONE);
            mDownloadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(int position) {
        if (SCamera.getCamera() instanceof AllWinnerCamera) {
            if (position == 1) {
                if (mediaCollectionAdapter.getCurrentFragment(0) != null && mediaCollectionAdapter.getCurrentFragment(0).isEmpty()) {
                    if (listMap.get("video") != null) {
                        mediaCollectionAdapter.getCurrentFragment(0).updateFileList(listMap.get("video"));
                    }
                }
            } else if (position == 2) {
                if (mediaCollectionAdapter.getCurrentFragment(1) != null && mediaCollectionAdapter.getCurrentFragment(1).isEmpty()) {
                    if (listMap.get("sos") != null) {
                        mediaCollectionAdapter.getCurrentFragment(1).updateFileList(listMap.get("sos"));

                    }
                }
            } else if (position == 3) {
                if (mediaCollectionAdapter.getCurrentFragment(2) != null && mediaCollectionAdapter.getCurrentFragment(2).isEmpty()) {
                    if (listMap.get("photo") != null) {
                        mediaCollectionAdapter.getCurrentFragment(2).updateFileList(listMap.get("photo"));

                    }
                }

            }
        }
    }

    /**
     * WiFi 断开时弹窗提示或关闭界面
     */
    private void wifiBreak() {
        // Returns early if the activity is gone or the dialog is already up. When visible, it
        // shows the dialog on the UI thread, since the event may arrive on another thread.
        // Otherwise it finishes the activity.
        try {
            MLog.logE("摄像头", "断开连接====wifiBreak===1111111");
            if (isDestroyed() || isFinishing() || isShowWifiDialog) {
                return;
            }
            MLog.logE("摄像头", "断开连接====wifiBreak");
            if (isVisible) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checks again inside the runnable, because two queued runnables could
                        // both pass the outer check before either one runs.
                        if (isShowWifiDialog) {
                            return;
                        }
                        isShowWifiDialog = true;
                        wifiBreakdialog = DialogUtils.INSTANCE.showWifiBreakDialog(CameraMediaActivity.this);
                    }
                });


            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Public so that list fragments can update the selected-count label.
     */
    public void updateTvSelNum(String str) {
        tvSelNum.setText(str);
    }
}
