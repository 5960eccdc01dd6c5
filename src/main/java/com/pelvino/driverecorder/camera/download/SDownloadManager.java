/*
 * Runs download tasks one at a time on a single-thread executor and reports progress, each task's
 * end and the end of the whole batch to one listener. Tasks call onStartDownload, onProgress and
 * onFinishDownload on the worker thread; these update the counters and post messages to DHandler,
 * whose handleMessage passes them to _updateListener. The batch ends when the count of started
 * tasks reaches the count of added tasks, or on the storage-full code; reSet() zeroes the
 * counters, cancels the work and clears the lists so the manager can take a new batch.
 */
package com.pelvino.driverecorder.camera.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.pelvino.driverecorder.utils.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.videolan.libvlc.WeakHandler;

/**
 * <pre>
 *      desc   : 下载管理类 单线程
 * </pre>
 */
public class SDownloadManager implements SDownloadTaskListener {
    public static final int MSG_PROGRESS = 0X01;
    public static final int MSG_FINISH = 0X02;
    public static final int MSG_FINISHALL = 0X03;
    public static final String FINISHCOUNT = "finishCount";
    public static final String TASKCOUNT = "taskCount";
    public static final String PROGRESS = "progress";
    private static final String TAG = "SDownloadManager";
    private List<SDownloadTask2> mTasks;
    private List<Future<?>> mFutures;
    private ExecutorService mExecutor;
    private OnSDownloadListener mDownloadListener;
    /**
     * Holds its owner through WeakHandler; messages arriving once getOwner() returns null are
     * ignored.
     */
    private DHandler mHandler = new DHandler(this);
    private Context context;
    /**
     * Count of tasks started so far, raised in onStartDownload, so the running task's number is
     * 1-based.
     */
    private int mCurrentTaskId;//当前的任务
    private int mTaskConunt;//总任务数
    private int mSuccCount;//成功任务数
    private int mErrorCount;//错误任务数
    private int mErrorCode;//错误码

    public SDownloadManager(Context context) {
        this.context = context;
    }

    public void addTask(String url, String destination) {
        MLog.logD(TAG, "添加下载任务\r\n" + url + "\r\n" + destination);
        if (mExecutor == null) {
            //单线程池
            mExecutor = Executors.newSingleThreadExecutor();
        }
        if (mTasks == null) {
            mTasks = new ArrayList<>();
        }
        if (mFutures == null) {
            mFutures = new ArrayList<>();
        }
        SDownloadTask2 task = new SDownloadTask2(url, destination, context, this);
        mTasks.add(task);
        // Counted before it is queued, so the worker never sees a task that is not counted yet.
        mTaskConunt++;
        // Runs after every task added earlier, since the executor has one thread.
        Future<?> submit = mExecutor.submit(task);
        mFutures.add(submit);
    }

    public void reSet() {
        // Counters go to zero before cancelling, and cancelAllTask also drops reports already
        // posted but not yet handled.
        mTaskConunt = 0;
        mCurrentTaskId = 0;
        mSuccCount = 0;
        mErrorCount = 0;
        mErrorCode = 0;
        cancelAllTask();
        if (mTasks != null) {
            mTasks.clear();
        }
        if (mFutures != null) {
            mFutures.clear();
        }
    }

    public void cancelAllTask() {
        if (mTasks == null || mFutures == null) {
            return;
        }
        for (SDownloadTask2 task : mTasks) {
            // Tells each task to stop and cancels its future with interruption, covering both
            // running and still-queued tasks.
            task.cancel();
        }
        for (Future<?> future : mFutures) {
            future.cancel(true);
        }
        // A null token removes every pending message of this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onProgress(int id, int percent, long finished, long target, boolean useDefaultForRSC) {
        Bundle bundle = new Bundle();
        // Sends the started count as the finished count, so while task 2 of 3 runs the dialog
        // shows 2/3.
        bundle.putInt(FINISHCOUNT, mCurrentTaskId);
        bundle.putInt(TASKCOUNT, mTaskConunt);
        bundle.putInt(PROGRESS, percent);
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_PROGRESS;
        msg.setData(bundle);
        msg.sendToTarget();
    }

    @Override
    public void onFinishDownload(String destination, int errorCode) {
        MLog.log("某个下载任务完毕>>>" + mCurrentTaskId + "::::::::" + mTaskConunt);
        // 错误码2：存储空间不足，已结束全部任务
        if(mErrorCode == SDownloadTask2.ERROR_ENOSPC ){
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_FINISH;
        msg.obj = destination;
        msg.sendToTarget();
        // 0 counts as success, a positive code as an error, and a negative code as neither.
        if (errorCode == 0) {
            mSuccCount++;
        }
        if (errorCode > 0) {
            mErrorCount++;
        }
        // The batch ends when the last started task is the last one added (for example, 3 added
        // and the third finishes: 3 == 3), or at once on code 2. Only that final task's code is
        // kept: if task 1 fails with 1 and task 2 succeeds, the report is errorCount 1, errorCode
        // 0. The finished task's number goes with the message, since more tasks may be added
        // before it is handled.
        if (mCurrentTaskId ==  mTaskConunt || errorCode == SDownloadTask2.ERROR_ENOSPC) {
           mErrorCode = errorCode;
            Message msg2 = mHandler.obtainMessage();
            msg2.what = MSG_FINISHALL;
            msg2.arg1 = mCurrentTaskId;
            msg2.sendToTarget();
        }
    }

    @Override
    public void onErrorDownload() {

    }

    /**
     * mDownloadListener is called without a null check, so it must be set before any message is
     * handled.
     */
    public void _updateListener(int finishCount, int taskCount, int progress, boolean isFinish, String destination, boolean isFinishAll) {
        if (isFinish) {
            mDownloadListener.onSDownloadFinish(destination);
        } else {
            mDownloadListener.onSDownload(finishCount, taskCount, progress);
        }
        if (isFinishAll) {
            if(mErrorCode == SDownloadTask2.ERROR_ENOSPC ){
                // On code 2 the tasks still queued are cancelled before the batch end is reported.
                cancelAllTask();
            }
            mDownloadListener.onAllDownloadFinish(mSuccCount, mErrorCount, mErrorCode);
        }
    }

    public void setDownloadListener(OnSDownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    @Override
    public void onStartDownload() {
        // Called on the worker thread once per task as it begins.
        mCurrentTaskId++;
    }

    private class DHandler extends WeakHandler<SDownloadManager> {

        public DHandler(SDownloadManager owner) {
            super(owner);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            SDownloadManager downloadManager = getOwner();
            if (downloadManager == null) {
                return;
            }
            if (msg.what == MSG_PROGRESS) {
                Bundle data = msg.getData();
                int finishCount = data.getInt(FINISHCOUNT);
                int taskCount = data.getInt(TASKCOUNT);
                int progress = data.getInt(PROGRESS);
                downloadManager._updateListener(finishCount, taskCount, progress, false, null, false);
            } else if (msg.what == MSG_FINISH) {
                // Only the destination matters here; the counts are unused for a task finish.
                downloadManager._updateListener(0, 0, 0, true, (String) msg.obj, false);
            } else if (msg.what == MSG_FINISHALL) {
                // A task that was the last one added when it finished, but not any more, ends
                // nothing.
                if (msg.arg1 != downloadManager.mTaskConunt && downloadManager.mErrorCode != SDownloadTask2.ERROR_ENOSPC) {
                    return;
                }
                downloadManager._updateListener(0, 0, 0, true, null, true);
            }
        }
    }

    /**
     * 媒体下载管理监听器
     */
    public interface OnSDownloadListener {
        void onSDownload(int finishCount, int taskCount, int progress);

        void onSDownloadFinish(String destination);

        void onAllDownloadFinish(int successCount, int errorCount, int errorCode);
    }

}
