/*
 * Feeds a RecyclerView from a list of camera setting items and picks one of two row layouts from
 * each item's type: -1 gives a section title row, and any other value gives a setting row. Binding
 * reads the item at the position, makes the setting row's optional parts visible, then hides the
 * parts that the type does not use and fills in the title. Both holder kinds pass taps to one
 * JFItemClickListener with the row's type and current layout position. The list is held by
 * reference, so changes to it appear only after the adapter is notified.
 */
package com.pelvino.driverecorder.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.params.JFCameraSettingItem;

import java.util.List;

public class JFSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<JFCameraSettingItem> mDatas;
    private JFItemClickListener mListener;

    /**
     * listener may be null; both holders check it on each tap before calling it.
     */
    public JFSettingAdapter(Context context, List<JFCameraSettingItem> datas, JFItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // type -1 marks a section title row
        if (viewType == -1) {
            // attachToRoot is false so the RecyclerView adds the row itself, while the parent
            // still supplies the layout params.
            View view = mInflater.inflate(R.layout.jf_setting_item_title, viewGroup, false);
            // viewType is fixed in the holder, which then reports that same type on every tap;
            // RecyclerView reuses a holder only for rows of the same view type.
            viewHolder = new TitleViewHolder(view, viewType, mListener);
        } else {
            View view = mInflater.inflate(R.layout.jf_setting_item, viewGroup, false);
            viewHolder = new ItemViewHolder(view, viewType, mListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        JFCameraSettingItem item = mDatas.get(position);
        int viewType = getItemViewType(position);
        // holder stays null for title rows; only the -1 case runs with it null, so every other
        // case may use it directly.
        ItemViewHolder holder = null;
        // All four optional parts are made visible first, so each case below only has to hide what
        // its type leaves out, whatever an earlier bind did to this holder.
        if (viewType != -1) {
            holder = (ItemViewHolder) viewHolder;
            holder.sub.setVisibility(View.VISIBLE);
            holder.toggle.setVisibility(View.VISIBLE);
            holder.desc.setVisibility(View.VISIBLE);
            holder.next.setVisibility(View.VISIBLE);
        }

        switch (viewType) {
            case -1:
                TitleViewHolder holder1 = (TitleViewHolder) viewHolder;
                holder1.title.setText(item.title);
                // The divider above a title is hidden only on the first row. For example, position
                // 0 gives GONE and position 4 gives VISIBLE.
                holder1.topLine.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
                break;

            // Value rows hide the switch and show the item's default value as the description,
            // keeping the arrow and sub.
            case 0:
                holder.toggle.setVisibility(View.GONE);
                holder.title.setText(item.title);
                holder.desc.setText(item.getDefaultValue());
                break;

            // Switch rows hide the description and arrow; the checked state comes from the default
            // id.
            case 1:
                holder.desc.setVisibility(View.GONE);
                holder.next.setVisibility(View.GONE);
                holder.title.setText(item.title);
                // This writes back into the item, and any nonzero default id counts as on. For
                // example, getDefaultId() 2 gives toggle true and a checked switch, while 0 gives
                // unchecked. The item's toggle is set again on every bind.
                item.toggle = item.getDefaultId() == 0 ? false : true;

                if (item.toggle) {
                        holder.toggle.setChecked(true);
                } else {
                    holder.toggle.setChecked(false);
                }
                break;

            // Types 3 to 6 all hide sub and set only the title, leaving the description, switch
            // and arrow visible.
            case 3:
                holder.sub.setVisibility(View.GONE);
                holder.title.setText(item.title);
                break;

            case 4:
                holder.sub.setVisibility(View.GONE);
                holder.title.setText(item.title);
                break;

            case 5:
                holder.sub.setVisibility(View.GONE);
                holder.title.setText(item.title);
                break;

            case 6:
                holder.sub.setVisibility(View.GONE);
                holder.title.setText(item.title);
                break;

            // Any other setting type, such as 2, keeps every part visible and sets no text at all.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type field is the view type, so it decides both the layout in
        // onCreateViewHolder and the case taken in onBindViewHolder.
        return mDatas.get(position).type;
    }

    /**
     * Title row holder; ButterKnife.bind fills its fields from the annotated ids.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.jf_setting_title)
        TextView title;
        @BindView(R.id.jf_setting_topline)
        View topLine;

        public TitleViewHolder(View itemView, final int type, final JFItemClickListener listener) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getLayoutPosition is read at tap time, so the reported position follows
                        // whatever row the holder currently shows.
                        listener.onItemClick(type, getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Setting row holder; onBindViewHolder reads and changes its public fields.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.jf_setting_title)
        public TextView title;
        @BindView(R.id.jf_setting_desc)
        public TextView desc;
        @BindView(R.id.jf_setting_switch)
        public Switch toggle;
        @BindView(R.id.jf_setting_next)
        public ImageView next;
        @BindView(R.id.jf_setting_sub)
        public View sub;

        public ItemViewHolder(View itemView, final int type, final JFItemClickListener listener) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(type, getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface JFItemClickListener {
        /**
         * Receives the tapped row's view type and layout position; title rows and setting rows
         * both call it.
         */
        void onItemClick(int type, int position);
    }
}
