// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): one-layout list adapter.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import java.util.*;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    private final int layoutResId;
    private List<T> mData;
    private OnItemClickListener listener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return mData; }

    public void setNewData(List<T> data) { mData = data == null ? new ArrayList<>() : data; notifyDataSetChanged(); }

    public void addData(T item) { mData.add(item); notifyItemInserted(mData.size() - 1); }

    public void setOnItemClickListener(OnItemClickListener l) { listener = l; }

    /**
     * Counts data rows only; the library also counts header, footer, load-more and empty views.
     */
    @Override public int getItemCount() { return mData.size(); }

    @SuppressWarnings("unchecked")
    @Override public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Always a plain BaseViewHolder cast to K, where the library creates K by reflection.
        K h = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        h.itemView.setOnClickListener(v -> {
            if (listener != null && h.getAdapterPosition() >= 0) listener.onItemClick(this, v, h.getAdapterPosition());
        });
        return h;
    }

    @Override public void onBindViewHolder(K holder, int position) { convert(holder, mData.get(position)); }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
