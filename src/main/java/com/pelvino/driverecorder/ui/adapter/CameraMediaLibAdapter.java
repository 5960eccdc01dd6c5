/*
 * Shows a grid of media files grouped under headers, built on HGridAdapter's underscore hooks.
 * Items are sized from the screen width for two columns, and thumbnails load through Glide with a
 * video or photo placeholder. _getHeaderId groups items by timecode, and a header takes its title
 * from the getTime of the file at its position. Edit mode shows check marks, and leaving edit mode
 * clears every file's selection. Item and header clicks go to two separate IActionClickCallBack
 * listeners, which are handed to holders when the holders are created, so both must be set before
 * the list first builds its views.
 */
package com.pelvino.driverecorder.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.interfaces.IActionClickCallBack;
import com.pelvino.driverecorder.model.FileBean;
import com.pelvino.driverecorder.utils.MLog;

import java.util.List;

public class CameraMediaLibAdapter extends HGridAdapter {
    private static final String TAG = "CameraMediaLibAdapter";

    /**
     * Held by reference, so changes made by the caller show up on the next bind.
     */
    private List<FileBean> mDatas;// 数据源
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private static final int ITEM_COLUMN = 2;

    /**
     * Half the screen width measured once at construction, e.g. 1080 px wide gives 540; it does
     * not change after a rotation.
     */
    private int itemWidth;

    private IActionClickCallBack mActionClickCallBack;
    private boolean editEnable;

    private IActionClickCallBack mHeaderActionClickCallBack;

    public CameraMediaLibAdapter(Context context, List<FileBean> datas) {
        this.mDatas = datas;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        this.itemWidth = point.x / ITEM_COLUMN;
    }

    @Override
    protected RecyclerView.ViewHolder _onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.view_cameralib_item, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Height is 0.56 of the width, e.g. 540 * 0.56 = 302.4, truncated to 302.
        params.height = (int) (itemWidth * 0.56);
        params.width = itemWidth;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(params);
        // The item callback is copied into the holder now, so a listener set after this holder
        // exists never reaches it.
        ItemViewHolder itemViewHolder = new ItemViewHolder(view, mActionClickCallBack);
        return itemViewHolder;
    }

    @Override
    protected void _onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileBean entity = mDatas.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.iv_check.setVisibility(editEnable ? View.VISIBLE : View.GONE);
        viewHolder.iv_check.setSelected(entity.isSelect());
        viewHolder.tv_mark.setVisibility(entity.isDown() ? View.VISIBLE : View.GONE);
        viewHolder.tv_size.setText(entity.getSize());
        viewHolder.tv_time.setText(entity.get_timeUs());
        // The click handler in ItemViewHolder reports this tag as the item position.
        viewHolder.item.setTag(position);
        // 缩略图地址未变时不重新加载
        if (!TextUtils.equals((String) viewHolder.tv_mark.getTag(), entity.getThumbUrl())) {
            MLog.logD(TAG, "加载缩略图:" + entity.getThumbUrl());
            Glide.with(mContext).
                    load(entity.getThumbUrl()).
                    apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                            .dontAnimate()
                            .fitCenter()
                            .placeholder(entity.isVideo() ? R.mipmap.ic_media_video : R.mipmap.media_photo))
                    .into(viewHolder.iv_bg);
        }
        // Updated on every bind so the next bind compares against the file shown now.
        viewHolder.tv_mark.setTag(entity.getThumbUrl());
    }

    @Override
    protected RecyclerView.ViewHolder _onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.media_gv_header, parent, false);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(view, mHeaderActionClickCallBack);
        return headerViewHolder;
    }

    @Override
    protected void _onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        // The header title is the time text of the file at the position the grid passes in.
        String title = mDatas.get(position).getTime();
        viewHolder.tv_title.setText(title);
    }

    @Override
    protected int _getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    protected long _getHeaderId(int position) {
        //一定要确保不一样的组的header id是不一样的
        FileBean localMediaFile = mDatas.get(position);
        long time = localMediaFile.getTimecode();
        // Files with equal timecode fall under one header.
        return mDatas.get(position).getTimecode();
    }

    /**
     * Turning edit mode off clears every selection. In both directions the whole grid is redrawn
     * so the check marks appear or disappear.
     */
    public void setEditEnable(boolean enable) {
        this.editEnable = enable;
        if (enable == false) {//退出编辑状态，需要刷新
            if (mDatas != null && mDatas.size() > 0) {
                for (FileBean fileBean : mDatas) {
                    fileBean.setSelect(false);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    public boolean isEditEnable() {
        return editEnable;
    }

    public void setOnHeaderItemClickListener(IActionClickCallBack actionClickCallBack) {
        mHeaderActionClickCallBack = actionClickCallBack;
    }

    public void setOnItemClickListener(IActionClickCallBack actionClickCallBack) {
        mActionClickCallBack = actionClickCallBack;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        private IActionClickCallBack mActionClickCallBack;

        public HeaderViewHolder(View itemView, IActionClickCallBack actionClickCallBack) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.header);
            itemView.setClickable(true);
            mActionClickCallBack = actionClickCallBack;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionClickCallBack != null) {
                        // Header clicks report action type 1 with the header's layout position.
                        mActionClickCallBack.onActionClick(1, getLayoutPosition(), "");
                    }
                }
            });
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private IActionClickCallBack mActionClickCallBack;
        public View item;
        public ImageView iv_bg, iv_check;
        public TextView tv_mark, tv_size, tv_time;

        public ItemViewHolder(View itemView, IActionClickCallBack actionClickCallBack) {
            super(itemView);
            mActionClickCallBack = actionClickCallBack;
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            tv_mark = (TextView) itemView.findViewById(R.id.tv_d_mark);
            tv_size = (TextView) itemView.findViewById(R.id.tv_size);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            item = itemView;
            itemView.setClickable(true);
            itemView.setOnClickListener(view -> {
                // The check mark is flipped on screen at once, whether or not edit mode is on; the
                // callback then gets action type 0 and the position tagged in _onBindViewHolder.
                iv_check.setSelected(!iv_check.isSelected());
                if (mActionClickCallBack != null) {
                    mActionClickCallBack.onActionClick(0, (int) view.getTag(), "");
                }
            });
        }
    }
}
