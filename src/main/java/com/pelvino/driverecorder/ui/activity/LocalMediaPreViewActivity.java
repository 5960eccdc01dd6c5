/*
 * Shows recorded images or videos from the device media store as a swipeable pager, one item per
 * page, with a 1-based "position/total" title and buttons to go back, share or delete the item on
 * screen. The launching intent supplies a start index and a media type. LoadTask queries the media
 * store in the background for rows whose file path matches the type's pattern, builds FileBean
 * items and sorts them by getTimecode, largest first. onPostExecute then appends them to mDatas on
 * the UI thread. mCurrentPosition follows the page on screen and is the index that share and
 * delete use. A confirmed delete removes the item from mDatas, posts a tag-8 event carrying the
 * removed bean, and closes the screen once the list is empty.
 */
package com.pelvino.driverecorder.ui.activity;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.gpsparser.GPSModel;
import com.pelvino.driverecorder.model.FileBean;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.ui.adapter.LocalMediaPreViewAdapter;
import com.pelvino.driverecorder.utils.DisplayUtils;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.IntentUtils;
import com.pelvino.driverecorder.utils.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LocalMediaPreViewActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    //push当前的位置
    public static final String EXTRA_CURRENT_POSITOIN = "extra_current_positoin";
    //媒体类型
    public static final String EXTRA_MEDIA_TYPE = "extra_media_type";
    /**
     * Passed to the adapter and starts empty; LoadTask.onPostExecute fills it, and every change is
     * followed by notifyDataSetChanged so the pager redraws.
     */
    private List<FileBean> mDatas = new ArrayList<FileBean>();
    private LocalMediaPreViewAdapter mAdapter;
    TextView mTitleTv;
    ViewPager mViewPager;
    /**
     * Selects what LoadTask reads: 3 reads the images collection, and 1, 2 and 4 choose a video
     * path pattern.
     */
    private int mMediaType;
    /**
     * Set from the intent, then updated by onPageSelected. share() and both delete paths read the
     * item at this index.
     */
    private int mCurrentPosition;
    public static GPSModel[] gpsModel = null;

    // 删除结果回调
    private final ActivityResultLauncher<IntentSenderRequest> deleteIntentResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                if (result != null) {
                    //通过IntentSender删除成功
                    if (result.getResultCode() == RESULT_OK) {
                        // The bean is read before removal so the tag-8 event below can carry it.
                        FileBean bean = mDatas.get(mCurrentPosition);
                        mDatas.remove(mCurrentPosition);
                        mAdapter.notifyDataSetChanged();
                        // Recomputes the counter with the smaller size, e.g. on page 2 of 5 the
                        // title becomes 2/4 if the pager stays on that index.
                        mTitleTv.setText((mViewPager.getCurrentItem() + 1) + "/" + mDatas.size());
                        //刷新回放的界面
                        EventBusUtils.post(new MessageEvent(8, bean));
                        //该位置没有文件了，关闭当前界面，返回文件列表
                        if (mDatas.size() == 0) {
                            finish();
                        }
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setStatusBarIconDark(this, true);
        setContentView(R.layout.activity_local_media_pre_view);

        // Defaults to 0, the first page, when the extra is absent.
        mCurrentPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSITOIN, 0);
        mMediaType = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, 0);
        mTitleTv = findViewById(R.id.tv_title);
        mViewPager = findViewById(R.id.viewpage);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);

        mAdapter = new LocalMediaPreViewAdapter(this, mDatas);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // The load is asynchronous, so mDatas is still empty when the next line runs.
        // onPostExecute sets the current item again once items exist.
        getLocalMedia();
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    private void getLocalMedia() {
        new LoadTask().execute(mMediaType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Goes through the dispatcher so the button behaves like the system back key.
            getOnBackPressedDispatcher().onBackPressed();

        } else if (id == R.id.iv_share) {
            share();

        } else if (id == R.id.iv_delete) {
            delete();

        }
    }

    /**
     * Only the positive button acts. The negative button has no listener and just dismisses the
     * dialog.
     */
    private void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.isDelete);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FileBean bean = mDatas.get(mCurrentPosition);
                Uri uri = bean.getMediaUri();

                // From Android 11, MediaStore.createDeleteRequest asks the user to confirm, and
                // the list changes only in deleteIntentResultLauncher on RESULT_OK. Earlier
                // versions delete through the resolver and update the list at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // With a null uri no request is shown and the list is left unchanged.
                    if (uri != null){
                        PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), List.of(uri));
                        deleteIntentResultLauncher.launch(new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build());
                    }

                } else {
                    getContentResolver().delete(uri, null, null);
                    mDatas.remove(mCurrentPosition);
                    mAdapter.notifyDataSetChanged();
                    mTitleTv.setText((mViewPager.getCurrentItem() + 1) + "/" + mDatas.size());
                    //刷新回放的界面
                    EventBusUtils.post(new MessageEvent(8, bean));
                    //该位置没有文件了，关闭当前界面，返回文件列表
                    if (mDatas.size() == 0) {
                        finish();
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.show();
    }

    private void share() {
        // Passes the type set by LoadTask (0 for an image, 1 for a video) and the file path of the
        // item on screen.
        IntentUtils.share(this, mDatas.get(mCurrentPosition).getType(), mDatas.get(mCurrentPosition).getFpath());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the 0-based index to a 1-based label, e.g. index 0 of 7 items shows 1/7.
        mTitleTv.setText((position + 1) + "/" + mDatas.size());
        mCurrentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs the media store query off the UI thread and returns the list to onPostExecute, which
     * runs on the UI thread and is where mDatas is filled.
     */
    private class LoadTask extends AsyncTask<Integer, Void, List<FileBean>> {

        @Override
        protected List<FileBean> doInBackground(Integer... mediaTypes) {
            List<FileBean> list = new ArrayList<FileBean>();
            String[] args = new String[1];
            // Each type chooses a LIKE pattern for the DATA column; the surrounding % signs allow
            // any text before and after the path fragment.
            if (mediaTypes[0] == 1) {
                args[0] = "%DCIM/SJCAMCAR/Movie%";
            } else if (mediaTypes[0] == 2) {
                args[0] = "%DCIM/SJCAMCAR/LOCK%";
            } else if (mediaTypes[0] == 4) {
                args[0] = "%DCIM/SJCAMCAR/Parking%";
            } else if (mediaTypes[0] == 3) {
                args[0] = "%DCIM/SJCAMCAR/Photo%";
            }

            // Type 3 reads the images collection; every other type reads the video collection.
            if(mediaTypes[0] == 3){
                Uri uri;
                // From Android 10 the primary external volume is named explicitly; earlier
                // versions use the EXTERNAL_CONTENT_URI constant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                } else {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }

                // Passes no sort order; the list is sorted after both branches.
                Cursor cursor = getContentResolver().query(
                        uri,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA,
                                MediaStore.Images.ImageColumns.SIZE},
                        MediaStore.Images.ImageColumns.DATA + " LIKE ? ", args, null);

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Column indexes are looked up for every row. Rows that lack an id or
                        // display-name column are skipped.
                        int idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                        int nameColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                        int sizeColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
                        int dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                        if (idColumn < 0 || nameColumn < 0){
                            continue;
                        }
                        int id = cursor.getInt(idColumn);
                        String name = cursor.getString(nameColumn);
                        // Appends the numeric id to the collection uri, e.g. id 42 gives the
                        // collection uri followed by /42. delete() uses this uri.
                        Uri mediaUri = Uri.withAppendedPath(uri, "" + id);
                        String fpath = cursor.getString(dataColumn);
                        MLog.log("file path" + fpath);
                        FileBean bean = new FileBean();
                        bean.setFpath(fpath);
                        bean.setMediaUri(mediaUri);
                        bean.setName(name);
                        // Type 0 marks an image, which share() passes on.
                        bean.setType(0);
                        // The name must hold at least 14 characters after underscores are removed,
                        // or the row is skipped, as the album list does. For example,
                        // "20171010_213949.JPG" becomes "2017-10-10 21:39:49".
                        String timecode = name.replace("_", ""); //20171010213949
                        if (timecode.length() < 14) {
                            continue;
                        }
                        // Stores the size as the decimal text of the byte count.
                        bean.setSize(cursor.getLong(sizeColumn) + "");
                        StringBuilder time = new StringBuilder();
                        time.append(timecode.substring(0, 4)).append("-").append(timecode.substring(4, 6)).append("-")
                                .append(timecode.substring(6, 8)).append(" ").append(timecode.substring(8, 10)).append(":")
                                .append(timecode.substring(10, 12)).append(":").append(timecode.substring(12, 14));
                        bean.setTime(time.toString());

                        list.add(bean);
                        MLog.log("id=" + id + "|name=" + name + "|mediaUri=" + mediaUri);
                    }
                    // Closed only after the loop, so every row is read first.
                    cursor.close();
                }
            }else{
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Same volume choice as the image branch, but for the video collection.
                    uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                } else {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }

                Cursor cursor = getContentResolver().query(
                        uri,
                        new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA,
                                MediaStore.Video.VideoColumns.SIZE},
                        MediaStore.Video.VideoColumns.DATA + " LIKE ? ", args, null);

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                        int nameColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                        int sizeColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
                        int dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                        if (idColumn < 0 || nameColumn < 0){
                            continue;
                        }
                        int id = cursor.getInt(idColumn);
                        String name = cursor.getString(nameColumn);
                        Uri mediaUri = Uri.withAppendedPath(uri, "" + id);
                        String fpath = cursor.getString(dataColumn);
                        // The File object is used only to log its length and its read and write
                        // access.
                        File file = new File(fpath);
                        MLog.log("file path" + fpath + "|file size=" + file.length() + "|read:" + file.canRead() + "|write:" + file.canWrite());
                        FileBean bean = new FileBean();
                        bean.setMediaUri(mediaUri);
                        bean.setFpath(fpath);
                        bean.setName(name);
                        // Type 1 marks a video.
                        bean.setType(1);
                        // Applies the same 14-character rule and timestamp formatting as the image
                        // branch.
                        String timecode = name.replace("_", ""); //20171010213949
                        if (timecode.length() < 14) {
                            continue;
                        }
                        bean.setSize(cursor.getLong(sizeColumn) + "");
                        StringBuilder time = new StringBuilder();
                        time.append(timecode.substring(0, 4)).append("-").append(timecode.substring(4, 6)).append("-")
                                .append(timecode.substring(6, 8)).append(" ").append(timecode.substring(8, 10)).append(":")
                                .append(timecode.substring(10, 12)).append(":").append(timecode.substring(12, 14));
                        bean.setTime(time.toString());

                        list.add(bean);
                        MLog.log("id=" + id + "|name=" + name + "|mediaUri=" + mediaUri);
                    }
                    cursor.close();
                }
            }
            // Descending order puts the largest timecode at page 0, so the start index from the
            // intent refers to this sorted order.
            list.sort(new Comparator<FileBean>() {
                @Override
                public int compare(FileBean o1, FileBean o2) {
                    return Long.compare(o2.getTimecode(), o1.getTimecode());
                }
            });
            return list;
        }

        @Override
        protected void onPostExecute(List<FileBean> result) {
            super.onPostExecute(result);
            // Uses the result size for the title, e.g. index 2 with 10 results shows 3/10. The
            // pager moves to the index only now that items exist.
            mTitleTv.setText((mCurrentPosition + 1) + "/" + result.size());
            mDatas.addAll(result);
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(mCurrentPosition);
        }
    }
}
