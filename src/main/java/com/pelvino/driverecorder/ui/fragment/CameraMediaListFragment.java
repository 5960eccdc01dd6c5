/*
 * Shows one media type from the connected camera in a two-column grid, and lets the user open
 * items or select them to delete or download. On resume, if nothing has loaded yet, the list is
 * fetched directly through SCamera when the camera is an LYCamera; otherwise the host is asked
 * through onViewCreated and pushes the list into updateFileList. Results land in mDatas, which the
 * adapter shows, and an unsorted copy is kept in mLastDatas for filterList to rebuild from. Taps
 * arrive in onActionClick, which fills mSelectData in edit mode. deleteFile and downloadFile act
 * on that selection, then leave edit mode and tell the host.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.ISCameraCallBack;
import com.pelvino.driverecorder.camera.LYCamera;
import com.pelvino.driverecorder.camera.download.SDownloadDialog;
import com.pelvino.driverecorder.camera.download.SDownloadManager;
import com.pelvino.driverecorder.gpsparser.GPSModel;
import com.pelvino.driverecorder.gpsparser.GPSParser;
import com.pelvino.driverecorder.interfaces.IActionClickCallBack;
import com.pelvino.driverecorder.model.FileBean;
import com.pelvino.driverecorder.ui.activity.CameraMediaActivity;
import com.pelvino.driverecorder.ui.activity.LocalMediaPreViewActivity;
import com.pelvino.driverecorder.ui.activity.OutSeaPlayVideoActivityV2;
import com.pelvino.driverecorder.ui.activity.PlayVideoActivityV2;
import com.pelvino.driverecorder.ui.activity.VlcOnLineActivity;
import com.pelvino.driverecorder.ui.adapter.CameraMediaLibAdapter;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.utils.CountryUtils;
import com.pelvino.driverecorder.utils.FileUtils;
import com.pelvino.driverecorder.utils.IntentUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.PreferencesUtils;
import com.pelvino.driverecorder.utils.ToastTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraMediaListFragment extends Fragment implements ISCameraCallBack<List<FileBean>>, IActionClickCallBack, SDownloadManager.OnSDownloadListener {

    private static final String TAG = "CameraMediaListFragment";
    private static final String arg_data = "arg_data";

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    private CameraMediaLibAdapter mAdapter;
    /**
     * Handed to the adapter at creation; every change made to it here is followed by
     * notifyDataSetChanged.
     */
    private final List<FileBean> mDatas = new ArrayList<>();
    /**
     * Full result of the last load, kept in arrival order before mDatas is sorted. filterList
     * reads it, and deletions are removed from it so a later filter cannot bring them back.
     */
    private final List<FileBean> mLastDatas = new ArrayList<>();
    /**
     * Items the user checked in edit mode, in tap order; setEditEnable clears it.
     */
    private final List<FileBean> mSelectData = new ArrayList<>();
    private SDownloadDialog mDownloadDialog;
    private ProgressDialog mDeleteDialog;
    private String mPath;
    /**
     * Once true, onResume stops reloading. callBack sets it on message 0 even for an empty list,
     * but updateFileList sets it only for a non-empty one.
     */
    private boolean isLoadData;
    /**
     * Stays -1 until onCreate reads the argument. Values 2, 3 and 4 pick the LOCK, Photo and
     * Parking folders, and any other value picks Movie.
     */
    private int mediaType = -1;
    private OnFragmentInteractionListener mListener;
    /**
     * Scratch list that filterList clears and refills on each call.
     */
    private final List<FileBean> fileList = new ArrayList<>();

    /**
     * 创建一个新的实例 CameraMediaListFragment.
     *
     * @param mediaType the media type
     * @return the camera media list fragment
     */
    public static CameraMediaListFragment newInstance(final int mediaType) {
        Bundle args = new Bundle();
        // Kept in the arguments Bundle so the type survives when the fragment is recreated.
        args.putInt(arg_data, mediaType);
        CameraMediaListFragment fragment = new CameraMediaListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance, since the arguments are read without
        // a null check.
        mediaType = getArguments().getInt(arg_data);
        // Downloads are saved as localPath: under DCIM/SJCAMCAR in the album's folder for this
        // type (SDownloadTask2). Playback and the downloaded check look for the same path.
        mPath = FileUtils.getDICMPath("SJCAMCAR") + (mediaType == 2 ? "/LOCK" : mediaType == 4 ? "/Parking" : mediaType == 3 ? "/Photo" : "/Movie");
        MLog.log("CameraMediaListFragment....onCreate" + mediaType);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        MLog.log("CameraMediaListFragment....onCreateView" + mediaType);
        // mListener is set only if the host implements the interface; otherwise it stays null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.log("CameraMediaListFragment....onCreateView" + mediaType);
        return inflater.inflate(R.layout.fragment_camera_media_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MLog.log("CameraMediaListFragment....onViewCreated" + mediaType);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // Taps from the adapter come back to onActionClick through setOnItemClickListener.
        mAdapter = new CameraMediaLibAdapter(getContext(), mDatas);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Shows the refresh spinner and passes this fragment as the callback, so the result arrives in
     * callBack.
     */
    private void loadCameraMediaList() {
        mSwipeRefreshLayout.setRefreshing(true);
        SCamera.getCamera().getCameraMediaFile(FileUtils.getSdPath("SJCAMCAR"), mediaType, this);
    }

    /**
     * 设置是否可编辑.
     *
     * @param enable the enable
     */
    public void setEditEnable(final boolean enable) {
        // Clears only this list; each FileBean's own select flag is not reset here.
        mSelectData.clear();
        mAdapter.setEditEnable(enable);
    }

    /**
     * Text for the selected-count display, for example 0 gives "0", 12 gives "12", and both 999
     * and 1000 give "999+".
     */
    private String getSelectDataSize() {
        if (!mSelectData.isEmpty()) {
            if (mSelectData.size() >= 999) {
                return "999+";
            }
            return String.valueOf(mSelectData.size());
        }
        return "0";
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filterList(final List<String> list) {
        fileList.clear();
        for (FileBean fileBean : mLastDatas) {
            if (list.contains(fileBean.getFrom())) {
                fileList.add(fileBean);
            }
        }
        Comparator<FileBean> comparator = new Comparator<FileBean>() {
            @Override
            public int compare(FileBean o1, FileBean o2) {
                // The arguments are swapped to sort in descending order, so codes 9 and 5 sort as
                // 9 then 5.
                return Long.compare(o2.getTimetCodeUs(), o1.getTimetCodeUs());
            }
        };
        fileList.sort(comparator);
        mDatas.clear();
        mDatas.addAll(fileList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除选中项.
     */
    public void deleteFile() {
        // Type 2 (the LOCK folder) refuses deletion with a toast before any dialog is shown.
        if (mediaType == 2) {
            ToastTool.showShort(getContext(), R.string.urgent_file_can_not_be_deleted);
            return;
        }
        if (mSelectData.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(requireContext()).setTitle(getString(R.string.delete)).setMessage(getString(R.string.isDelete)).setPositiveButton(getString(R.string.dialog_ok), (dialog, which) -> {
            if (mDeleteDialog == null) {
                mDeleteDialog = new ProgressDialog(getContext());
                mDeleteDialog.setCancelable(false);
            }
            mDeleteDialog.show();
            // Deletes on a worker thread with one camera request per file and a 50 ms pause
            // between requests.
            new Thread(() -> {
                for (FileBean fileBean : mSelectData) {
                    SCamera.getCamera().deleteMediaFile(fileBean.getFpath());
                    SystemClock.sleep(50);
                }
                // List and dialog changes go back to the main thread, as views may only be touched
                // there.
                requireActivity().runOnUiThread(() -> {
                    // Removes from both lists so the grid and later filters agree.
                    mDatas.removeAll(mSelectData);
                    mLastDatas.removeAll(mSelectData);
                    mSelectData.clear();
                    if (mDeleteDialog.isShowing()) {
                        mDeleteDialog.dismiss();
                    }
                    mAdapter.notifyDataSetChanged();
                    // Leaves edit mode and reports it to the host, as downloadFile's finish does.
                    setEditEnable(false);
                    if (mListener != null) {
                        mListener.onEditStatusChange(false);
                    }
                });
            }).start();
        }).setNegativeButton(getString(R.string.dialog_cancel), null).show();
    }

    /**
     * 下载选中项.
     */
    public void downloadFile() {
        MLog.logD(TAG, "mSelectData size=" + mSelectData.size());
        if (!mSelectData.isEmpty()) {
            // Created once and reused; reSet is called before each new batch of tasks.
            if (mDownloadDialog == null) {
                mDownloadDialog = new SDownloadDialog();
                mDownloadDialog.setOnDownloadListener(this);
            }
            mDownloadDialog.reSet();
            boolean queued = false;
            for (FileBean fileBean : mSelectData) {
                // Skips entries already marked as downloaded. Each file goes to localPath.
                if (fileBean.isSelect() && !fileBean.isDown()) {
                    mDownloadDialog.addTask(fileBean.getFpath(), localPath(fileBean));
                    queued = true;
                }
            }
            // With nothing queued no finish would ever come to close the dialog.
            if (!queued) {
                // Runs the finish path directly so edit mode still ends and download flags are
                // refreshed.
                onAllDownloadFinish(0, 0, 0);
                return;
            }
            mDownloadDialog.show(getChildFragmentManager(), "download");
            // Set only when at least one task was queued.
            PreferencesUtils.putBoolean(getContext(), "DOWNLOADED_MEDIA", true);
        }
    }

    /**
     * Updates only the selected items, the only ones a download batch can have changed.
     */
    private void refreshDownloadState() {
        for (FileBean fileBean : mSelectData) {
            // Checked by the name the download is saved under, the same path onActionClick plays.
            fileBean.setDown(FileUtils.isFileDownload(localPath(fileBean), getContext()));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Where a download of this file is saved: mPath, then the lens folder on M60 cameras, then the
     * camera's file name (SDownloadTask2 names the file after the URL).
     */
    private String localPath(FileBean fileBean) {
        // For example, mPath ".../Movie", from "A" and name "x.mp4" give ".../Movie/A/x.mp4"; an
        // empty from gives ".../Movie/x.mp4".
        return mPath + (TextUtils.isEmpty(fileBean.getFrom()) ? "" : "/" + fileBean.getFrom()) + "/" + fileBean.getName();
    }

    @Override
    public void onAllDownloadFinish(final int finishCount, final int failureCount, final int totalCount) {
        // Runs before setEditEnable because that call clears mSelectData, which this refresh
        // walks.
        refreshDownloadState();
        setEditEnable(false);
        if (mListener != null) {
            mListener.onEditStatusChange(false);
        }
    }

    public boolean isEmpty() {
        // mDatas is final and set at construction, so in practice the result is whether the list
        // is empty.
        if (mDatas == null) {
            return false;
        }
        return mDatas.isEmpty();
    }

    /**
     * 更新文件列表.
     *
     * @param list the list
     */
    public void updateFileList(final List<FileBean> list) {
        // Called with a list the host fetched. Pull-to-refresh is turned off after the first
        // result, and an empty list keeps the current items.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        if (!list.isEmpty()) {
            isLoadData = true;
            mDatas.clear();
            mDatas.addAll(list);

            mLastDatas.clear();
            mLastDatas.addAll(mDatas);
            // Sorts by FileBean's own ordering only after the copy, so mLastDatas keeps the
            // original order.
            Collections.sort(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSDownload(final int percentage, final int position, final int total) {
    }

    @Override
    public void onSDownloadFinish(final String savePath) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.log("CameraMediaListFragment....onDestroyView " + mediaType);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MLog.log("CameraMediaListFragment....onDetach " + mediaType);
        // Dropped on detach so later callbacks don't reach a detached host.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.log("CameraMediaListFragment....onDestroy " + mediaType);
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        MLog.log("CameraMediaListFragment....onHiddenChanged hidden=" + hidden + " " + mediaType);
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.logE(TAG, "CameraMediaListFragment....onResume " + mediaType);
        // Loads only until a result has been accepted, so returning to the screen doesn't refetch.
        if (!isLoadData) {
            if (SCamera.getCamera() instanceof LYCamera) {
                loadCameraMediaList();
            } else {
                mListener.onViewCreated(mediaType);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.log("CameraMediaListFragment....onPause " + mediaType);
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.log("CameraMediaListFragment....onStart " + mediaType);
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.log("CameraMediaListFragment....onStop " + mediaType);
    }

    @Override
    public void callBack(final int message, final List<FileBean> list) {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        if (message == 0) {
            isLoadData = true;
            if (!list.isEmpty()) {
                mDatas.clear();
                mDatas.addAll(list);
                mLastDatas.clear();
                mLastDatas.addAll(mDatas);
                Collections.sort(mDatas);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActionClick(final int action, final int position, final Object... params) {
        // position indexes mDatas, the list the adapter shows.
        FileBean data = mDatas.get(position);
        if (mAdapter.isEditEnable()) {
            // In edit mode, action 0 toggles selection and keeps mSelectData in step with each
            // item's flag.
            if (action == 0) {
                if (data != null) {
                    data.setSelect(!data.isSelect());
                    if (data.isSelect()) {
                        mSelectData.add(data);
                    } else {
                        mSelectData.remove(data);
                    }
                    try {
                        ((CameraMediaActivity) getActivity()).updateTvSelNum(getSelectDataSize());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (action == 0) {
                // A downloaded video is checked for a GPS track in its local copy. With a track,
                // it plays locally in a player chosen by region; without one, or if parsing
                // throws, it streams from the camera.
                if (data.isVideo()) {
                    if (data.isDown()) {
                        String playPath = localPath(data);
                        if (data.isVideo()) {
                            GPSParser parser = new GPSParser();
                            GPSModel[] gpsModels = null;
                            try {
                                gpsModels = parser.parser(playPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if ((gpsModels != null) && (gpsModels.length > 0)) {
                                // Handed over through a static field that the player screens can
                                // read.
                                LocalMediaPreViewActivity.gpsModel = gpsModels;
                                if (CountryUtils.isChinaArea()) {
                                    PlayVideoActivityV2.startActivity(getContext(), playPath);
                                } else {
                                    OutSeaPlayVideoActivityV2.startActivity(getContext(), playPath);
                                }
                            } else {
                                VlcOnLineActivity.play(getContext(), data.getFpath());
                            }
                        }
                    } else {
                        VlcOnLineActivity.play(getContext(), data.getFpath());
                    }
                } else {
                    // An image opens in a viewer given every shown item's camera path, with the
                    // tapped path as the start.
                    ArrayList<String> imgPaths = new ArrayList<>();
                    for (FileBean fileBean : mDatas) {
                        imgPaths.add(fileBean.getFpath());
                    }
                    IntentUtils.imgDetails(getContext(), imgPaths, data.getFpath());
                }
            }
        }
    }

    /**
     * Implemented by the host activity so the fragment can report edit-mode changes and ask it to
     * load the list.
     */
    public interface OnFragmentInteractionListener {
        /**
         * On edit status change.
         *
         * @param isEnable the is enable
         */
        void onEditStatusChange(boolean isEnable);

        /**
         * On view created.
         *
         * @param mediaType the media type
         */
        void onViewCreated(int mediaType);
    }
}
