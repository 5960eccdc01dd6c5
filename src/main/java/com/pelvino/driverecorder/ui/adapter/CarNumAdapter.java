/*
 * Lists plate-number strings in item_car_num_layout rows and reports a tap on a row's text through
 * IActionClickCallBack. The list is held by reference, and updateData swaps it without any notify
 * call, so the caller must refresh the list itself.
 */
package com.pelvino.driverecorder.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.interfaces.IActionClickCallBack;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 车牌号adapter
 */
public class CarNumAdapter extends RecyclerView.Adapter<CarNumAdapter.ViewHolder> {

    private List<String> mData;
    private IActionClickCallBack mActionClickCallBack;

    public CarNumAdapter(List<String> mData) {
        this.mData = mData;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root gets no layout params from the RecyclerView
        // at inflation.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_num_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        holder.textView.setText(mData.get(position));
        // A new listener is attached on each bind. It reads mActionClickCallBack when tapped, so a
        // listener set later still works.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionClickCallBack != null) {
                    // The position captured at bind time is passed as all three arguments; if rows
                    // move without a rebind, it can be out of date.
                    mActionClickCallBack.onActionClick(position, position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(IActionClickCallBack actionClickCallBack) {
        mActionClickCallBack = actionClickCallBack;
    }

    public void updateData(List<String> mDatas) {
        // Replaces the list without a notify call, so the rows stay as they are until the caller
        // refreshes the adapter.
        mData = mDatas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
