/*
 * Shows downloadable firmware packages as rows, each with a progress bar, a percent label, size,
 * version, a collapsible description and one action button. Callers push download progress through
 * updateProgress. It finds the row for a firmware model name, stores the value on that model and
 * rebinds only that row. Binding turns the progress value into a button state. At 100 or more it
 * checks whether the firmware file is already on disk, to choose between an upgrade label and a
 * download label. Button taps go to the shared callback with action code 0 and the row position.
 */
package com.pelvino.driverecorder.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.firmware.FirmwareUpdateHelper;
import com.pelvino.driverecorder.interfaces.IActionClickCallBack;
import com.pelvino.driverecorder.model.FirmwareModel;

import java.util.List;

public class FirmwareListAdapter extends RecyclerView.Adapter<FirmwareListAdapter.Viewholder> {


    private LayoutInflater mLayoutInflater;
    private List<FirmwareModel> mDatas;
    private IActionClickCallBack mListener;
    private Context mContext;
    /**
     * Maps the hash of a firmware model name to its row index; it is created on the first progress
     * update and filled only by updateProgress.
     */
    private SparseIntArray mIndexs;

    public FirmwareListAdapter(Context context, List<FirmwareModel> models, IActionClickCallBack listener) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mDatas = models;
        this.mListener = listener;
        this.mContext = context;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.layout_firmware_list, viewGroup, false);
        Viewholder holder = new Viewholder(view, mListener);
        return holder;
    }

    public void updateProgress(String firmware_model, int progress) {
        // An empty model name, a null list or an empty list makes the call do nothing.
        if (!TextUtils.isEmpty(firmware_model) && mDatas != null && mDatas.size() != 0) {
            if (mIndexs == null)
                mIndexs = new SparseIntArray();
            // On a cache miss the code scans the list in full. The scan does not stop at the first
            // hit, so if two rows share a name the last one is cached and used. A name with no row
            // is scanned again on every call.
            int index = mIndexs.get(firmware_model.hashCode(), -1);
            if (index == -1) {
                int i = 0;
                for (FirmwareModel model : mDatas) {
                    if (TextUtils.equals(model.firmware_model, firmware_model)) {
                        index = i;
                        mIndexs.put(firmware_model.hashCode(), i);
                    }
                    i++;
                }
            }
            if (index == -1)
                return;
            FirmwareModel model = mDatas.get(index);
            if (model != null) {
                model.progress = progress;
                // Only this row is rebound; for example, progress 42 for the third model calls
                // notifyItemChanged(2).
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onBindViewHolder(Viewholder viewholder, int i) {
        FirmwareModel model = mDatas.get(i);
        viewholder.pb_progress.setProgress(model.progress);
        viewholder.tv_percent.setText(model.progress + "%");
        // Progress has three states. From 1 to 99 the button is disabled and shows downloading,
        // e.g. 42 shows 42% with a disabled button. At 100 or more the button is enabled again and
        // the file on disk is checked again. At 0 or below isUpdate is reset and a plain download
        // is offered.
        if (model.progress > 0 && model.progress < 100) {
            viewholder.btn_download.setEnabled(false);
            viewholder.btn_download.setText(mContext.getString(R.string.downloading));
        } else if (model.progress >= 100) {
            viewholder.btn_download.setEnabled(true);
            // isUpdate is refreshed on each bind, so the label follows whether the file for this
            // model and version exists.
            model.isUpdate = FirmwareUpdateHelper.firmwareFileExists(mContext, model.firmware_model, model.getVersion());
            viewholder.btn_download.setText(model.isUpdate ? mContext.getString(R.string.upgrade_fw) : mContext.getString(R.string.download));
        } else {
            model.isUpdate = false;
            viewholder.btn_download.setEnabled(true);
            viewholder.btn_download.setText(mContext.getString(R.string.download));
        }

        // The tv_size tag remembers which model this recycled holder last showed. Static text, the
        // collapsed description and the cover image are reset only when the model changes, so a
        // rebind for progress keeps an expanded description open.
        if (!TextUtils.equals((String) viewholder.tv_size.getTag(), model.firmware_model)) {
            viewholder.tv_model.setText(model.getModelName() + "");
            viewholder.tv_size.setText(mContext.getString(R.string.fw_size) + ":" + model.getSize());
            viewholder.tv_version.setText(mContext.getString(R.string.newfw_version) + ":" + model.getVersion());
            viewholder.iv_more.setSelected(false);
            viewholder.iv_more.setRotation(0);
            viewholder.tv_desc.setSingleLine(true);
            viewholder.tv_desc.setText(model.getDesc() + "");
            Glide.with(mContext).load(R.mipmap.ic_car).into(viewholder.iv_cover);
        }
        viewholder.tv_size.setTag(model.firmware_model);
    }

    @Override
    public int getItemCount() {
        return null == mDatas ? 0 : mDatas.size();
    }

    /**
     * Holds one row's views and handles its two clickable parts; it keeps the listener it was
     * given when it was created.
     */
    public static class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_model, tv_size, tv_version, tv_desc, tv_percent;
        ProgressBar pb_progress;
        ImageView iv_cover, iv_more;
        Button btn_download;
        private IActionClickCallBack mListener;

        public Viewholder(View itemView, IActionClickCallBack listener) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_model = itemView.findViewById(R.id.tv_model);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_version = itemView.findViewById(R.id.tv_version);
            pb_progress = itemView.findViewById(R.id.pb_progress);
            btn_download = itemView.findViewById(R.id.btn_download);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            iv_more = itemView.findViewById(R.id.iv_more);
            tv_percent = itemView.findViewById(R.id.tv_percent);
            this.mListener = listener;
            btn_download.setOnClickListener(this);
            iv_more.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A download tap reports action 0 with the current layout position. A tap on the more
            // icon never reaches the listener and only toggles the description here.
            if (v.getId() == R.id.btn_download) {
                if (mListener != null)
                    mListener.onActionClick(0, getLayoutPosition(), "");
            } else if (v.getId() == R.id.iv_more) {
                // Selected means expanded: the arrow turns 180 degrees and the description may
                // wrap onto several lines.
                v.setSelected(!v.isSelected());
                v.setRotation(v.isSelected() ? 180 : 0);
                tv_desc.setSingleLine(!v.isSelected());
            }
        }
    }
}
