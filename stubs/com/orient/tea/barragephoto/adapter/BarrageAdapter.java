// Stand-in for Muti-Barrage (com.orient.tea.barragephoto): builds item views for a BarrageView.
package com.orient.tea.barragephoto.adapter;

import android.content.Context;
import android.os.*;
import android.view.*;
import com.orient.tea.barragephoto.model.DataSource;
import com.orient.tea.barragephoto.ui.BarrageView;

public abstract class BarrageAdapter<T extends DataSource> {
    private final AdapterListener<T> listener;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BarrageView view;

    public BarrageAdapter(AdapterListener<T> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public abstract BarrageViewHolder<T> onCreateViewHolder(View root, int type);

    public abstract int getItemLayout(T t);

    public void setBarrageView(BarrageView v) { view = v; }

    /** Queues the item on the attached view (from any thread). */
    public void add(T item) {
        if (item == null) return;
        main.post(() -> {
            if (view == null) return;
            View root = LayoutInflater.from(context).inflate(getItemLayout(item), view, false);
            BarrageViewHolder<T> holder = onCreateViewHolder(root, item.getType());
            holder.onBind(item);
            if (listener != null) root.setOnClickListener(v -> listener.onItemClick(holder, item));
            view.show(root, item.getShowTime());
        });
    }

    public abstract static class BarrageViewHolder<T> {
        protected final View itemView;

        public BarrageViewHolder(View itemView) { this.itemView = itemView; }

        protected abstract void onBind(T data);

        public View getItemView() { return itemView; }
    }
}
