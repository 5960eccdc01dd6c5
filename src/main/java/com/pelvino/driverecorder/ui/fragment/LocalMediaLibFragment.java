/*
 * Shows one category of dashcam media stored on the phone in a two-column grid, and lets the user
 * open, select and delete items. The category number comes from the fragment arguments: 1, 2 and 4
 * are videos and 3 is photos. It drives both the MediaStore query in LoadTask and the extras
 * passed to the preview screen. Loading starts when the fragment resumes inside a visible
 * AlbumFragmentNew, or when an event bus message asks for it; LoadTask or the presenter then
 * refills the shared mDatas list that the adapter renders. Deletion counts the selection and
 * confirms in a dialog. On API 30 and later it then asks the system for consent and finishes in
 * the result launcher; earlier releases delete rows directly.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.interfaces.IActionClickCallBack;
import com.pelvino.driverecorder.model.FileBean;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.presenter.LocalMediaPresenter;
import com.pelvino.driverecorder.presenter.impl.LocalMediaView;
import com.pelvino.driverecorder.ui.activity.LocalMediaPreViewActivity;
import com.pelvino.driverecorder.ui.adapter.LocalMediaAdapter;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the adapter's click callback and as the LocalMediaView that the presenter fills through
 * onShowMedia and queries through showMediaType.
 */
public class LocalMediaLibFragment extends Fragment implements IActionClickCallBack, LocalMediaView {
    private static final String TAG = "LocalMediaLibFragment";
    private static final String EXTRA_MEDIA_TYPE = "extra_media_type";

    RecyclerView mRecyclerView;

    private LocalMediaAdapter mLocalMediaAdapter;

    /**
     * The adapter is built around this same list object in onViewCreated, so every load clears and
     * refills it in place. Assigning a new list here later would leave the adapter showing the old
     * one.
     */
    private List<FileBean> mDatas = new ArrayList<>();

    /**
     * Running count of selected items, raised and lowered by taps in edit mode and reset to zero
     * by setEditEnable. It is only used for the text sent with tag 22; deleteFile counts the
     * isSelect flags itself.
     */
    private int mSelectCount = 0;

    /**
     * Category from the arguments: 1, 2 and 4 pick video folders and 3 picks photos. It stays 0
     * when no arguments were set.
     */
    private int mMediaType;

    /**
     * Created in onActivityCreated and used only for event tag 9.
     */
    private LocalMediaPresenter mLocalMediaPresenter;

    /**
     * The type travels in the arguments Bundle, so it survives when the system recreates the
     * fragment; onCreate reads it back.
     */
    public static LocalMediaLibFragment newInstance(int type) {
        LocalMediaLibFragment fragment = new LocalMediaLibFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_MEDIA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMediaType = getArguments().getInt(EXTRA_MEDIA_TYPE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_media_lib, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.rv_list);
        mLocalMediaAdapter = new LocalMediaAdapter(getContext(), mDatas);
        mLocalMediaAdapter.setOnItemClickListener(this);
        // Two cells per row. The next statement turns off change animations, so the full refresh
        // after each selection tap redraws cells without a cross-fade.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mLocalMediaAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter gets this fragment as its view, reports results through onShowMedia and
        // reads the category through showMediaType.
        mLocalMediaPresenter = new LocalMediaPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so tag messages posted while the fragment is
        // stopped never reach onMessageEvent.
        EventBusUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when this fragment sits two levels under an AlbumFragmentNew whose isVisible
        // flag is set. With no parent fragment, or with that album hidden, resuming loads nothing.
        if (getParentFragment() != null) {
            Fragment grandparent = getParentFragment().getParentFragment();
            if (grandparent instanceof AlbumFragmentNew && ((AlbumFragmentNew) grandparent).isVisible) {
                // Any type other than 1, 2 or 4 takes the photo log line.
                if (mMediaType == 1) {
                    MLog.logD(TAG, "本地录像：onResume");
                } else if (mMediaType == 2) {
                    MLog.logD(TAG, "本地紧急录像：onResume");
                } else if (mMediaType == 4) {
                    MLog.logD(TAG, "本地停车监控：onResume");
                } else {
                    MLog.logD(TAG, "本地拍照：onResume");
                }
                getLocalMedia();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaType == 1) {
            MLog.logD(TAG, "本地录像：onPause");
        } else if (mMediaType == 2) {
            MLog.logD(TAG, "本地紧急录像：onPause");
        } else if (mMediaType == 4) {
            MLog.logD(TAG, "本地停车监控：onPause");
        } else {
            MLog.logD(TAG, "本地拍照：onPause");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    /**
     * Runs the MediaStore query off the main thread for the type passed to execute. onPostExecute
     * then hands the sorted list back on the main thread, where it replaces mDatas. Being an inner
     * class, it reads the fragment's context each time it runs.
     */
    private class LoadTask extends AsyncTask<Integer, Void, List<FileBean>> {

        @Override
        protected List<FileBean> doInBackground(Integer... integers) {
            List<FileBean> list = new ArrayList<>();
            Uri collection;
            // One LIKE filter on the stored file path. The argument chosen below is wrapped in %,
            // so a path only has to contain that folder fragment to match.
            String selection = MediaStore.Video.Media.DATA + " LIKE ? ";
            String[] selectionArgs;
            if (integers[0] == 1) {
                selectionArgs = new String[]{"%DCIM/SJCAMCAR/Movie%"};

            } else if (integers[0] == 2) {
                selectionArgs = new String[]{"%DCIM/SJCAMCAR/LOCK%"};
            } else if (integers[0] == 4) {
                selectionArgs = new String[]{"%DCIM/SJCAMCAR/Parking%"};
            } else if (integers[0] == 3) {
                selectionArgs = new String[]{"%DCIM/SJCAMCAR/Photo%"};
            } else {
                selectionArgs = new String[1];
            }

            // Type 3 reads the images table and marks beans as type 0. Every other type reads the
            // videos table and marks them as type 1. The photo query reuses the Video column
            // constants, which name the same shared MediaColumns fields.
            if (integers[0] == 3) {
                // API 29 added per-volume content URIs; older releases use the
                // EXTERNAL_CONTENT_URI constant.
                if (Build.VERSION.SDK_INT >= 29) {
                    collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                } else {
                    collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                if (getContext() != null) {
                    ContentResolver resolver = getContext().getContentResolver();
                    // No sort order is requested; the list is sorted by timecode after the scan.
                    Cursor cursor = resolver.query(collection, new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                                    MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,}, selection,
                            selectionArgs,
                            null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                            int nameColumn =
                                    cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                            int sizeColumn =
                                    cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                            int pathColumn =
                                    cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                            // Only the id and name columns are checked; the path and size columns
                            // are read without a check.
                            if (idColumn < 0 || nameColumn < 0) {
                                continue;
                            }
                            int id = cursor.getInt(idColumn);
                            String name = cursor.getString(nameColumn);
                            // The item URI is the collection URI with the row id appended, for
                            // example id 42 gives the collection path followed by /42. Deletion
                            // uses this URI, not the file path.
                            Uri mediaUri = Uri.withAppendedPath(collection, "" + id);
                            String path = cursor.getString(pathColumn);
                            MLog.log("file path" + path);

                            FileBean localFile = new FileBean();
                            localFile.setFpath(path);
                            localFile.setMediaUri(mediaUri);
                            localFile.setName(name);
                            localFile.setType(0);
                            // The size in bytes is stored as a decimal string.
                            localFile.setSize("" + cursor.getLong(sizeColumn));
                            // After underscores are removed, the name must start with 14 digits.
                            // For example, "YYYYMMDD_HHMMSS_n" becomes "YYYY-MM-DD HH:MM:SS". A
                            // shorter name is skipped, as LocalMediaPresenter does.
                            String time = name.replace("_", "");
                            if (time.length() < 14) {
                                continue;
                            }
                            time = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" +
                                    time.substring(6, 8) + " " + time.substring(8, 10) +
                                    ":" + time.substring(10, 12) + ":" +
                                    time.substring(12, 14);
                            localFile.setTime(time);
                            list.add(localFile);
                            MLog.log("id" + "=" + id + "|name=" + name + "|mediaUri=" + mediaUri);
                        }
                        cursor.close();
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= 29) {
                    collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                } else {
                    collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                // Any failure while scanning videos ends the loop but keeps the rows already
                // added.
                try {
                    if (getContext() != null) {
                        ContentResolver resolver = getContext().getContentResolver();
                        Cursor cursor = resolver.query(collection, new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                                        MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,}, selection,
                                selectionArgs,
                                null);
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                                int nameColumn =
                                        cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                                int sizeColumn =
                                        cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                                int pathColumn =
                                        cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                                if (idColumn < 0 || nameColumn < 0) {
                                    continue;
                                }
                                int id = cursor.getInt(idColumn);
                                String name = cursor.getString(nameColumn);
                                Uri mediaUri = Uri.withAppendedPath(collection, "" + id);
                                String path = cursor.getString(pathColumn);
                                // The File object is used only for the log line below; the bean
                                // keeps the path string.
                                File file = new File(path);
                                MLog.log("file path"+path+"|file size=" + file.length() + "|read:" + file.canRead() + "|write:" + file.canWrite());

                                FileBean localFile = new FileBean();
                                localFile.setMediaUri(mediaUri);
                                localFile.setFpath(path);
                                localFile.setName(name);
                                localFile.setType(1);
                                localFile.setSize("" + cursor.getLong(sizeColumn));
                                String time = name.replace("_", "");
                                if (time.length() < 14) {
                                    continue;
                                }
                                time = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" +
                                        time.substring(6, 8) + " " + time.substring(8, 10) +
                                        ":" + time.substring(10, 12) + ":" +
                                        time.substring(12, 14);
                                localFile.setTime(time);
                                list.add(localFile);
                                MLog.log("id" + "=" + id + "|name=" + name + "|mediaUri=" + mediaUri);
                            }
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sorted newest first: comparing t1 against fileBean reverses the natural order of
            // getTimecode. Swapping the two arguments would give oldest first.
            list.sort(new Comparator<FileBean>() {
                @Override
                public int compare(FileBean fileBean, FileBean t1) {
                    return Long.compare(t1.getTimecode(), fileBean.getTimecode());
                }
            });
            return list;
        }

        @Override
        protected void onPostExecute(List<FileBean> list) {
            super.onPostExecute(list);
            // Runs on the main thread, so mDatas only changes on the thread where the adapter
            // reads it.
            mDatas.clear();
            mDatas.addAll(list);
            mLocalMediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call starts a new task. If loads overlap, each one replaces mDatas when it finishes,
     * and the last to finish wins.
     */
    private void getLocalMedia() {
        MLog.logD(TAG, "getLocalMedia:" + mMediaType);
        new LoadTask().execute(mMediaType);
    }

    /**
     * Reached through tags 3 and 23. The selection count restarts at zero whenever edit mode is
     * switched.
     */
    public void setEditEnable(boolean enable) {
        mLocalMediaAdapter.setEditEnable(enable);
        mSelectCount = 0;
    }

    /**
     * Returns without a dialog when no item has isSelect set.
     */
    private void deleteFile() {
        int select = 0;
        for (FileBean localFile : mDatas) {
            if (localFile.isSelect()) {
                select++;
            }
        }

        if (select == 0) {
            return;
        }

        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.delete))
                .setMessage(getString(R.string.isDelete))
                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // From API 30 the app asks the system for consent instead of deleting rows
                        // directly. It collects the selected URIs, remembers the beans in
                        // deleteDatas, and changes the list only when the launcher callback
                        // reports RESULT_OK.
                        if (Build.VERSION.SDK_INT >= 30) {
                            List<Uri> urisToModify = new ArrayList<>();
                            ListIterator<FileBean> iterator = mDatas.listIterator();
                            // Cleared first, so beans from an earlier request that was cancelled
                            // do not reach the next callback.
                            deleteDatas.clear();
                            while (iterator.hasNext()) {
                                FileBean bean = iterator.next();
                                if (bean.isSelect()) {
                                    urisToModify.add(bean.getMediaUri());
                                    deleteDatas.add(bean);
                                }
                            }
                            if (!urisToModify.isEmpty() && getContext() != null) {
                                PendingIntent pendingIntent =
                                        MediaStore.createDeleteRequest(getContext().getContentResolver(), urisToModify);
                                // The IntentSender shows the system confirmation, and its outcome
                                // arrives in deleteIntentResultLauncher.
                                deleteIntentResultLauncher.launch(new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build());
                            }
                        } else {
                            // Below API 30 each selected row is deleted through the resolver and
                            // dropped with iterator.remove. Removing through the iterator avoids a
                            // ConcurrentModificationException while walking mDatas.
                            int select = 0;
                            ListIterator<FileBean> iterator = mDatas.listIterator();
                            while (iterator.hasNext()) {
                                FileBean localFile = iterator.next();
                                if (localFile.isSelect()) {
                                    select++;

                                    Uri uri = localFile.getMediaUri();
                                    if (getContext() != null) {
                                        getContext().getContentResolver().delete(uri, null, null);
                                    }
                                    iterator.remove();
                                }
                            }
                            if (select > 0) {
                                mLocalMediaAdapter.notifyDataSetChanged();
                            }
                            // Tag 3 with false also reaches this fragment while it is registered,
                            // which switches its own edit mode off.
                            EventBusUtils.post(new MessageEvent(3, false));
                        }
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .show();
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // Tags: 3 sets edit mode from a Boolean obj, 4 deletes the selection, 7 reloads through
        // LoadTask, 9 loads through the presenter, 8 removes one given item, and 23 (the
        // operation bar closed) leaves edit mode.
        switch (messageEvent.tag) {
            case 3:
                // obj must be a Boolean for tag 3; any other type makes this cast throw
                // ClassCastException.
                setEditEnable((boolean) messageEvent.obj);
                break;
            case 4:
                deleteFile();
                break;
            case 7:
                getLocalMedia();
                break;
            case 9:
                mLocalMediaPresenter.getLocalMedia();
                break;
            case 23:
                setEditEnable(false);
                break;
            case 8: {

                // The preview posts the deleted FileBean. Matching relies on equals (the name)
                // through contains and remove.
                if (messageEvent.obj instanceof FileBean) {

                    FileBean localFile = (FileBean) messageEvent.obj;
                    if (localFile != null && mDatas.contains(localFile)) {
                        mDatas.remove(localFile);
                        mLocalMediaAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.log("本地相册::::onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.log("本地相册::::onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MLog.log("本地相册::::onDetach");
    }

    @Override
    public void onActionClick(int actionType, int position, Object... data) {
        FileBean localFile = mDatas.get(position);
        if (mLocalMediaAdapter.isEditEnable()) {
            // Action 0 is a tap on an item. In edit mode it toggles the item's selection;
            // otherwise it opens the preview.
            if (actionType == 0) {

                if (localFile != null) {
                    localFile.setSelect(!localFile.isSelect());
                }
                if (localFile.isSelect()) {
                    mSelectCount++;
                } else {
                    mSelectCount--;
                }
                // Tag 22 carries the selection count as text, capped by getSelectDataSize.
                EventBusUtils.post(new MessageEvent(22, getSelectDataSize()));
                // position indexes mDatas; the adapter's positions count the day headers too.
                mLocalMediaAdapter.notifyDataSetChanged();
            }
        } else {
            if (actionType == 0) {
                //播放
                Intent intent = new Intent(getContext(), LocalMediaPreViewActivity.class);
                // The preview reads these keys back, so their spelling, including
                // extra_current_positoin, must match exactly there.
                intent.putExtra("extra_current_positoin", position);
                intent.putExtra("extra_media_type", mMediaType);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onShowMedia(List<FileBean> localFiles) {
        mDatas.clear();
        mDatas.addAll(localFiles);
        mLocalMediaAdapter.notifyDataSetChanged();
    }

    /**
     * Gives the count as text, with 999 and above shown as 999+. For example, 12 gives "12" and
     * 1000 gives "999+".
     */
    private String getSelectDataSize() {
        if (mSelectCount >= 999) {
            return "999+";
        } else {
            return String.valueOf(mSelectCount);
        }
    }

    /**
     * Holds the beans sent for system deletion between the request and its result. The dialog
     * handler writes it and the launcher callback reads it.
     */
    private List<FileBean> deleteDatas = new ArrayList<>();

    /**
     * Registered in a field initialiser, so registration happens while the fragment is being
     * constructed. registerForActivityResult must be called before the fragment is created.
     */
    private final ActivityResultLauncher<IntentSenderRequest> deleteIntentResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            result -> {
                if (result != null) {
                    // A cancelled or failed request leaves mDatas and deleteDatas unchanged; the
                    // next request clears deleteDatas before refilling it.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (!deleteDatas.isEmpty()) {
                            // removeAll matches beans through FileBean.equals. The refresh and the
                            // tag 3 post then leave edit mode, as the older delete path does.
                            mDatas.removeAll(deleteDatas);
                            mLocalMediaAdapter.notifyDataSetChanged();
                            EventBusUtils.post(new MessageEvent(3, false));
                            deleteDatas.clear();
                        }
                    }
                }
            }
    );

    @Override
    public int showMediaType() {
        return mMediaType;
    }
}
