/*
 * Shows local media files in a two-column grid grouped under date headers. It uses its parent
 * adapter's position mapping, with each file's time code as the header id. Cell size is fixed from
 * the screen width when the adapter is built, and thumbnails are loaded with Glide. An edit mode
 * shows selection check marks. An item tap reports the file's data index and a header tap reports
 * the header's adapter position, each through its own callback.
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

public class LocalMediaAdapter extends HGridAdapter {


    private static final int ITEM_COLUMN = 2;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<FileBean> mDatas;
    /**
     * Cell width in pixels: half the display width, e.g. 540 for a 1080 pixel wide screen.
     */
    private int itemWidth;

    /**
     * Holders copy these callbacks when they are created, so the setters must run before the first
     * rows are built for taps to be reported.
     */
    private IActionClickCallBack mActionClickCallBack, mHeaderActionClickCallBack;


    private boolean editEnable;

    public LocalMediaAdapter(Context context, List<FileBean> datas) {
        super();
        this.mDatas = datas;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        itemWidth = point.x / ITEM_COLUMN;

    }

    @Override
    protected RecyclerView.ViewHolder _onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mLayoutInflater.inflate(R.layout.view_cameralib_item, parent, false);
        ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
        // Height is 0.56 of the width, roughly 16:9; a 540 pixel cell is 302 pixels high.
        layoutParams.height = (int) (itemWidth * 0.56);
        layoutParams.width = itemWidth;
        item.setPadding(5, 5, 5, 5);
        item.setLayoutParams(layoutParams);
        return new ItemViewHolder(item, mActionClickCallBack);
    }

    @Override
    protected void _onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileBean fileBean = mDatas.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.iv_check.setVisibility(editEnable ? View.VISIBLE : View.GONE);
        itemViewHolder.iv_check.setSelected(fileBean.isSelect());
        itemViewHolder.tv_mark.setVisibility(View.VISIBLE);
        itemViewHolder.tv_size.setText(fileBean.getFileSize());
        itemViewHolder.tv_time.setText(fileBean.get_timeUs());
        // The data index is stored on the item view, so the click handler can report it without
        // the position mapping.
        itemViewHolder.item.setTag(position);
        // The tv_mark tag holds the path last loaded into this holder. Glide is asked again only
        // when a recycled holder shows a different file, so the same thumbnail is not reloaded on
        // each rebind.
        if (!TextUtils.equals((String) itemViewHolder.tv_mark.getTag(), fileBean.getFpath())) {
            MLog.logE("图片", "图片路径----" + fileBean.getFpath());
            Glide.with(mContext)
                    .load(fileBean.getFpath())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                            .dontAnimate()
                            .fitCenter()
                            .placeholder(R.mipmap.ic_media_video))
                    .into(itemViewHolder.iv_bg);
        }
        itemViewHolder.tv_mark.setTag(fileBean.getFpath());
    }

    @Override
    protected RecyclerView.ViewHolder _onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.media_gv_header, parent, false);
        return new HeaderViewHolder(view, mHeaderActionClickCallBack);
    }

    @Override
    protected void _onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is the data index of the first file in the group, so the header shows that
        // file's time text.
        String title = mDatas.get(position).getTime();
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.tv_title.setText(title);
    }

    @Override
    protected int _getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    protected long _getHeaderId(int position) {
        // Files with equal time codes fall under one header, but only if they are next to each
        // other in mDatas.
        return mDatas.get(position).getTimecode();
    }

    /**
     * Leaving edit mode clears every file's selection. The full data change also rebuilds the
     * header tables through the parent's observer.
     */
    public void setEditEnable(boolean enable) {
        editEnable = enable;
        if (!editEnable && mDatas != null) {
            for (FileBean item : mDatas) {
                item.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEditEnable() {
        return editEnable;
    }

    public void setOnHeaderItemClickListener(IActionClickCallBack cb) {
        mHeaderActionClickCallBack = cb;
    }

    public void setOnItemClickListener(IActionClickCallBack cb) {
        mActionClickCallBack = cb;
    }


    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        private IActionClickCallBack mActionClickCallBack;

        public HeaderViewHolder(View itemView, IActionClickCallBack callBack) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.header);
            itemView.setClickable(true);
            mActionClickCallBack = callBack;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActionClickCallBack != null) {
                        // Action 1 carries the adapter position, the form getHeaderChildItems
                        // takes to find the group's files.
                        mActionClickCallBack.onActionClick(1, getLayoutPosition(), "");
                    }
                }
            });

        }

    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private IActionClickCallBack mActionClickCallBack;
        public ImageView iv_check, iv_bg;
        public View item;
        public TextView tv_mark, tv_size, tv_time;


        public ItemViewHolder(View itemView, IActionClickCallBack callBack) {
            super(itemView);
            mActionClickCallBack = callBack;
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            iv_check = itemView.findViewById(R.id.iv_check);
            tv_mark = itemView.findViewById(R.id.tv_d_mark);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_time = itemView.findViewById(R.id.tv_time);
            item = itemView;
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check mark flips on the view at once; the next bind resets it from the
                    // file's isSelect value.
                    iv_check.setSelected(!iv_check.isSelected());
                    if (mActionClickCallBack != null) {
                        // Action 0 carries the data index stored as the view tag during binding.
                        mActionClickCallBack.onActionClick(0, (Integer) view.getTag(), "");
                    }
                }
            });
        }


    }

}
