// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): view holder with a view cache.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) { super(view); }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View v = views.get(id);
        if (v == null) { v = itemView.findViewById(id); views.put(id, v); }
        return (T) v;
    }

    public BaseViewHolder setText(int id, CharSequence text) { ((TextView) getView(id)).setText(text); return this; }

    /** 2.x semantics: true = VISIBLE, false = GONE. */
    public BaseViewHolder setGone(int id, boolean visible) { getView(id).setVisibility(visible ? View.VISIBLE : View.GONE); return this; }

    public BaseViewHolder setImageResource(int id, int resId) { ((ImageView) getView(id)).setImageResource(resId); return this; }
}
