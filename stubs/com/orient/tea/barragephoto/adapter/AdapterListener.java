// Stand-in for Muti-Barrage (com.orient.tea.barragephoto): item click listener.
package com.orient.tea.barragephoto.adapter;

import com.orient.tea.barragephoto.model.DataSource;

public interface AdapterListener<T extends DataSource> {
    void onItemClick(BarrageAdapter.BarrageViewHolder<T> holder, T item);
}
