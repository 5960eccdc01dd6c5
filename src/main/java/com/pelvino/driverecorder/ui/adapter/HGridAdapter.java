/*
 * Base adapter that puts a full-width header row before each group of items sharing a header id.
 * Subclasses supply the flat item list through the underscore methods. Two parallel lists built by
 * changeDatat map each adapter position to a row type and to a data index. They are rebuilt when
 * the adapter is attached and whenever a full data change is notified. Positions passed to the
 * subclass bind methods are data indexes. A header is bound with the index of the first item in
 * its group.
 */
package com.pelvino.driverecorder.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class HGridAdapter extends RecyclerView.Adapter {

    protected static final int ITEM_TYPE_NORMOL = 2;
    protected static final int ITEM_TYPE_HEADER = 1;
    private int headerCount;
    private RecyclerView mRecyclerView;
    /**
     * Row type for each adapter position, kept parallel to mItemIds, which holds the data index
     * each position shows.
     */
    private List<Integer> mHeaderTypes = new ArrayList<>();
    private List<Integer> mItemIds = new ArrayList<>();
    /**
     * Only onChanged is overridden, so the tables follow notifyDataSetChanged but not item-range
     * notifications.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            changeDatat();
        }
    };

    /**
     * Takes an adapter position. If it is a header, it returns the data indexes of the normal rows
     * after it, up to the next header; for any other row it returns null. With header ids A, A, B,
     * position 0 gives [0, 1].
     */
    public List<Integer> getHeaderChildItems(int headerItemPosition) {
        if (mHeaderTypes.get(headerItemPosition) == ITEM_TYPE_HEADER) {
            List<Integer> ids = new ArrayList<>();
            for (int i = headerItemPosition + 1; i < mHeaderTypes.size(); i++) {
                if (mHeaderTypes.get(i) != ITEM_TYPE_HEADER)
                    ids.add(mItemIds.get(i));
                else
                    break;
            }
            return ids;
        }
        return null;
    }

    private void changeDatat() {
        mItemIds.clear();
        headerCount = 0;
        mHeaderTypes.clear();
        List<Long> indexs = new ArrayList<>();
        // A header is added the first time a header id is seen, so items sharing an id must be
        // next to each other to form one group. Header ids A, A, B give types H N N H N, data
        // indexes 0 0 1 2 2 and headerCount 2.
        for (int i = 0; i < _getItemCount(); i++) {
            long headerId = _getHeaderId(i);
            if (!indexs.contains(headerId)) {
                indexs.add(headerId);
                mItemIds.add(i);
                headerCount++;
                mHeaderTypes.add(ITEM_TYPE_HEADER);
            }
            mItemIds.add(i);
            mHeaderTypes.add(ITEM_TYPE_NORMOL);
        }
        // In a GridLayoutManager a header spans the whole row, and every other row takes one span.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
            final int spanCount = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == ITEM_TYPE_HEADER ? spanCount : 1;
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return _onCreateHeaderViewHolder(parent, viewType);
        }
        return _onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mItemIds.size() > 0) {
            Integer childPosition = mItemIds.get(position);
            if (getItemViewType(position) == ITEM_TYPE_HEADER) {
                _onBindHeaderViewHolder(holder, childPosition);
            } else {
                _onBindViewHolder(holder, childPosition);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemCount() {
        // Uses headerCount from the last rebuild, so the item count must not change without a
        // notification that reaches onChanged.
        return _getItemCount() + headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the built table count as normal rows, which covers calls made before the
        // first rebuild.
        if (position >= mHeaderTypes.size()) {
            return ITEM_TYPE_NORMOL;
        } else {
            Integer aBoolean = mHeaderTypes.get(position);
            return aBoolean == null ? ITEM_TYPE_NORMOL : aBoolean;
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        registerAdapterDataObserver(adapterObserver);
        changeDatat();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(adapterObserver);
    }

    protected abstract RecyclerView.ViewHolder _onCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void _onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder _onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract void _onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int _getItemCount();

    protected abstract long _getHeaderId(int position);
}
