/*
 * Renders a camera settings list in a RecyclerView from JFCameraSettingItem rows. Each row's
 * layout is chosen by the item's itemType, and its controls by the item's type. setData copies the
 * rows into the adapter's own list and triggers a full rebind; getItemViewType, onCreateViewHolder
 * and onBindViewHolder then read that same list by position. User actions go out through the
 * JFItemClickListener given at construction: rows that open a detail call onItemClick, and switch
 * rows call onCheckChange, each with the item's type and the bound position. View types -1 and -2
 * use their own layouts, and all other types share jf_setting_item.
 */
package com.pelvino.driverecorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.params.JFCameraSettingItem;
import com.pelvino.driverecorder.ui.camera.SCamera;

import java.util.ArrayList;
import java.util.List;

public class JFSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * The adapter owns this list, and setData refills it in place rather than keeping the caller's
     * list. Later changes to the caller's list therefore do not reach the adapter until setData is
     * called again.
     */
    private List<JFCameraSettingItem> mDatas = new ArrayList<>();
    /**
     * May be null; every callback checks it before use.
     */
    private final JFItemClickListener mListener;

    public JFSettingAdapter(Context context, JFItemClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }

    /**
     * The list must not be null, because addAll throws NullPointerException; an empty list clears
     * the view. notifyDataSetChanged rebinds every row, so the click listeners capture the new
     * positions.
     */
    public void setData(List<JFCameraSettingItem> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's itemType is returned unchanged, so it must use the values the other methods
        // expect: -1 title, -2 bottom row, -3 ordinary row. Any other value gets an ItemViewHolder
        // but is not bound.
        JFCameraSettingItem item = mDatas.get(position);
        return item.itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // -1: 标题, -2: 底部项, 其他: 普通项
        if (viewType == -1) {
            View root = mInflater.inflate(R.layout.item_new_list_camera_setting_head, parent, false);
            holder = new TitleViewHolder(root, viewType, mListener);
        } else if (viewType == -2) {
            View view = mInflater.inflate(R.layout.item_new_list_camera_setting_bottom, parent, false);
            holder = new BottomItemViewHolder(view, viewType, mListener);
        } else {
            View view = mInflater.inflate(R.layout.jf_setting_item, parent, false);
            holder = new ItemViewHolder(view, viewType, mListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final JFCameraSettingItem item = mDatas.get(position);
        // The type is read from the same item.itemType that onCreateViewHolder switched on, so
        // each cast below matches the holder class created for that type.
        int type = getItemViewType(position);
        switch (type) {
            case -1:
                ((TitleViewHolder) holder).title.setText(item.title);
                break;
            case -3:
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // M60 上背景只取其上一项为准：上一项为标题时用顶部背景，否则为白色
                if (SCamera.isM60()) {
                    // Position 0 has no predecessor, so on M60 its background is left unchanged.
                    // Example: rows [title -1, row -3, row -3] give position 1
                    // shape_cam_setting_top_bg and position 2 opaque white.
                    if (position != 0) {
                        JFCameraSettingItem beforeItem = mDatas.get(position - 1);
                        int beforeType = beforeItem.itemType;
                        if (beforeType == -1) {
                            itemViewHolder.rlParent.setBackgroundResource(R.drawable.shape_cam_setting_top_bg);
                        } else {
                            itemViewHolder.rlParent.setBackgroundColor(0xffffffff);
                        }
                    }
                } else {
                    // Off M60, every ordinary row gets the top background regardless of its
                    // neighbours.
                    itemViewHolder.rlParent.setBackgroundResource(R.drawable.shape_cam_setting_top_bg);
                }
                // Controls are chosen by item.type, not itemType: 0 shows value and arrow, 1 a
                // switch, 3 to 6 an arrow only, -4 firmware text. Each branch sets visibilities
                // because a recycled holder keeps the state the previous row left.
                switch (item.type) {
                    // 显示当前值并可点击进入
                    case 0:
                        itemViewHolder.desc.setVisibility(View.VISIBLE);
                        itemViewHolder.next.setVisibility(View.VISIBLE);
                        itemViewHolder.toggle.setVisibility(View.GONE);
                        itemViewHolder.desc2.setVisibility(View.GONE);
                        itemViewHolder.title.setText(item.title);
                        String defaultValue = item.getDefaultValue();
                        itemViewHolder.desc.setText(defaultValue);
                        // The listener captures the item and the position as bound, and reports
                        // item.type with that position, not the adapter's current position.
                        itemViewHolder.rlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onItemClick(item.type, position);
                                }
                            }
                        });
                        break;
                    // 开关项
                    case 1:
                        itemViewHolder.toggle.setVisibility(View.VISIBLE);
                        itemViewHolder.desc.setVisibility(View.GONE);
                        itemViewHolder.next.setVisibility(View.GONE);
                        itemViewHolder.desc2.setVisibility(View.GONE);
                        itemViewHolder.title.setText(item.title);
                        // Any non-zero default id means on; for example, 2 gives true and 0 gives
                        // false. The result is written back into item.toggle, so binding also
                        // changes the data item.
                        boolean onOff = item.getDefaultId() != 0;
                        item.toggle = onOff;
                        // Detaching first stops setChecked from firing a listener that a recycled
                        // holder still carries from another row.
                        itemViewHolder.toggle.setOnCheckedChangeListener(null);
                        itemViewHolder.toggle.setChecked(item.toggle);
                        itemViewHolder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (mListener != null) {
                                    mListener.onCheckChange(item.type, position, isChecked, itemViewHolder.toggle);
                                }
                            }
                        });
                        // An empty listener replaces one left by a recycled row, so tapping a
                        // switch row never reports onItemClick for a stale item.
                        itemViewHolder.rlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        break;
                    // Types 3 to 6 only open a detail, so the row shows an arrow and no value.
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        itemViewHolder.title.setText(item.title);
                        itemViewHolder.toggle.setVisibility(View.GONE);
                        itemViewHolder.next.setVisibility(View.VISIBLE);
                        itemViewHolder.desc.setVisibility(View.GONE);
                        itemViewHolder.desc2.setVisibility(View.GONE);
                        itemViewHolder.rlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onItemClick(item.type, position);
                                }
                            }
                        });
                        break;
                    // 固件版本
                    case -4:
                        itemViewHolder.title.setText(item.title);
                        itemViewHolder.toggle.setVisibility(View.GONE);
                        itemViewHolder.desc.setVisibility(View.GONE);
                        itemViewHolder.desc2.setVisibility(View.VISIBLE);
                        itemViewHolder.desc2.setText(item.getFirmwareVersion());
                        // Firmware rows take no clicks, and clearing the listener drops any left
                        // by a recycled row.
                        itemViewHolder.rlParent.setOnClickListener(null);
                        break;
                    default:
                        break;
                }
                break;
            case -2:
                // Bottom rows repeat the ordinary row's branches but use their own layout and get
                // no M60 background handling.
                final BottomItemViewHolder bottomItemViewHolder = (BottomItemViewHolder) holder;
                switch (item.type) {
                    case 0:
                        bottomItemViewHolder.desc.setVisibility(View.VISIBLE);
                        bottomItemViewHolder.next.setVisibility(View.VISIBLE);
                        bottomItemViewHolder.toggle.setVisibility(View.GONE);
                        bottomItemViewHolder.desc2.setVisibility(View.GONE);
                        bottomItemViewHolder.title.setText(item.title);
                        String defaultValue = item.getDefaultValue();
                        bottomItemViewHolder.desc.setText(defaultValue);
                        bottomItemViewHolder.rlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onItemClick(item.type, position);
                                }
                            }
                        });
                        break;
                    case 1:
                        bottomItemViewHolder.toggle.setVisibility(View.VISIBLE);
                        bottomItemViewHolder.desc.setVisibility(View.GONE);
                        bottomItemViewHolder.next.setVisibility(View.GONE);
                        bottomItemViewHolder.desc2.setVisibility(View.GONE);
                        bottomItemViewHolder.title.setText(item.title);
                        boolean onOff = item.getDefaultId() != 0;
                        item.toggle = onOff;
                        // Same detach-before-set step as the ordinary switch row, for the same
                        // reason.
                        bottomItemViewHolder.toggle.setOnCheckedChangeListener(null);
                        bottomItemViewHolder.toggle.setChecked(item.toggle);
                        bottomItemViewHolder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The listener is detached during the callback and reattached
                                // afterwards. A receiver that calls setChecked on the passed
                                // switch, for example to revert it, then does not re-enter this
                                // callback.
                                bottomItemViewHolder.toggle.setOnCheckedChangeListener(null);
                                if (mListener != null) {
                                    mListener.onCheckChange(item.type, position, isChecked, bottomItemViewHolder.toggle);
                                }
                                bottomItemViewHolder.toggle.setOnCheckedChangeListener(this);
                            }
                        });
                        // Clearing the click listener leaves only the switch itself reporting
                        // changes for this row.
                        bottomItemViewHolder.rlParent.setOnClickListener(null);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        bottomItemViewHolder.title.setText(item.title);
                        bottomItemViewHolder.toggle.setVisibility(View.GONE);
                        bottomItemViewHolder.next.setVisibility(View.VISIBLE);
                        bottomItemViewHolder.desc.setVisibility(View.GONE);
                        bottomItemViewHolder.desc2.setVisibility(View.GONE);
                        bottomItemViewHolder.rlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onItemClick(item.type, position);
                                }
                            }
                        });
                        break;
                    case -4:
                        bottomItemViewHolder.title.setText(item.title);
                        bottomItemViewHolder.toggle.setVisibility(View.GONE);
                        bottomItemViewHolder.desc.setVisibility(View.GONE);
                        bottomItemViewHolder.desc2.setVisibility(View.VISIBLE);
                        bottomItemViewHolder.desc2.setText(item.getFirmwareVersion());
                        bottomItemViewHolder.rlParent.setOnClickListener(null);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The count follows the copied list, so it stays 0 until setData supplies rows.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView title;
        public AppCompatTextView desc;
        public AppCompatImageView next;
        public Switch toggle;
        public AppCompatTextView desc2;
        /**
         * Row container that receives the background and the click listeners during binding.
         */
        public RelativeLayout rlParent;

        public ItemViewHolder(View itemView, int viewType, JFItemClickListener listener) {
            super(itemView);
            title = (AppCompatTextView) itemView.findViewById(R.id.jf_setting_title);
            desc = (AppCompatTextView) itemView.findViewById(R.id.jf_setting_desc);
            desc2 = (AppCompatTextView) itemView.findViewById(R.id.jf_setting_desc2);
            toggle = (Switch) itemView.findViewById(R.id.jf_setting_switch);
            next = itemView.findViewById(R.id.jf_setting_next);
            rlParent = itemView.findViewById(R.id.rl_parent);
            // Marks the row root clickable; row clicks are handled through the rlParent listeners
            // set in onBindViewHolder.
            itemView.setClickable(true);
        }
    }

    /**
     * Looks up the same view ids as ItemViewHolder, but in the bottom layout. That layout
     * therefore needs jf_setting_title, jf_setting_desc, jf_setting_desc2, jf_setting_switch,
     * jf_setting_next and rl_parent for binding to work.
     */
    public static class BottomItemViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView title;
        public AppCompatTextView desc;
        public AppCompatImageView next;
        public Switch toggle;
        public AppCompatTextView desc2;
        public RelativeLayout rlParent;

        public BottomItemViewHolder(View itemView, int viewType, JFItemClickListener listener) {
            super(itemView);
            title = (AppCompatTextView) itemView.findViewById(R.id.jf_setting_title);
            desc = (AppCompatTextView) itemView.findViewById(R.id.jf_setting_desc);
            desc2 = (AppCompatTextView) itemView.findViewById(R.id.jf_setting_desc2);
            toggle = (Switch) itemView.findViewById(R.id.jf_setting_switch);
            next = itemView.findViewById(R.id.jf_setting_next);
            rlParent = itemView.findViewById(R.id.rl_parent);
            itemView.setClickable(true);
        }
    }


    /**
     * Header rows bind only their title text, so the header layout needs tv_title.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public TitleViewHolder(View view, final int viewType, final JFItemClickListener mListener) {
            super(view);
            title = view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Receives row actions: type is the item's type field, and location is the adapter position
     * captured at bind time.
     */
    public interface JFItemClickListener {
        void onItemClick(int type, int location);

        /**
         * The Switch is passed so the receiver can read or change it directly after a toggle.
         */
        void onCheckChange(int type, int location, boolean isChecked, Switch toggle);
    }
}
