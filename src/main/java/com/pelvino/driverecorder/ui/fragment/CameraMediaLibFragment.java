/*
 * Lists the media files stored on a connected camera in a two-column grid, one instance per data
 * type, and lets the user preview, select, delete and download them. Loading starts in onVisible:
 * connect if needed, call take, switch the camera to playback mode, then request the file list,
 * which comes back through callBack. Selection lives in the shared FileBean flags, mSelectData and
 * mSelectCount, and is reported through event 22 and an optional listener. Event-bus messages
 * drive edit mode, deletion, download, clearing and reloads. init must run after onViewCreated has
 * bound the views.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.camera.ISCameraCallBack;
import com.pelvino.driverecorder.camera.SCResponse;
import com.pelvino.driverecorder.camera.download.SDownloadDialog;
import com.pelvino.driverecorder.camera.download.SDownloadManager;
import com.pelvino.driverecorder.gpsparser.GPSModel;
import com.pelvino.driverecorder.gpsparser.GPSParser;
import com.pelvino.driverecorder.interfaces.IActionClickCallBack;
import com.pelvino.driverecorder.model.FileBean;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.ui.activity.ExoPlayerOnLineActivity;
import com.pelvino.driverecorder.ui.activity.LocalMediaPreViewActivity;
import com.pelvino.driverecorder.ui.activity.OutSeaPlayVideoActivityV2;
import com.pelvino.driverecorder.ui.activity.PlayVideoActivityV2;
import com.pelvino.driverecorder.ui.adapter.CameraMediaLibAdapter;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.utils.CountryUtils;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.FileUtils;
import com.pelvino.driverecorder.utils.IntentUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.PreferencesUtils;
import com.pelvino.driverecorder.utils.StrUtils;
import com.pelvino.driverecorder.utils.ToastTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment serves as the pull-to-refresh listener, the receiver of the camera's file list, the
 * adapter's click handler and the download dialog's listener, so most work arrives through these
 * callbacks.
 */
public class CameraMediaLibFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ISCameraCallBack<List<FileBean>>, IActionClickCallBack, SDownloadManager.OnSDownloadListener {

    private static final String TAG = "CameraMediaLibFragment";
    private static final String ARG_PARAM1 = "param1";
    /**
     * Passed to the camera when listing files; value 2 also makes deleteFile refuse to run.
     */
    private int mDataType;//拍照/录像/紧急录像=0/1/2
    RecyclerView mRvListView;
    private CameraMediaLibAdapter mAdapter;
    SwipeRefreshLayout mSrlRefreshView;
    /**
     * The adapter is built on this same list, so it is only changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<FileBean> mDatas = new ArrayList<>();
    /**
     * Holds the selected beans; downloads are queued from here and its size feeds the count sent
     * in event 22.
     */
    private List<FileBean> mSelectData = new ArrayList<>();
    private ProgressDialog mDeleteDialog;
    private boolean isPrepared, isVisible;
    /**
     * Blocks a second onVisible load while one is pending; cleared in callBack or when the
     * playback-mode switch fails.
     */
    private boolean isLoadingData = false;
    private ISCamera mCamera;
    private String mPath;
    /**
     * Set once the view is destroyed; camera callbacks check it so they do not touch views that
     * are gone.
     */
    private boolean isFinish;
    private boolean isClear;
    private boolean isDownloading;
    private SDownloadDialog mDownloadDialog;
    /**
     * Tracked apart from mSelectData and sent to mOnSelectCountListener; resynced to the list size
     * after a delete.
     */
    private int mSelectCount;//选中数量
    private IActionClickCallBack mOnSelectCountListener;

    public CameraMediaLibFragment() {
    }

    /**
     * The type goes into the arguments so it survives re-creation by the system; onCreate reads it
     * back.
     */
    public static CameraMediaLibFragment newInstance(int dataType) {
        CameraMediaLibFragment fragment = new CameraMediaLibFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, dataType);

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDataType = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_media_lib, container, false);
        // Reset on each new view because a fragment can get a fresh view after onDestroyView has
        // set isFinish.
        isPrepared = true;
        isFinish = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here because init, run later from onActivityCreated, needs both of them.
        mSrlRefreshView = view.findViewById(R.id.srl_refresh);
        mRvListView = view.findViewById(R.id.rv_list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFinish = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDataType == 1) {
            MLog.logD(TAG, "录像：onResume");
        } else if (mDataType == 2) {
            MLog.logD(TAG, "紧急录像：onResume");
        } else {
            MLog.logD(TAG, "拍照：onResume");
        }

        // Data loads here only when the grandparent is an AlbumFragmentNew that is visible;
        // without a parent only event 6 can start a load.
        if (getParentFragment() == null) {
            return;
        }
        Fragment fragment = getParentFragment().getParentFragment();
        if (fragment instanceof AlbumFragmentNew && ((AlbumFragmentNew) fragment).isVisible) {
            isVisible = true;
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDataType == 1) {
            MLog.logD(TAG, "录像：onPause");
        } else if (mDataType == 2) {
            MLog.logD(TAG, "紧急录像：onPause");
        } else {
            MLog.logD(TAG, "拍照：onPause");
        }

        // Leaving the screen stops later onVisible calls from loading until onResume or event 6
        // sets the flag again.
        isVisible = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs both the views and the hosting activity, which it may finish.
        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MLog.logD(TAG, "setUserVisibleHint" + isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration spans onAttach to onDetach, so events still arrive between onDestroyView
        // and onDetach.
        EventBusUtils.register(this);
    }

    public void onVisible() {
        if (isVisible) {
            if (isLoadingData) {
                return;
            }
            isLoadingData = true;
            // Posted so the spinner is set on the UI queue after any pending layout.
            mSrlRefreshView.post(new Runnable() {
                @Override
                public void run() {
                    mSrlRefreshView.setRefreshing(true);
                }
            });

            // A null camera version is taken to mean no connection yet; the connection result is
            // ignored and loading goes ahead either way.
            if (mCamera.getCameraInfo().getCameraVersion() == null) {
                mCamera.connection(new ISCameraCallBack() {
                    @Override
                    public void callBack(int what, Object obj) {
                        loadData();
                    }
                });
            } else {
                loadData();
            }
        }
    }

    private void loadData() {
        // The list request is sent only after take and a successful switch to playback mode; the
        // take result itself is ignored.
        mCamera.take(false, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int what, SCResponse scResponse) {
                mCamera.changeCameraModel(ISCamera.CAMERA_MODEL_PLAYBACK, new ISCameraCallBack<SCResponse>() {
                    @Override
                    public void callBack(int what, SCResponse scResponse) {
                        if (what == 0) {
                            initData();
                        } else {
                            // On a failed mode switch the flag is cleared so the next onVisible
                            // can retry.
                            isLoadingData = false;
                            if (!isFinish && mSrlRefreshView != null) {
                                mSrlRefreshView.setRefreshing(false);
                            }
                        }
                    }
                });
            }
        });
    }

    private void init() {
        mCamera = SCamera.getCamera();
        // Without a camera the host activity is closed and the adapter is never created.
        if (mCamera == null) {
            getActivity().finish();
            return;
        }
        // Local folder for downloads; a file counts as downloaded when it exists at mPath plus "/"
        // plus its name.
        mPath = FileUtils.getSdPath("SJCAMCAR");

        mAdapter = new CameraMediaLibAdapter(getContext(), mDatas);
        mRvListView.setAdapter(mAdapter);
        mRvListView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnHeaderItemClickListener(this);
        mSrlRefreshView.setOnRefreshListener(this);
    }

    /**
     * Shared by onVisible loads and pull-to-refresh; the result comes back in callBack.
     */
    private void initData() {
        if (mSrlRefreshView == null) {
            return;
        }
        mSrlRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mSrlRefreshView.setRefreshing(true);
            }
        });
        mCamera.getCameraMediaFile(mPath, mDataType, this);
    }

    public boolean isEditEnable() {
        return isClear || !mDatas.isEmpty();
    }

    /**
     * Only entering edit mode clears the bean flags and mSelectData; both directions reset
     * mSelectCount. Refresh is off while editing so the list cannot be replaced under a selection.
     */
    public void setEditEnable(boolean editEnable) {
        if (editEnable) {
            for (FileBean bean : mDatas) {
                bean.setSelect(false);
            }
            mSelectData.clear();
        }
        mAdapter.setEditEnable(editEnable);
        mSrlRefreshView.setEnabled(!editEnable);

        mSelectCount = 0;
    }

    /**
     * Rechecks only the selected beans against local storage, using the same replaceMOV path that
     * playback uses.
     */
    private void refreshDownloadstate() {
        for (FileBean bean : mSelectData) {
            bean.setDown(FileUtils.isFileDownload(StrUtils.replaceMOV(mPath + "/" + bean.getName()), getContext()));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The count comes from the flags in mDatas, so a selection made anywhere in the list is enough
     * to open the dialog.
     */
    private void deleteFile() {
        // 判断数量
        int count = 0;
        for (FileBean bean : mDatas) {
            if (bean.isSelect()) {
                count++;
            }
        }
        if (count == 0) {
            return;
        }

        // Type 2 files are refused with a message before any confirmation is shown.
        if (mDataType == 2) {
            ToastTool.showShort(getContext(), R.string.urgent_file_can_not_be_deleted);
            return;
        }

        try {
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.delete))
                    .setMessage(getString(R.string.isDelete))
                    .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mDeleteDialog == null) {
                                mDeleteDialog = new ProgressDialog(getContext());
                                mDeleteDialog.setCancelable(false);
                            }
                            mDeleteDialog.show();
                            // The worker walks its own copy, so mDatas and mSelectData are only
                            // changed on the UI thread.
                            final List<FileBean> snapshot = new ArrayList<>(mDatas);
                            final List<FileBean> deleted = new ArrayList<>();
                            // The activity is captured here, on the UI thread, because the worker
                            // needs it to post the result back.
                            final Activity activity = getActivity();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // iterator.remove keeps the walk valid while items are
                                    // dropped. Every entry, selected or not, adds a 10 ms pause.
                                    // The list is changed and the adapter told only on the UI
                                    // thread, after the loop ends.
                                    for (ListIterator<FileBean> iterator = snapshot.listIterator(); iterator.hasNext(); ) {
                                        FileBean bean = iterator.next();
                                        if (bean.isSelect()) {
                                            mCamera.deleteMediaFile(bean.getFpath());
                                            iterator.remove();
                                            deleted.add(bean);
                                        }
                                        SystemClock.sleep(10);
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mDeleteDialog.isShowing()) {
                                                mDeleteDialog.dismiss();
                                            }
                                            mDatas.removeAll(deleted);
                                            mSelectData.removeAll(deleted);
                                            // Resyncs the counter with what is still selected,
                                            // then publishes it in the same two ways as a manual
                                            // toggle.
                                            mSelectCount = mSelectData.size();
                                            EventBusUtils.post(new MessageEvent(22, getSelectDataSize()));
                                            if (mOnSelectCountListener != null) {
                                                mOnSelectCountListener.onActionClick(0, mSelectCount, "");
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }).start();
                        }
                    })
                    .setNegativeButton(getString(R.string.dialog_cancel), null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The dialog is created once and reused, and reSet clears it first. Only selected beans not
     * yet downloaded are queued: with 3 selected and 1 already downloaded, 2 tasks are added and
     * the dialog shows. With 0 tasks nothing is shown, yet isDownloading stays true.
     */
    private void downloadFile() {
        if (mDownloadDialog == null) {
            mDownloadDialog = new SDownloadDialog();
            mDownloadDialog.setOnDownloadListener(this);
        }

        isDownloading = true;
        mDownloadDialog.reSet();
        int count = 0;
        MLog.logD(TAG, "mSelectData size=" + mSelectData.size());
        for (FileBean vo : mSelectData) {
            if (vo.isSelect() && !vo.isDown()) {
                count++;
                mDownloadDialog.addTask(vo.getFpath(), mPath + "/" + vo.getName());
            }
        }

        if (count > 0) {
            // Records in preferences that at least one media download was started.
            PreferencesUtils.putBoolean(getContext(), "DOWNLOADED_MEDIA", true);
            mDownloadDialog.show(getChildFragmentManager(), "download");
        }
    }

    @Override
    public void onRefresh() {
        // Refresh asks for the list directly, skipping the connection check, the mode switch and
        // the isLoadingData guard.
        initData();
    }

    @Override
    public void callBack(int what, List<FileBean> list) {
        // The flag is cleared before the isFinish check, so a result that arrives after the view
        // is gone still unblocks later loads.
        isLoadingData = false;
        if (isFinish) {
            return;
        }

        if (mSrlRefreshView != null) {
            mSrlRefreshView.setEnabled(true);
            mSrlRefreshView.setRefreshing(false);
        }

        // Selection is dropped on every result, even a failed one.
        mSelectData.clear();

        // Only a successful non-empty result replaces the list; an empty or failed result leaves
        // the old items on screen.
        if (what == 0 && list.size() > 0) {
            mDatas.clear();
            mDatas.addAll(list);
            // Orders by FileBean's own Comparable ordering.
            Collections.sort(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onActionClick(int action, int pos, Object... obj) {
        // pos indexes mDatas, which the adapter shares, so it matches the tapped item.
        final FileBean bean = mDatas.get(pos);
        // In edit mode action 0 toggles the tapped bean and updates the count by one either way.
        if (mAdapter.isEditEnable()) {//开启了编辑模式，所有的点击将默认点的都是同一个按钮
            if (action == 0) {//选中文件
                if (bean != null)
                    bean.setSelect(!bean.isSelect());

                mSelectCount = bean.isSelect() ? mSelectCount + 1 : mSelectCount - 1;

                if (bean.isSelect()) {
                    mSelectData.add(bean);
                } else {
                    mSelectData.remove(bean);
                }

                EventBusUtils.post(new MessageEvent(22, getSelectDataSize()));
                if (mOnSelectCountListener != null) {
                    mOnSelectCountListener.onActionClick(0, mSelectCount, "");
                }
            }
        } else {
            // Outside edit mode action 0 opens a preview: videos go to a player, anything else to
            // the image viewer.
            if (action == 0) {//预览图片或视频
                if (bean.isVideo()) {
                    // For a downloaded video the local file is scanned for GPS data; if none is
                    // found the camera copy is streamed instead.
                    if (bean.isDown()) {
                        String name = bean.getName();
                        String pathUrl = StrUtils.replaceMOV(mPath + "/" + name);
                        FileBean bean1 = mDatas.get(pos);
                        if (bean == null) {
                            return;
                        }
                        if (bean.isVideo()) {//视频
                            GPSParser gpsParser = new GPSParser();
                            GPSModel[] gpsModels = null;
                            try {
                                gpsModels = gpsParser.parser(pathUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (gpsModels == null || gpsModels.length <= 0) {
                                //播放在线视频
                                Intent intent = new Intent(getContext(), ExoPlayerOnLineActivity.class);
                                intent.putExtra("path", bean.getFpath());
                                startActivity(intent);
                            } else {
                                //播放本地视频
                                LocalMediaPreViewActivity.gpsModel = gpsModels;
                                // The GPS models are handed over through the static field set just
                                // above, and the player class is chosen by region.
                                if (CountryUtils.isChinaArea()) {
                                    PlayVideoActivityV2.startActivity(getContext(), pathUrl);
                                } else {
                                    OutSeaPlayVideoActivityV2.startActivity(getContext(), pathUrl);
                                }
                            }
                        }
                    } else {
                        //播放在线视频
                        Intent intent = new Intent(getContext(), ExoPlayerOnLineActivity.class);
                        intent.putExtra("path", bean.getFpath());
                        startActivity(intent);
                    }
                } else {
                    // Every entry's camera path is passed, so the viewer can page through the
                    // whole list starting at the tapped one.
                    List<String> paths = new ArrayList<>();
                    for (FileBean f : mDatas) {
                        paths.add(f.getFpath());
                    }
                    IntentUtils.imgDetails(getContext(), paths, bean.getFpath());
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // If the user leaves during a download, edit mode is ended through event 2.
        if (isDownloading) {
            outSelect();
        }
    }

    @Override
    public void onAllDownloadFinish(int ret, int total, int success) {
        // Ends edit mode, rechecks the selected beans against local storage and posts event 9 with
        // false.
        isDownloading = false;
        outSelect();
        refreshDownloadstate();
        EventBusUtils.post(new MessageEvent(9, false));
    }

    /**
     * Event 2 with false is also handled by this fragment's own onMessageEvent, which calls
     * setEditEnable(false).
     */
    private void outSelect() {
        EventBusUtils.post(new MessageEvent(2, false));
    }

    /**
     * Per-file progress is not used; only onAllDownloadFinish acts.
     */
    @Override
    public void onSDownload(int total, int success, int ret) {

    }

    @Override
    public void onSDownloadFinish(String localPath) {

    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Tags 2, 4 and 5 forward edit mode, delete and download to this fragment; 16 empties the
        // list and closes a visible download dialog; 8 marks a file as not downloaded; 6 forces a
        // load.
        switch (event.tag) {
            case 2://切换编辑模式
                setEditEnable((boolean) event.obj);
                break;
            case 4://删除选中文件
                deleteFile();
                break;
            case 5:
                downloadFile();
                break;
            case 16:
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                if (mDownloadDialog != null && mDownloadDialog.isVisible()) {
                    mDownloadDialog.dismiss();
                }
                break;
            case 8:
                // The payload is a remote file path; only its file name is matched.
                String remoteFilePath = (String) event.obj;
                updateView(remoteFilePath);
                break;
            case 6:
                MLog.logD(TAG, "无缘无故发个通知？？？WHAT THE FUCK.....");
                // Sets the flag itself so onVisible loads even if onResume did not see the parent
                // as visible.
                isVisible = true;
                onVisible();
                break;
        }
    }

    /**
     * Every bean whose name equals the path's file name is marked not downloaded, so duplicate
     * names are all updated.
     */
    private void updateView(String filePath) {
        FileBean bean = new FileBean();
        String fileName = FileUtils.getFileName(filePath);
        bean.setName(fileName);
        for (FileBean fileBean : mDatas) {
            if (TextUtils.equals(fileBean.getName(), fileName)) {
                fileBean.setDown(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Caps the label: 998 gives "998", while 999 or 1000 gives "999+"; an empty selection gives
     * "0".
     */
    private String getSelectDataSize() {
        if (!mSelectData.isEmpty()) {
            if (mSelectData.size() >= 999) {
                return "999+";
            } else {
                return String.valueOf(mSelectData.size());
            }
        }
        return "0";
    }

    /**
     * The listener is called as onActionClick(0, count, "") whenever the count changes.
     */
    public void setOnSelectCountListener(IActionClickCallBack onSelectCountListener) {
        mOnSelectCountListener = onSelectCountListener;
    }
}
